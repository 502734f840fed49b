package app.minevel.dispatch

import com.ao.minevel.data.UserCase.MediaFile

/**
 * A write task of the media-file source; kind 2 stores a media file's upload state as a row of
 * mediaFiles (status as the enum's name).
 */
class DispatchTask(private val kind: Int, private val owner: Any, private val payload: Any?) : () -> Unit {

    override fun invoke() {
        when (kind) {
            2 -> {
                val presenter = owner as MediaUploadPresenter
                val file = payload as MediaFile
                val table = MediaFileTable(file.userId, file.fileName, file.status.name, file.logId, file.mediaId)
                val dao = presenter.store
                val database = dao.database
                database.assertNotSuspendingTransaction()
                database.beginTransaction()
                try {
                    dao.insertAdapter.insert(table)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            }
        }
    }
}
