/*
 * Deletes each dive-data row in the given list by its diveDataId through DataRepository; a null
 * list does nothing.
 */
package repository

import com.ao.minevel.data.Entity.Divedata

object DiveDataCleanup : (List<Divedata>?) -> Unit {
    override fun invoke(rows: List<Divedata>?) {
        rows?.forEach {
            val repo = DataRepository.getInstance()
            repo.deleteDiveDataById(it.diveDataId)
        }
    }
}
