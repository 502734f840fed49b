/*
 * Serves as a screen of developer shortcuts. Each public method that takes a View is a click
 * handler, reachable through the RouteBinding layout that onCreate attaches with this activity and
 * its lifecycle. Handlers launch other screens, reset local state, or start background work. The
 * dive launchers first save the current screen brightness to preferences. upServiceRun and
 * syncData observe Room LiveData with this activity as owner, and syncData joins two such streams
 * with a latch before syncing off the main thread.
 */
package com.ao.minevel.ui

import android.content.ContentResolver
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.View
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.map
import androidx.room.RoomSQLiteQuery
import app.databinding.RouteBinding
import com.ao.minevel.R
import com.ao.minevel.Service.WebLogUploaderService
import com.ao.minevel.data.Entity.LOGOUT_USER_ID
import com.ao.minevel.data.localRoom.Helper.AppDatabase
import com.ao.minevel.module.underfilter.GL2MainActivity
import com.ao.minevel.server.LoginBlocUserModel
import com.ao.minevel.ui.base.MinevelActivity
import com.ao.minevel.ui.base.MinevelApplication
import com.ao.minevel.ui.feature.ReNewMainActivity
import com.ao.minevel.ui.feature.debugUser.SearchOthersActivity
import com.ao.minevel.ui.feature.firstSetting.FirstSettingActivity
import com.ao.minevel.ui.feature.login.InitialActivity
import com.ao.minevel.ui.feature.onDiving.freeDiving.FreeDiveDivingActivity
import com.ao.minevel.ui.feature.onDiving.scubaDiving.DivingRealtimeActivity
import com.ao.minevel.ui.feature.onDiving.snorkel.SnorkelDivingActivity
import app.units.AppUtils as CommonUtils
import app.callbacks.SwitchObserver
import app.callbacks.SwitchServiceConnection
import app.diving3.DivingManager
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import livedata.LiveDataUtil
import dispatch.MediaFileQuery
import app.minevel.dispatch.MediaUploadPresenter
import app.minevel.dispatch.EntityMapper
import repository.DivingStatusRepository
import repository.UserRepository
import roomquery.SyncQueryCallable
import session.UserSession
import sync.SyncComponents
import sync.SyncError
import app.sync2.SyncObserver as SyncManager
import app.sync2.ListRefreshObserver as SyncObserver
import app.ui.common.MultiInputDialog as ProgressPopup
import app.render.TaggedWrapper
import java.io.Serializable
import java.util.concurrent.CountDownLatch

class RouteActivity : MinevelActivity() {

    var uploadService: WebLogUploaderService? = null

    /** Defines callbacks for service binding, passed to bindService()  */
    val serviceConnection = SwitchServiceConnection(this, 0)


    /**
     * Opens FirstSettingActivity with the four ProcessFragment steps under the "fragments" extra,
     * sent as a Serializable HashSet, so the set itself carries no step order.
     */
    fun FirstSetting(view: View) {
        val intent = Intent(this@RouteActivity, FirstSettingActivity::class.java)

        val set: MutableSet<FirstSettingActivity.ProcessFragment> = HashSet()
        set.add(FirstSettingActivity.ProcessFragment.Terms)
        set.add(FirstSettingActivity.ProcessFragment.Permission)
        set.add(FirstSettingActivity.ProcessFragment.Housing)
        set.add(FirstSettingActivity.ProcessFragment.Mini)
        intent.putExtra("fragments", set as Serializable)

        startActivity(intent)
    }

    fun KJTMain(view: View) {

        val intent = Intent(this@RouteActivity, GL2MainActivity::class.java)
        startActivity(intent)
    }

    /**
     * Shows a toast, then replaces this screen with InitialActivity; finish() removes this screen
     * from the back stack.
     */
    fun changeDataSource(view: View) {
        Toast.makeText(this@RouteActivity, "Start Server Load", Toast.LENGTH_LONG).show()
        startActivity(Intent(this@RouteActivity, InitialActivity::class.java))
        finish()
    }

    fun deleteConfig(view: View) {
    }

    /**
     * Both DivingStatusRepository calls finish before InitialActivity is started, and finish()
     * drops this screen so back does not return to it.
     */
    fun deleteDivingStatus(view: View) {
        DivingStatusRepository.clearDivingStatus()
        DivingStatusRepository.resetStatus()
        startActivity(Intent(this@RouteActivity, InitialActivity::class.java))

        finish()
    }

    /**
     * Opens the popup at progress 2 of 10, and after 1000 ms on the main looper moves it to 5 of
     * 10; the confirm listener dismisses it.
     */
    fun dilalogText(view: View) {
        var dialog = ProgressPopup(this)
        dialog.showFooter("제목입니다.")
        dialog.showProgress(2, 10, "프로그래싱 내용입니다.")
        dialog!!.setConfirmListener {
            dialog!!.dismiss()
        }
        dialog!!.showSubtitle("취소하기")
        dialog!!.show()

        Handler().postDelayed({
            if (dialog != null) {
                dialog.showProgress(5, 10, "프로그래싱 내용입니다.")
            }
        }, 1000)
    }

    /**
     * Saves brightness before launching, then starts the free-dive screen with ConnectionType 2
     * and request code 950; the scuba and snorkel handlers below do the same with another target.
     */
    fun freeDebug(view: View) {
        saveBrightness()
        val intent = Intent(this@RouteActivity, FreeDiveDivingActivity::class.java)
        intent.putExtra(
            "ConnectionType",
            2
        )
        startActivityForResult(intent, 950)
    }

    fun scubaDebug(view: View) {
        saveBrightness()
        val intent = Intent(this@RouteActivity, DivingRealtimeActivity::class.java)
        intent.putExtra(
            "ConnectionType",
            2
        )
        startActivityForResult(intent, 950)
    }

    fun snorkelDebug(view: View) {
        saveBrightness()
        val intent = Intent(this@RouteActivity, SnorkelDivingActivity::class.java)
        intent.putExtra(
            "ConnectionType",
            2
        )
        startActivityForResult(intent, 950)
    }

    /**
     * Reads the system brightness and brightness mode and stores each as a string preference,
     * "lastbrightness" and "lastbrightnessmode"; if a setting is absent, getInt returns the
     * default 1000, which is stored as "1000".
     */
    fun saveBrightness() {
        val contentResolver: ContentResolver = contentResolver
        var lastValue: Int
        lastValue = Settings.System.getInt(
            contentResolver,
            Settings.System.SCREEN_BRIGHTNESS,
            1000
        )
        CommonUtils.saveStringPref(
            this@RouteActivity,
            "lastbrightness",
            lastValue.toString()
        )

        lastValue = Settings.System.getInt(
            contentResolver,
            Settings.System.SCREEN_BRIGHTNESS_MODE,
            1000
        )
        CommonUtils.saveStringPref(
            this@RouteActivity,
            "lastbrightnessmode",
            lastValue.toString()
        )
    }

    fun userSearch(view: View) {
        startActivity(Intent(this@RouteActivity, SearchOthersActivity::class.java))
    }

    /**
     * Runs AppDatabase's clearAll directly on the thread that delivers the click.
     */
    fun testDeleteRoom(view: View) {
        AppDatabase.getInstance(this@RouteActivity).clearAll()
    }

    fun testVelocityTest(view: View) {
        // This toggles dataReady. The toast labels it isVelocityTestMode and shows the new value.
        DivingManager.dataReady = !DivingManager.dataReady
        Toast.makeText(
            this@RouteActivity,
            "isVelocityTestMode=" + DivingManager.dataReady,
            Toast.LENGTH_LONG
        ).show()
    }

    /**
     * Bound to currentUserId, the query is rerun by a Room LiveData each time the mediaFiles table
     * changes; rows are mapped through EntityMapper and each result goes to SwitchObserver
     * together with the list fs.
     */
    fun upServiceRun(view: View) {
        val fs: ArrayList<Any?> = ArrayList()
        val repository = UserRepository.getFileInstance().handler as MediaUploadPresenter
        val userId: String? = MediaUploadPresenter.currentUserId()
        val dao = repository.store
        // media files of the current user, observed through Room's invalidation tracker
        val query = RoomSQLiteQuery.acquire("SELECT * FROM mediaFiles WHERE userID = ?", 1)
        // A null id binds NULL, and because SQL equality with NULL is never true, the query then
        // returns no rows.
        if (userId == null) {
            query.bindNull(1)
        } else {
            query.bindString(1, userId)
        }
        // The table array tells the invalidation tracker which table changes trigger a requery;
        // false means the query is not wrapped in a transaction.
        LiveDataUtil.observe(
            dao.db.invalidationTracker
                    .createLiveData(arrayOf("mediaFiles"), false, MediaFileQuery(dao, query, 0)).map(EntityMapper.mediaFileListFromLogs),
            this,
            SwitchObserver(0, fs, this)
        )
    }

    /**
     * startService makes the uploader a started service, so it outlives the binding; bindService
     * with BIND_AUTO_CREATE connects serviceConnection, creating the service first if needed.
     */
    fun uploadWebLog(view: View) {
        val intent: Intent =
            Intent(applicationContext, WebLogUploaderService::class.java)
        startService(intent)
        bindService(intent, serviceConnection, BIND_AUTO_CREATE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Setting the activity lets layout expressions reach these handlers, and the lifecycle
        // owner lets LiveData bound in the layout update the views.
        val actionBinding: RouteBinding = DataBindingUtil.setContentView(this, R.layout.activity_route)
        actionBinding.setActivity(this)
        actionBinding.setLifecycleOwner(this)
        val kkkkk = actionBinding as RouteBinding
    }

    /**
     * Replaces this screen with ReNewMainActivity and removes this one from the back stack.
     */
    fun renewMainTab(view: View) {
        startActivity(Intent(this, ReNewMainActivity::class.java))
        finish()
    }

    /**
     * Shows the loading dialog. Without syncing, it reports ALREADY_START if the new manager is
     * already started, NO_NETWORK when offline, or NO_LOGINED with no current user. Otherwise it
     * marks the manager started, adds it as a lifecycle observer and gathers both lists before
     * syncing.
     */
    fun syncData(view: View) {
        showLoading()
        val listener = TaggedWrapper(this, 28)
        val syncManager = SyncManager(this, listener)
        if (syncManager.started) {
            listener.onResult(SyncError.ALREADY_START)
        } else if (UserSession.currentUser() != null) {
            if (!CommonUtils.isNetworkConnected(MinevelApplication.context())) {
                listener.onResult(SyncError.NO_NETWORK)
            } else {
                syncManager.started = true
                val lifecycle: Lifecycle? = lifecycle
                lifecycle?.addObserver(syncManager)
                val uid: String = UserSession.currentUser()!!.userId

                // waits for both the diving logs and the sync rows
                val latch = CountDownLatch(2)
                syncManager.syncLatch = latch
                // The observers get these Ref holders, and the coroutine passes whatever their
                // elements hold once the latch opens; syncs starts as an empty list, divingLogs as
                // null.
                val divingLogs = Ref.ObjectRef<List<*>?>()
                val syncs = Ref.ObjectRef<List<*>?>()
                syncs.element = ArrayList<Any?>()

                val container = SyncComponents.container
                LiveDataUtil.observe(
                    container.getRepositories().divingLogRepository.getDivingLogs(null),
                    this,
                    SyncObserver(divingLogs, latch, 0)
                )

                val syncDao = container.getRepositories().syncRepository.syncDao
                val model: LoginBlocUserModel? = UserSession.currentUser()
                // currentUser was non-null at the check above; LOGOUT_USER_ID is used only if it
                // has since become null, and NULL is bound only if userId itself ends up null.
                val userId: String? = model?.userId ?: LOGOUT_USER_ID
                val query = RoomSQLiteQuery.acquire("SELECT * FROM sync WHERE userID = ? ", 1)
                if (userId == null) {
                    query.bindNull(1)
                } else {
                    query.bindString(1, userId)
                }
                LiveDataUtil.observe(
                    syncDao.db.invalidationTracker
                            .createLiveData(arrayOf("sync"), false, SyncQueryCallable(1, syncDao, query)).map(EntityMapper.syncModelListFromTables),
                    this,
                    SyncObserver(syncs, latch, 1)
                )

                // The blocking await runs on an IO thread because LiveData delivers results to the
                // observers holding the latch on the main thread; awaiting there would block that
                // delivery.
                GlobalScope.launch(Dispatchers.IO) {
                    latch.await()
                    syncManager.sync(divingLogs.element, syncs.element)
                }
            }
        } else {
            listener.onResult(SyncError.NO_LOGINED)
        }
    }

}
