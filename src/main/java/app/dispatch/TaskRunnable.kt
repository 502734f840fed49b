/*
 * Bundles many small deferred jobs into one Runnable: the primary constructor takes the object to
 * act on and a task number, and run() casts target to the type that number expects, so a
 * mismatched pair throws ClassCastException when it runs. The two secondary constructors fix the
 * number for an UploadRunner (2) or an UploadController (4) and ignore their second argument.
 * Tasks 12 to 18 and the default branch repost this same instance, making a repeating tick; most
 * stop when a guard fails, but task 13 reposts with no guard. The other tasks run once: timeouts,
 * wake-lock release, cancel callbacks and upload setup.
 */
package app.dispatch

import android.os.Bundle
import android.util.Log
import android.view.View
import animation.ProgressAnimator
import api.ClientConnection
import api.ConnectionHandler
import app.diving.BluetoothListener
import com.ao.minevel.customAnimationBtn.VideoPlayer
import com.ao.minevel.server.aws.dto.FreeTryHousingDTO
import com.ao.minevel.ui.feature.onDiving.freeDiving.FreeDiveDivingActivity
import com.ao.minevel.ui.feature.onDiving.share.FocusFragment
import com.ao.minevel.ui.feature.onDiving.snorkel.SnorkelDivingActivity
import com.ao.minevel.ui.preClass.MiniPairActivity
import com.google.android.gms.common.ConnectionResult
import com.google.gson.Gson
import common.Holder
import app.profile.ProfileFragment as FreeTryHousingFragment
import java.io.IOException
import measurement.BackgroundEvent
import measurement.MeasurementService
import measurement.SessionTracker
import measurement.UploadController
import measurement.UploadMonitor
import measurement.UploadPolicy
import measurement.UploadQueue
import measurement.UploadRunner
import measurement.UploadSettings
import measurement.UploadStore
import measurement.UploadWorker
import messaging.MessageHandler
import startup.StartupArgs
import app.units.AppUtils as LocalStorage
import tasks.CanceledCallback
import tasks.CanceledListener
import tasks.PendingRpc
import util.Checks
import wakelock.TimedWakeLock
import app.diving3.DivingPresenter as AutoRefreshView

/**
 * Runs one of several small tasks; [taskId] selects the task and [target] is the object it works on.
 */
class TaskRunnable(val target: Any, val taskId: Int) : Runnable {

    /**
     * Ignores flag; task 2 makes run() call the runner's controller.processUploads().
     */
    constructor(runner: UploadRunner, flag: Boolean) : this(runner, 2)

    /**
     * Ignores args; task 4 performs the full upload-controller setup in run().
     */
    constructor(controller: UploadController, args: StartupArgs) : this(controller, 4)

    override fun run() {
        // Any taskId outside 0 to 18 falls to the else branch, which treats target as a
        // VideoPlayer.
        when(taskId) {
            0 -> {
                // An interrupt ends the five-second wait early, and the check below still runs.
                try { Thread.sleep(5000L) }
                catch (e: InterruptedException) {}
                target as UploadManager
                // Gives up waiting when nothing arrived in time and wakes the waiters.
                if (!target.isFinished) {
                    // Result and isFinished are both written before notifyAll, so a waiter woken
                    // on lock sees both values.
                    target.result = null
                    target.isFinished = true
                    // notifyAll needs the monitor of target.lock held; calling it outside
                    // synchronized would throw IllegalMonitorStateException.
                    synchronized(target.lock) { (target.lock as java.lang.Object).notifyAll() }
                }
            }
            1 -> {
                target as BluetoothListener
                // Clears scanning first, so a second run of this task does nothing; the scan is
                // stopped only when both the adapter and its LE scanner are present.
                if (target.scanning) {
                    target.scanning = false
                    if (target.adapter != null && target.adapter!!.bluetoothLeScanner != null) target.adapter!!.bluetoothLeScanner.stopScan(target.scanCallback)
                }
            }
            2 -> { target as UploadRunner; target.controller.processUploads() }
            3 -> {
                target as BackgroundEvent
                val owner = target.owner
                (owner.e as SessionTracker).checkOnWorkerThread()
                val tracker = owner.e as SessionTracker
                val logger = (tracker.service as MeasurementService).logger
                // Each helper object is passed to its check method before use, as checkPreferences
                // and checkEventLogger do below.
                MeasurementService.checkLogger(logger)
                logger.info.log("Application going to the background")
                val service = tracker.service as MeasurementService
                val preferences = service.preferences
                MeasurementService.checkPreferences(preferences)
                // The background flag is stored before any engagement or event work.
                preferences.appInBackground.set(true)
                val bundle = Bundle()
                // When the features check is not enabled, the pending engagement timeout is
                // cancelled and engagement is recorded with target.elapsed and two false flags.
                if (!service.features.isEnabled()) {
                    val engagement = tracker.engagement
                    engagement.timeout.cancel()
                    engagement.record(false, false, target.elapsed)
                }
                val events = service.events
                MeasurementService.checkEventLogger(events)
                // The event is logged with the event's timestamp, the bundle built above, and the
                // strings "auto" and "_ab".
                events.logEvent(target.timestamp, bundle, "auto", "_ab")
            }
            4 -> {
                target as UploadController
                // Setup runs on the scheduler's worker thread; each component is built,
                // initialized, then assigned, in a fixed order: monitor, store, settings, queue,
                // worker, policy, runner.
                target.scheduler().checkOnWorkerThread()
                target.monitor = UploadMonitor(target)
                val store = UploadStore(target)
                store.initialize()
                target.store = store
                val config = target.config()
                val environment = target.environment
                // The environment must be non-null before it is copied into the config.
                Checks.notNull(environment)
                config.environment = environment
                val settings = UploadSettings(target)
                settings.initialize()
                target.settings = settings
                val queue = UploadQueue(target)
                queue.initialize()
                target.queue = queue
                val worker = UploadWorker(target, 1)
                worker.initialize()
                target.worker = worker
                val policy = UploadPolicy(target)
                policy.initialize()
                target.policy = policy
                target.runner = UploadRunner(target)
                // A count mismatch only logs a warning; setup still goes on and isInitialized is
                // set true.
                if (target.expectedComponents != target.initializedComponents) {
                    target.logger().warning.log("Not all upload components initialized", target.expectedComponents, target.initializedComponents)
                }
                target.isInitialized = true
                target.scheduler().checkOnWorkerThread()
                val uploadStore = target.store
                // The store is read back from target and checked before prepare() is called.
                UploadController.checkInitialized(uploadStore)
                uploadStore.prepare()
                // Stores the current time once, when no time was stored yet.
                if (target.settings.initTime.get() == 0L) {
                    val initTime = target.settings.initTime
                    target.clock()
                    initTime.set(System.currentTimeMillis())
                }
                // Uploads are processed only after the store is prepared and the init time is
                // stamped; this is the same call task 2 makes.
                target.processUploads()
            }
            5 -> {
                target as TimedWakeLock
                // Holding target.lock keeps the held check and the release together.
                synchronized(target.lock) {
                    if (target.isHeld()) {
                        Log.e("WakeLock", target.tag.toString().plus(" ** IS FORCE-RELEASED ON TIMEOUT **"))
                        target.release()
                        // If the lock is still held after one release, heldCount is set to 1
                        // before finalRelease() is called.
                        if (target.isHeld()) { target.heldCount = 1; target.finalRelease() }
                    }
                }
            }
            6 -> {
                target as CanceledCallback
                // The ?. call skips onCanceled when no listener is set; either way it happens
                // under target.lock.
                synchronized(target.lock) { (target.listener as CanceledListener?)?.onCanceled() }
            }
            7 -> {
                val iOException = IOException("TIMEOUT")
                // The warning is logged only when tryFail reports true for the "TIMEOUT"
                // IOException.
                if ((target as PendingRpc).tryFail(iOException)) { Log.w("Rpc", "No response") }
            }
            8 -> (target as MessageHandler).sendEmptyMessage(1)
            9 -> (target as ClientConnection).process()
            10 -> {
                val client = ((target as Holder).value as ClientConnection).client
                // The message is the client's runtime class name followed by the sign-out text.
                client.disconnect(client.javaClass.name.plus(" disconnecting because it was signed out."))
            }
            // Reports the failure with a ConnectionResult built from code 4.
            11 -> (target as ConnectionHandler).callbacks.reportFailure(ConnectionResult(4))
            12 -> {
                target as FreeDiveDivingActivity
                // Ticks every 200 ms only while resumed; once resumed is false the chain ends and
                // must be posted again to restart.
                if (target.resumed) {
                    target.viewModel().currentTime.value = System.currentTimeMillis().toLong()
                    target.handler.postDelayed(this, 200)
                }
            }
            13 -> {
                target as AutoRefreshView
                // Calls updateSensor with lastX, a fixed 25.0f and lastY, then reposts every 500
                // ms; handler must be non-null or !! throws.
                target.updateSensor(target.lastX, 25.0f, target.lastY)
                target.handler!!.postDelayed(this, 500)
            }
            14 -> {
                target as FocusFragment
                if (target.active) {
                    // Each frame grows innerRadius and shrinks outerRadius by speed. E.g. inner 0,
                    // outer 20, ringWidth 10, speed 2: after five frames both are 10, the check
                    // holds, so both reset to 0 and no frame is posted.
                    target.innerRadius = target.innerRadius.plus(target.speed)
                    target.outerRadius = target.outerRadius.minus(target.speed)
                    if (target.innerRadius >= target.ringWidth || target.outerRadius <= target.ringWidth) { target.innerRadius = 0f; target.outerRadius = 0f } else target.handler!!.postDelayed(this, target.frameDelay.toLong())
                    // The view is redrawn on every frame, including the final one with the radii
                    // reset to 0.
                    target.binding.animationView.setInnerRadius(target.innerRadius)
                    target.binding.animationView.setOuterRadius(target.outerRadius)
                    target.binding.animationView.invalidate()
                }
            }
            15 -> {
                target as ProgressAnimator
                if (target.fragment.isAdded) {
                    // Progress moves by step toward end and is clamped to 1f or 0f by direction.
                    // E.g. step 0.25, end 1: 0.25, 0.5, 0.75, then 1.0 meets end, so progress
                    // becomes 1f and posting stops.
                    target.progress += target.step
                    if (target.step > 0 && target.progress >= target.end) target.progress = 1f
                    else if (target.step < 0 && target.progress <= target.end) target.progress = 0f
                    else target.handler.postDelayed(this, target.frameDelay)
                    // The final clamped value is posted too; postValue hands it to observers on
                    // the main thread.
                    target.progressData.postValue(target.progress)
                }
            }
            16 -> {
                target as SnorkelDivingActivity
                // Same 200 ms tick as task 12, for the snorkel activity.
                if (target.resumed) {
                    target.viewModel().currentTime.value = System.currentTimeMillis().toLong()
                    target.handler.postDelayed(this, 200)
                }
            }
            17 -> {
                target as FreeTryHousingFragment
                // A destroyed flag ends the tick: freeTryStarted and destroyed are both reset to
                // false and nothing is reposted.
                if (target.destroyed) { target.freeTryStarted = false; target.destroyed = false } else {
                    val state = LocalStorage.getFreeTryHousing(target.context!!)
                    // The stored JSON is parsed again on every one-second tick; while the free-try
                    // flag holds, the remaining time is shown and the tick reposts.
                    val freeTryHousingDTO = Gson().fromJson(state, FreeTryHousingDTO::class.java)
                    if (freeTryHousingDTO.isFreeTryHousing) {
                        target.universalSerialText.text = freeTryHousingDTO.timeLeft()
                        target.restoreRow.visibility = View.GONE
                        target.universalSerialLayout.setExpanded(true, true)
                        target.handler.postDelayed(this, 1000L)
                    } else {
                        target.upgradeRow.visibility = View.VISIBLE
                        target.restoreRow.visibility = View.VISIBLE
                        target.universalSerialLayout.setExpanded(false, true)
                        // Otherwise the layout collapses and removeCallbacksAndMessages(null)
                        // clears every pending callback and message on the handler, ending this
                        // tick.
                        target.handler.removeCallbacksAndMessages(null)
                    }
                }
            }
            18 -> {
                target as MiniPairActivity
                val handler = target.handler
                // Repeats every 5 s while handler is non-null, sending message 5737 each time.
                if (handler != null) {
                    handler.sendEmptyMessage(5737)
                    target.handler!!.postDelayed(this, 5000L)
                }
            }
            else -> {
                target as VideoPlayer
                try {
                    // Copies the player's position into the seek bar and reposts after
                    // updateInterval; any exception, including one from either !!, removes this
                    // runnable and ends the updates.
                    target.seekB!!.progress = target.mMediaPlayer!!.currentPosition
                    target.postDelayed(this, target.updateInterval.toLong())
                } catch (e: Exception) { target.removeCallbacks(this) }
            }
        }
    }
}
