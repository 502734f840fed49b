package repository

import com.ao.minevel.data.Entity.Divedata

/**
 * Where a dive-data row is written: the local database or the upload batch. Implementations
 * override one of the two names; each falls back on the other.
 */
interface EntitySink {
    fun insert(diveData: Divedata) {
        putDiveData(diveData)
    }

    fun putDiveData(t: Divedata) {
        insert(t)
    }
}
