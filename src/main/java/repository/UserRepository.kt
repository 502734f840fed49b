/*
 * Serves two singleton variants of one class: getInstance builds one backed by a SyncManager,
 * which setUser uses to cache and sync the user, and getFileInstance builds one backed by a
 * MediaUploadPresenter, which observeFile uses to watch one media-file row. The cached user lives
 * in the companion, so every instance shares it. getUser loads that user from ModelMapper on first
 * demand, and saveUserData edits the shared object before saving it. setUser and saveUserData
 * write only while disabled is false and InstanceLock.isAvailable() returns true.
 */
package repository

import android.util.ArrayMap
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.room.RoomSQLiteQuery
import com.ao.minevel.data.Entity.User
import com.ao.minevel.data.Entity.UserDatas
import com.ao.minevel.data.UserCase.MediaFile
import app.minevel.dispatch.EntityMapper
import app.minevel.dispatch.MediaFileDao
import dispatch.MediaFileQuery
import app.minevel.dispatch.MediaUploadPresenter
import app.minevel.dispatch.ModelBinder
import listeners.LiveDataLookup
import listeners.ModelMapper
import app.sync2.SyncManager
import app.diving2.DeferredResultSupplier

class UserRepository : DialogCallback {
    companion object {
        /**
         * Each variant has its own lock, so creating one variant never blocks creating the other.
         */
        val fileLock: InstanceLock = InstanceLock()
        val userLock: InstanceLock = InstanceLock()

        @Volatile
        @JvmField
        var instance: UserRepository? = null

        @Volatile
        private var fileInstance: UserRepository? = null
        @Volatile
        var cachedUserObj: User? = null
        private val cacheLock = Any()
        var disabled: Boolean = false

        /** The one user repository (the SyncManager variant), made on first use. */
        @JvmStatic
        fun getInstance(): UserRepository =
            instance ?: synchronized(userLock) { instance ?: UserRepository().also { instance = it } }

        /** The media-file repository (the MediaUploadPresenter variant), made on first use. */
        @JvmStatic
        fun getFileInstance(): UserRepository =

            fileInstance ?: synchronized(fileLock) { fileInstance ?: UserRepository(true).also { fileInstance = it } }

    }

    /**
     * Holds a SyncManager in the no-arg variant and a MediaUploadPresenter in the file variant.
     * setUser casts to the first and observeFile to the second, so each must be called on the
     * matching instance or the cast throws ClassCastException.
     */
    val handler: Any

    constructor() {
        handler = SyncManager(LiveDataLookup(ArrayMap<String, Any>()), ModelBinder(true))
    }

    // Media-file variant: the sink and binder are built but not kept
    constructor(fileMode: Boolean) {
        LiveDataLookup(ArrayMap<String, Any>())
        handler = MediaUploadPresenter(true)
        ModelBinder(true)
    }

    fun setUser(user: User) {
        // When either check fails, the user is neither cached nor synced, and no error is raised.
        if (!disabled && InstanceLock.isAvailable()) {
            cachedUserObj = user
            val supplier = DeferredResultSupplier(user, 13)
            @Suppress("UNCHECKED_CAST")
            val manager = handler as SyncManager
            manager.runSync(supplier)
        }
    }

    /**
     * Room re-runs the query whenever the mediaFiles table is invalidated, so the LiveData follows
     * inserts and updates to that file. A null current user id binds SQL NULL.
     */
    fun observeFile(fileName: String): LiveData<MediaFile?> {
        val presenter = handler as MediaUploadPresenter
        val uid = MediaUploadPresenter.currentUserId()
        val store: MediaFileDao = presenter.store
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM mediaFiles WHERE userID = ? AND fileName = ?",
            2
        )
        if (uid == null) query.bindNull(1) else query.bindString(1, uid)
        query.bindString(2, fileName)

        return store.database.invalidationTracker.createLiveData(
                arrayOf("mediaFiles"),
                false,
                MediaFileQuery(store, query, 1)
            ).map { EntityMapper.mediaFileFromLog(it) as MediaFile? }
    }

    // Returns the cached user itself when direct, otherwise a copy
    fun getUser(direct: Boolean): User {
        // Reads without locking first, then checks again under the lock, so concurrent callers on
        // any instance load the model only once.
        val user = cachedUserObj
            ?: synchronized(cacheLock) {
                cachedUserObj
                    ?: (ModelMapper.loadModel(User::class.java, false) as User).also {
                        cachedUserObj = it
                    }
            }

        // A non-direct caller gets a clone, so its edits do not touch the shared cache until they
        // are saved.
        return if (!direct) user.cloneUserObject() else user
    }

    fun saveUserData(user: User, param: UserDatas) {
        if (!disabled && InstanceLock.isAvailable()) {
            val datas = arrayOf(param)
            if (!disabled && InstanceLock.isAvailable()) {
                val current = getUser(true)
                // Applies the param's domain setter with user and the cached object fetched
                // directly (not cloned), so the change lands on the shared cache.
                datas[0].domain.set(user, current)
                // The update time comes from currentTimestamp, which uses Asia/Seoul time, before
                // the model is saved.
                current.updateDate = currentTimestamp()
                ModelMapper.saveModel(current, false)
            }
        }
    }
}
