package listeners

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.functions.Producer
import app.sync2.SyncInserter
import app.sync2.SyncManager
import app.sync2.SyncModel
import app.sync3.FirebaseKeySanitizer
import app.sync3.RenewalDatabase
import com.ao.minevel.data.UserCase.MediaFile
import repository.MediaUploader

/**
 * The Realtime Database side of a sync pass. Writes (sync rows, media-file states) go into batch
 * when one is given (written later in one update), otherwise straight to the database. Keys are
 * sanitized for Firebase: sync/<uid>/<type>/<pk> holds the row's time, and
 * userData/<uid>/mediaFile/<fileName> the media file's state.
 */
class LiveDataLookup(val batch: MutableMap<*, *>?) : SyncInserter, MediaUploader {

    override fun execute(producer: Producer) {
        producer.invoke()
    }

    override fun bindModel(model: SyncModel) {
        val uid = RenewalDatabase.getCurrentUser()?.uid ?: return
        val path = "/sync/" + uid + "/" + model.type.name + "/" + FirebaseKeySanitizer.sanitizeKey(model.pk, true)
        write(path, model.time)
    }

    override fun uploadMedia(model: MediaFile) {
        val uid = RenewalDatabase.getCurrentUser()?.uid ?: return
        val path = "/userData/" + uid + "/mediaFile/" + FirebaseKeySanitizer.sanitizeKey(model.fileName, true)
        val value = HashMap<String, Any?>()
        value["userID"] = model.userId
        value["fileName"] = model.fileName
        value["status"] = model.status.name
        value["logID"] = model.logId
        value["mediaID"] = model.mediaId
        write(path, value)
    }

    /**
     * Runs the repository's write for this sync (the manager has already moved off the main
     * thread).
     */
    fun userSyncData(manager: SyncManager, callback: Producer) {
        callback.invoke()
    }

    /** The stored state of one media file, read once (null when absent). */
    fun getMediaFileByFileName(fileName: String): LiveData<Any?> {
        val liveData = MutableLiveData<Any?>()
        val path = arrayOf("userData", ":uid", "mediaFile", FirebaseKeySanitizer.sanitizeKey(fileName, true))
        RenewalDatabase.getInstance().listen(path, LiveDataValueListener(liveData, 1), true)
        return liveData
    }

    @Suppress("UNCHECKED_CAST")
    private fun write(path: String, value: Any?) {
        if (batch != null) {
            (batch as MutableMap<String, Any?>)[path] = value
        } else {
            RenewalDatabase.updateRenewal(mapOf(path to value))
        }
    }
}
