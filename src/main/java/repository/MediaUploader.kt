package repository

import com.ao.minevel.data.UserCase.MediaFile

/**
 * Where a media file's upload state is written: the local mediaFiles table or the upload batch.
 */
interface MediaUploader {
    fun uploadMedia(model: MediaFile)
}
