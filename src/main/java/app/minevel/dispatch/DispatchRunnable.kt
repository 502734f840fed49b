/*
 * Runs one of many unrelated jobs, chosen by the integer kind and applied to target after casting
 * it to the type that job expects. Some kinds loop until a flag on the target clears or the OkHttp
 * pool has nothing left to clean. Others are one-shot view updates, Facebook SDK app-event tasks
 * wrapped in CrashShieldHandler checks, or calls into private library members opened through
 * hiddenField and hiddenMethod. Kind and target are only checked against each other when run()
 * casts, so a mismatch surfaces as ClassCastException on the running thread. Every kind without
 * its own branch is handled as a ViewObserver.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.minevel.dispatch

import app.databinding.InfoBinding
import app.events.TaskRelay
import app.camera.FrameLoop
import app.diving3.DivingPresenter
import app.media.upload.ConnectState
import app.transition.TargetBuilder
import app.transition.TransitionBuilder
import app.transition.TransitionTarget
import app.transition.shape.CircleShape
import app.logbook2.MediaViewHolder
import app.ui.common.MultiInputDialog
import app.ui.common.MessageDialog
import app.profile.ProfileFragment
import app.data.config.CountdownFragment
import app.data.config.SpotlightClickListener
import app.functions.Producer
import okhttp3.internal.connection.RealConnectionPool
import app.executors.SerialExecutor
import app.tasks.TaggedTask
import app.glide.MediaPaths
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer
import app.dive.sync.TypeResolver
import app.listeners.TaggedListener
import com.ao.minevel.Service.BluetoothConnectServices
import com.ao.minevel.module.underfilter.GL2ImageActivity
import com.ao.minevel.module.underfilter.GL2JNILib
import com.ao.minevel.ui.feature.ReNewMainActivity
import com.ao.minevel.ui.feature.call.CallActivity
import com.ao.minevel.ui.feature.onDiving.freeDiving.FDTimerFragment
import com.ao.minevel.ui.feature.onDiving.housingclick.TouchReceiverBaseView
import com.ao.minevel.ui.feature.onDiving.scubaDiving.DivingRealtimeActivity
import com.ao.minevel.ui.feature.onDiving.scubaDiving.echo.EcoGuideFragment
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.facebook.appevents.AppEventQueue
import com.facebook.appevents.FlushReason
import com.facebook.appevents.codeless.CodelessManager
import com.facebook.appevents.codeless.CodelessMatcher
import com.facebook.appevents.codeless.ViewIndexer
import com.facebook.appevents.codeless.internal.SensitiveUserDataUtils
import com.facebook.appevents.internal.AppEventUtility
import com.facebook.appevents.suggestedevents.SuggestedEventViewHierarchy
import com.facebook.appevents.suggestedevents.ViewObserver
import com.facebook.appevents.suggestedevents.ViewOnClickListener
import com.facebook.internal.AttributionIdentifiers
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.google.android.material.carousel.CarouselLayoutManager
import androidx.camera.core.impl.CameraStateRegistry
import androidx.camera.core.impl.DeferrableSurfaces
import androidx.constraintlayout.helper.widget.Carousel
import androidx.room.InvalidationTracker
import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.media.ThumbnailUtils
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import io.reactivex.rxjava3.disposables.Disposable
import java.io.File
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.util.ArrayList
import java.util.Locale
import org.json.JSONArray

/**
 * The instance holds only the target and the kind, so posting it again repeats the same job.
 */
class DispatchRunnable(val target: Any, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            // Kind 0 calls the Producer once, on whichever thread runs this Runnable.
            0 -> (target as Producer).invoke()
            1 -> {
                val scheduler = target as RealConnectionPool
                // cleanup(long) is package-private in OkHttp.
                val cleanup = hiddenMethod(RealConnectionPool::class.java, "cleanup", java.lang.Long.TYPE)
                while (true) {
                    // cleanup returns the nanoseconds to wait before the next pass: -1 ends run(),
                    // 0 loops again at once, and a positive value waits.
                    val waitNanos = cleanup.invoke(scheduler, System.nanoTime()) as Long
                    if (waitNanos == -1L) return
                    if (waitNanos > 0) {
                        // Sleep on the scheduler's monitor until the next cleanup is due
                        val ms = waitNanos / 1000000
                        val ns = waitNanos - ms * 1000000
                        // wait must hold the pool's monitor or it throws
                        // IllegalMonitorStateException; a notify on the pool ends the wait early,
                        // and an interrupt is swallowed so cleanup simply runs again.
                        synchronized(scheduler) {
                            try {
                                (scheduler as java.lang.Object).wait(ms, ns.toInt())
                            } catch (e: InterruptedException) {
                            }
                        }
                    }
                }
            }
            2 -> {
                val act = target as GL2ImageActivity
                // isRunning is set before the loop, so ticks repeat about every 20 ms until
                // another thread clears it; an interrupted sleep is only printed and the tick
                // still runs.
                act.isRunning = true
                while (act.isRunning) {
                    try {
                        Thread.sleep(20L)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                    GL2JNILib.tick()
                }
            }
            3 -> {
                val h = target as FrameLoop
                // Each pass advances with false and renders only when not released, with a frame
                // and a track index of 0 or more; the 1 ms sleep keeps the loop from spinning.
                while (h.running) {
                    h.advance(false)
                    if (!h.released && h.frame != null && h.trackIndex >= 0) {
                        h.renderer!!.state.index = h.trackIndex
                        h.renderer!!.render(false, h.frame)
                    }
                    try {
                        Thread.sleep(1L)
                    } catch (e: Exception) {
                    }
                }
                // After running turns false, one last advance and render use true under the same
                // checks, without setting state.index first.
                h.advance(true)
                if (!h.released && h.frame != null && h.trackIndex >= 0) {
                    h.renderer!!.render(true, h.frame)
                }
            }
            4 -> {
                val anr = target as TaskRelay
                (anr.executor as SerialExecutor).execute(TaggedTask(anr, 4))
            }
            5 -> {
                val cbd = target as MultiInputDialog
                val b = cbd.binding
                b.bottomRow.setVisibility(View.VISIBLE)
                val ring = b.progressRing
                ring.setVisibility(View.VISIBLE)
                // Progress is fixed at step 5, so with mMax 7 the label reads "(5/7)".
                ring.mProgress = 5f
                val label = b.tempText
                label.setVisibility(View.VISIBLE)
                // The denominator comes from the ring's mMax, so only the numerator is fixed.
                label.setText("(5/${ring.mMax})")
            }
            6 -> {
                val act = target as ReNewMainActivity
                act.backPressedOnce = false
            }
            7 -> {
                val act = target as CallActivity
                act.finish()
            }
            8 -> {
                val b = target as InfoBinding
                // Kind 8 swaps the progress indicator for the image and makes the container
                // clickable again.
                b.progress.setVisibility(View.GONE)
                b.image.setVisibility(View.VISIBLE)
                b.container.setClickable(true)
            }
            9 -> {
                val f = target as CountdownFragment
                // The view at pageIndex must exist or the !! throws; it is hidden before
                // advanceOrExit so the old page does not stay on screen.
                val current = f.views[f.pageIndex]
                current!!.visibility = android.view.View.GONE
                f.advanceOrExit()
            }
            10 -> {
                (target as CameraStateRegistry.OnOpenAvailableListener).onOpenAvailable()
            }
            11 -> {
                val completer = target as Completer<*>
                DeferrableSurfaces.d(completer)
            }
            12 -> {
                // The \$ escapes stop Kotlin from reading the name as a template, so the literal
                // name with dollar signs is looked up; an absent method throws
                // NoSuchMethodException.
                hiddenMethod(Carousel::class.java, "lambda\$updateItems\$0").invoke(target as Carousel)
            }
            13 -> {
                hiddenMethod(InvalidationTracker::class.java, "onAutoCloseCallback").invoke(target as InvalidationTracker)
            }
            14 -> {
                val holder = target as MediaViewHolder
                val media = holder.media
                // The same fileName resolves to the video path with false and to its thumbnail
                // path with true.
                val filePath = MediaPaths.resolvePath(media!!.fileName, false)
                val thumbPath = MediaPaths.resolvePath(holder.media!!.fileName, true)

                val thumbImg = File(thumbPath)
                val holder2 = holder.videoPlayer
                // A saved thumbnail is loaded from disk; only without one is a frame taken from
                // the video, at kind 1, MediaStore's MINI_KIND size.
                if (thumbImg.exists()) {
                    holder2!!.setBackground(BitmapDrawable(thumbPath))
                } else {
                    val bitmap = ThumbnailUtils.createVideoThumbnail(filePath!!, 1)
                    holder2!!.setBackground(BitmapDrawable(bitmap))
                }
            }
            15 -> {
                TouchReceiverBaseView.onDelayedRun(target as TouchReceiverBaseView)
            }
            16 -> {
                val reason = target as FlushReason
                // Nothing runs while AppEventQueue is flagged as crashing, and any Throwable from
                // the flush goes to handleThrowable instead of out of run().
                if (!CrashShieldHandler.isObjectCrashing(AppEventQueue::class.java)) {
                    try {
                        AppEventQueue.flushAndWait(reason)
                    } catch (t: Throwable) {
                        CrashShieldHandler.handleThrowable(t, AppEventQueue::class.java)
                    }
                }
            }
            17 -> {
                // For kind 17 the target string is the path prefix, so the request posts to
                // prefix/app_indexing_session.
                val appIndexingEnabledServer = target as String
                val appIndexingEnabled = "0"
                val shouldAccessUserData = "1"
                val unityEngine = "0"
                if (!CrashShieldHandler.isObjectCrashing(CodelessManager::class.java)) {
                    try {
                        val extParams = Bundle()
                        val context = FacebookSdk.getApplicationContext()
                        val applicationId = AttributionIdentifiers.Companion.getAttributionIdentifiers(context)

                        val extInfoArray = JSONArray()
                        // extinfo is a five-entry array: model, advertiser id or empty, the first
                        // fixed string, an emulator flag, and language_country; an emulator in
                        // en_US without an advertiser id and with model M gives
                        // ["M","","0","1","en_US"].
                        extInfoArray.put(Build.MODEL ?: "")
                        extInfoArray.put(if (applicationId?.androidAdvertiserId != null) applicationId.androidAdvertiserId else "")
                        extInfoArray.put(appIndexingEnabled)
                        val utilityFlag = AppEventUtility.isEmulator()
                        extInfoArray.put(if (utilityFlag) shouldAccessUserData else unityEngine)

                        // If reading the configuration's locale throws or yields null, the JVM
                        // default locale is used.
                        val locale: Locale = (try {
                            FacebookSdk.getApplicationContext().resources.configuration.locale
                        } catch (e: Exception) {
                            null
                        }) ?: Locale.getDefault()
                        extInfoArray.put(locale.language + "_" + locale.country)
                        val extInfo = extInfoArray.toString()
                        extParams.putString("device_session_id", CodelessManager.getCurrentDeviceSessionID())
                        extParams.putString("extinfo", extInfo)
                        val request = GraphRequest(null, String.format(
                            Locale.US,
                            "%s/app_indexing_session", appIndexingEnabledServer
                        ), extParams, HttpMethod.POST, null)
                        // executeAndWait blocks the running thread until the Graph API replies.
                        val response = request.executeAndWait()
                        val jsonResponse = response.jsonObject
                        // A null response body or a missing key counts as disabled, since
                        // optBoolean falls back to false and the null-safe check turns null into
                        // false.
                        CodelessManager.updateAppIndexing(jsonResponse?.optBoolean("is_app_indexing_enabled", false) == true)
                        if (!CodelessManager.getIsAppIndexingEnabled()) {
                            // Disabled clears the static deviceSessionID, passing null as
                            // receiver; enabled schedules an existing ViewIndexer and leaves a
                            // null one alone.
                            hiddenField(CodelessManager::class.java, "deviceSessionID").set(null, null)
                        } else if (hiddenField(CodelessManager::class.java, "viewIndexer").get(null) != null) {
                            (hiddenField(CodelessManager::class.java, "viewIndexer").get(null) as ViewIndexer).schedule()
                        }
                        // isCheckingSession is reset only when every step above completed; a throw
                        // skips to handleThrowable.
                        hiddenField(CodelessManager::class.java, "isCheckingSession").setBoolean(null, false)
                    } catch (t: Throwable) {
                        CrashShieldHandler.handleThrowable(t, CodelessManager::class.java)
                    }
                }
            }
            18 -> {
                val m = target as CodelessMatcher
                if (!CrashShieldHandler.isObjectCrashing(CodelessMatcher::class.java)) {
                    try {
                        hiddenMethod(CodelessMatcher::class.java, "matchViews").invoke(m)
                    } catch (t: Throwable) {
                        CrashShieldHandler.handleThrowable(t, CodelessMatcher::class.java)
                    }
                }
            }
            // Kind 19 passes the manager's current alignment back to its setter, re-running it
            // without changing the value.
            19 -> {
                (target as CarouselLayoutManager).let { it.setCarouselAlignment(it.carouselAlignment) }
            }
            20 -> {
                val holder = target as android.support.v4.media.f
                val dialog = holder.e as MessageDialog
                dialog.binding.loadingButton.setVisibility(View.GONE)
            }
            21 -> {
                (target as FDTimerFragment).tick()
            }
            22 -> {
                val act = target as DivingRealtimeActivity
                // While not resumed, the repost below is skipped too, so the 400 ms cycle stops
                // until something posts it again.
                if (act.resumed) {
                    act.viewModel.currentTime.setValue(System.currentTimeMillis())
                    // The guide hides once: a run at startTime plus 6,400 ms passes the check
                    // while showGuide is true, after which later runs skip it.
                    if (System.currentTimeMillis() - act.startTime > 6000L && act.showGuide) {
                        act.guideView!!.setVisibility(View.GONE)
                        act.showGuide = false
                        act.showGuide = false
                        println("-------------------- mCompassGuideLayout is Gone")
                    }
                    // Reposting keeps currentTime updating in 400 ms steps; handler and
                    // updateRunnable must both be set or !! throws.
                    act.handler!!.postDelayed(act.updateRunnable!!, 400)
                    Log.d("onlytree", "DivingRealtimeActivity::uiUpdateRunnable()")
                }
            }
            23 -> {
                val jsonData = target as TypeResolver
                // The cast of quaternary sits outside the try, so a wrong type still throws.
                val presenter = jsonData.quaternary as DivingPresenter
                try {
                    // A null callback or any exception from isReady is swallowed; postValue can be
                    // called from any thread.
                    val viewDataHandler = presenter.callback!!
                    if (!viewDataHandler.isReady()) {
                        presenter.viewModel.notReady.postValue(true)
                    }
                } catch (e: Exception) {
                }
            }
            24 -> {
                val disposable = target as Disposable
                disposable.dispose()
            }
            25 -> {
                (target as EcoGuideFragment).positioned = true
            }
            26 -> {
                val fragment = target as ProfileFragment
                val footerId = 2131558581
                val animationDurationMillis = 300L
                val noralEmailDescTextResId = 2131887248
                // inflate with a non-null root attaches the layout and returns that root, so
                // footerLayout holds the new FrameLayout; context!! throws if the fragment is
                // detached.
                val root = FrameLayout(fragment.context!!)
                fragment.footerLayout =
                    fragment.layoutInflater.inflate(footerId, root)
                val spotlightTargets = ArrayList<TransitionTarget>()
                val email = fragment.resources.getText(noralEmailDescTextResId)
                // The anchor view must exist in the binding's root or the !! throws.
                val anchor = fragment.binding.root.findViewById<View>(2131363334)!!
                val spotlightTarget = TargetBuilder()
                spotlightTarget.setAnchor(anchor)
                spotlightTarget.shape = CircleShape(
                    fragment.thumbnailSize,
                    CircleShape.DEFAULT_DURATION,
                    CircleShape.DEFAULT_INTERPOLATOR
                )
                spotlightTarget.overlay = fragment.footerLayout!!
                val callback = android.support.v4.media.f(26, fragment, email)
                // The builder's fields and the callback are copied into the single
                // TransitionTarget.
                spotlightTargets.add(
                    TransitionTarget(
                        spotlightTarget.position,
                        spotlightTarget.shape,
                        spotlightTarget.effect,
                        spotlightTarget.overlay,
                        callback
                    )
                )
                val builder = TransitionBuilder(fragment.requireActivity())
                builder.setTargets(spotlightTargets)
                builder.duration = animationDurationMillis
                builder.interpolator = DecelerateInterpolator(0.5f)
                builder.listener = TaggedListener(13)
                val spotlight = builder.build()
                // The click listener is set on the footer before fadeIn shows the spotlight.
                fragment.footerLayout!!.setOnClickListener(
                    SpotlightClickListener(spotlight, 1)
                )
                spotlight.fadeIn()
            }
            27 -> {
                val ble = target as BluetoothConnectServices
                // The second scan starts only if the service is still START_PREPARING when this
                // runs; any other state makes kind 27 a no-op.
                if (ble.mState == ConnectState.START_PREPARING) {
                    ble.startScan2()
                }
            }
            else -> {
                val viewObserver = target as ViewObserver
                if (!CrashShieldHandler.isObjectCrashing(ViewObserver::class.java)) {
                    try {
                        // If the activity or its root view is gone, return leaves run() without
                        // doing anything.
                        val weakRefHostActivity =
                            hiddenField(ViewObserver::class.java, "activityWeakReference").get(viewObserver) as WeakReference<*>

                        // Exceptions during the scan are swallowed here; only Throwables from
                        // outside it, such as reading the private field, reach handleThrowable.
                        try {
                            val rootView =
                                AppEventUtility.getRootView(weakRefHostActivity.get() as Activity?) ?: return
                            val hostActivity = weakRefHostActivity.get() as Activity? ?: return

                            // Sensitive views are skipped, and so is text that is empty or longer
                            // than 300 characters: 1 to 300 characters get a listener, 301 do not.
                            for (view: View in SuggestedEventViewHierarchy.getAllClickableViews(rootView)) {
                                if (SensitiveUserDataUtils.isSensitiveUserData(view)) continue
                                val viewText =
                                    SuggestedEventViewHierarchy.getTextOfViewRecursively(view)
                                if (0 >= viewText.length || 300 < viewText.length)
                                    continue

                                ViewOnClickListener.attachListener(
                                    view,
                                    rootView,
                                    hostActivity.localClassName
                                )
                            }
                        } catch (e: Exception) {
                        }
                    } catch (t: Throwable) {
                        CrashShieldHandler.handleThrowable(t, ViewObserver::class.java)
                    }
                }
            }
        }
    }
}

/**
 * A private member of a served library class. The library's own lambdas merged into this class reached
 * these directly; from here they are opened by reflection.
 */
private fun hiddenField(owner: Class<*>, name: String): Field =
    owner.getDeclaredField(name).apply { isAccessible = true }

/**
 * Like getDeclaredField, getDeclaredMethod searches only the owner class, not superclasses; the
 * types pick the overload, and none means a no-argument method.
 */
private fun hiddenMethod(owner: Class<*>, name: String, vararg types: Class<*>): Method =
    owner.getDeclaredMethod(name, *types).apply { isAccessible = true }
