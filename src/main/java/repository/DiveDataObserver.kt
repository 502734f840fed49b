/*
 * Observer that, on each emission, deletes every listed row by diveDataId through
 * DataRepository.getDiveDataInstance(); null emissions are ignored.
 */
package repository

import androidx.lifecycle.Observer
import com.ao.minevel.data.Entity.Divedata

class DiveDataObserver : Observer<List<Divedata>?> {
    override fun onChanged(rows: List<Divedata>?) {
        rows?.forEach {
            val repo = DataRepository.getDiveDataInstance()
            repo.deleteDiveDataById(it.diveDataId)
        }
    }
}
