package repository

import com.ao.minevel.data.Entity.Logbook

/**
 * Where a logbook is written: the local database or the upload batch. Implementations override
 * one of the two names; each falls back on the other.
 */
interface ValueStore {
    fun save(logbook: Logbook) {
        putLogbook(logbook)
    }

    fun putLogbook(t: Logbook) {
        save(t)
    }
}
