package R

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.room.RoomSQLiteQuery
import app.dive.dao.MediaQueryCallable
import app.minevel.dispatch.EntityMapper
import app.minevel.dispatch.MediaLocalSource
import com.ao.minevel.data.Entity.DivingStatus
import com.ao.minevel.data.Entity.Logbook
import com.ao.minevel.data.Entity.Media
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import livedata.LiveDataUtil
import repository.ConfigRepository
import repository.DataRepository
import repository.DivingStatusRepository
import repository.UserRepository
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch

/**
 * A running job of a screen. The profile's free-try countdown uses cancelled and disposable:
 * disposable is its subscription, and cancelled tells callbacks that arrive late to do nothing.
 * The logbook's sync-all session (made with the screen's lifecycle owner) uses the rest: start()
 * collects the local logs and medias, sends them in one request and answers with a ResultState;
 * finished marks it over and disposables holds its subscriptions.
 */
class SyncState(val owner: LifecycleOwner? = null) {
    @Volatile
    var cancelled = false

    var disposable: Disposable = Disposables.empty()

    @Volatile
    var finished = false

    val disposables = CompositeDisposable()
    /** Added to by each Room emission while SyncAllCoroutine reads them, so copy-on-write lists. */
    val logs: MutableList<Logbook> = CopyOnWriteArrayList()
    val medias: MutableList<Media> = CopyOnWriteArrayList()
    val pendingMedias: MutableList<Media> = ArrayList()

    /** The sync answer's log request (CapturingFunction kind 6), posted as the result's data. */
    var answer: LogsResult? = null

    /**
     * Watches the local logs (kind 2) and the local medias sent with them (kind 1) with the owner;
     * the sync runs on the IO dispatcher once both have counted the latch down.
     */
    fun start(): LiveData<ResultState> {
        val result = MutableLiveData<ResultState>()
        val latch = CountDownLatch(2)
        LiveDataUtil.observe(DataRepository.getInstance().getAllLogbooks()!!, owner, LatchObserver(latch, this, 2))
        val mediaDao = MediaLocalSource(true).dao
        val query = RoomSQLiteQuery.acquire("SELECT * FROM medias WHERE deleted = 0", 0)
        val localMedias = mediaDao.database.invalidationTracker
            .createLiveData(arrayOf("medias"), false, MediaQueryCallable(mediaDao, query, 0))
            .map(EntityMapper.mediaListFromTables)
        LiveDataUtil.observe(localMedias, owner, LatchObserver(latch, this, 1))
        val user = UserRepository.getInstance().getUser(false)
        val config = ConfigRepository.getInstance().getConfig(false)
        val status = DivingStatusRepository.getInstance().getDivingStatus() ?: DivingStatus()
        GlobalScope.launch(Dispatchers.IO, block = SyncAllCoroutine(latch, this, user, config, status, result))
        return result
    }
}
