/*
 * Queues media uploads by wrapping each MediaFile in a DispatchTask of kind 2 that is passed to h.
 * The store field is taken from g as a MediaFileDao.
 */
package app.minevel.dispatch

import com.ao.minevel.data.Entity.LOGOUT_USER_ID
import com.ao.minevel.data.UserCase.MediaFile
import session.UserSession
import repository.MediaUploader

class MediaUploadPresenter(enabled: Boolean) : BaseExecutor(enabled), MediaUploader {

    companion object {
        @JvmStatic
        fun currentUserId(): String {
            // Falls back to LOGOUT_USER_ID when the session has no current user or that user's id
            // is null.
            return UserSession.currentUser()?.userId ?: LOGOUT_USER_ID
        }
    }

    val store: MediaFileDao = g() as MediaFileDao

    override fun uploadMedia(model: MediaFile) {
        h(DispatchTask(2, this, model))
    }

}
