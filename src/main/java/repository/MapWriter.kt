package repository

import com.ao.minevel.data.Entity.Media

/**
 * Where a media row is written: the local database or the upload batch. Implementations override
 * one of the two names; each falls back on the other.
 */
interface MapWriter {
    fun saveMedia(media: Media) {
        putMedia(media)
    }

    fun putMedia(t: Media) {
        saveMedia(t)
    }
}
