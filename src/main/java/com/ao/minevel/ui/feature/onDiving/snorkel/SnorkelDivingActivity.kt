/*
 * Hosts the snorkel dive screen. onCreate builds a presenter from the view model, publishes it
 * through MinevelApplication.presenter and inflates a layout whose fragment_container holds the
 * live GL preview. onResume switches the window to full screen, holds a wake lock and registers a
 * battery-change receiver; onPause undoes the lock and the receiver, so those two callbacks must
 * stay paired. A successful pick result for request code 4660 is rotated and handed to
 * RetouchResultActivity as a path.
 */
package com.ao.minevel.ui.feature.onDiving.snorkel

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.os.PowerManager
import android.util.DisplayMetrics
import androidx.databinding.DataBindingUtil
import app.diving2.DeferredResultSupplier
import app.diving2.VibrateRunnable
import com.ao.minevel.R
import com.ao.minevel.ui.base.MinevelApplication
import com.ao.minevel.ui.feature.onDiving.share.GL2PreviewFragment
import com.ao.minevel.ui.feature.retouch.RetouchResultActivity
import common.DialogCallback
import app.data.config.ConnectivityReceiver
import app.databinding.ViewBindingBase
import app.dispatch.TaskRunnable
import diving.DivingActivityBase
import app.diving3.DivingPresenter
import app.diving3.ScreenSettings
import app.snorkel.SavedStateFactory
import app.util2.CommonUtils

class SnorkelDivingActivity : DivingActivityBase(), ScreenSettings {

    /**
     * Assigned in onCreate and shared app-wide through MinevelApplication.presenter; reading it
     * before onCreate throws because it is lateinit.
     */
    lateinit var diveController: DivingPresenter
    private lateinit var mRealTimePhotoView: GL2PreviewFragment
    /**
     * Created in onCreate with reference counting off, so a single release undoes any number of
     * acquires.
     */
    private var wakeLock: PowerManager.WakeLock? = null
    /**
     * Set to true in onResume; nothing in this class ever sets it back to false.
     */
    var resumed = false
    val handler = Handler()
    private val hideSystemUiTask = TaskRunnable(this, 16)
    private val batteryReceiver =
        ConnectivityReceiver(this, 3)

    private val lazyTimer = lazy(DeferredResultSupplier(this, 5))

    override fun startVibration() {
        Thread(VibrateRunnable(this, 2)).start()
    }

    override fun getContext(): Context {
        return this
    }

    override fun onStatusChanged(status: Int) {
    }

    override fun getScreenType(): Int {
        return 0
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results for request code 4660 that succeeded and carry a URI are handled; a
        // cancelled pick or empty data is ignored.
        if (requestCode == 4660 && resultCode == RESULT_OK && data != null && data.data != null) {
            try {
                val uri = data.data!!
                val path = CommonUtils.rotateImage(this, uri)
                val intent = Intent(
                    this.applicationContext,
                    RetouchResultActivity::class.java
                )
                intent.putExtra("IMAGE_URI_FROM_GALLERY", path)
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        // Assigned before super.onCreate, so it already holds true while the base class's onCreate
        // runs.
        isHideSystemUI = true
        super.onCreate(bundle)
        val rawModel = viewModel
        val controller = SavedStateFactory(this, rawModel)
        diveController = controller
        // Published before the layout is inflated, so it is already set when fragments from the
        // layout are created.
        MinevelApplication.presenter = diveController
        controller.attach(DialogCallback(this))
        val point = Point()
        windowManager.defaultDisplay.getRealSize(point)
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        Math.pow(
            (point.y / displayMetrics.ydpi).toDouble(),
            2.0
        )
        diveController.eventCount = 2
        diveController.setTracking(true)
        DataBindingUtil.setContentView<ViewBindingBase>(
            this,
            R.layout.activity_snorkel_diving
        ).lifecycleOwner = this
        // The cast fails unless fragment_container holds a GL2PreviewFragment;
        // onWindowFocusChanged relies on this field, so focus events before this line would throw.
        mRealTimePhotoView =
            supportFragmentManager.findFragmentById(R.id.fragment_container) as GL2PreviewFragment
        val systemService =
            applicationContext.getSystemService(Context.POWER_SERVICE) as PowerManager
        wakeLock = systemService.newWakeLock(1, "divegraphlock")
        wakeLock?.setReferenceCounted(false)
    }

    override fun onPause() {
        super.onPause()
        // Assumes onResume registered the receiver; the register and unregister calls must stay
        // balanced, because unregistering a receiver that is not registered throws.
        unregisterReceiver(batteryReceiver)
        wakeLock?.let { if (it.isHeld) it.release() }
    }

    override fun onResume() {
        super.onResume()
        window.navigationBarColor = Color.parseColor("#000000")
        window.decorView.systemUiVisibility = 4102
        window.setFlags(128, 128)
        window.setFlags(1024, 1024)
        val powerLock = wakeLock
        powerLock?.acquire()
        if (powerLock != null && !powerLock.isHeld) {
            powerLock.acquire()
        }
        registerReceiver(batteryReceiver, IntentFilter("android.intent.action.BATTERY_CHANGED"))
        resumed = true
        // Posted rather than run directly, so the task runs on the handler's looper after onResume
        // has returned.
        handler.post(hideSystemUiTask)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The preview is told to record exactly while the window has focus; losing focus passes
        // false.
        mRealTimePhotoView.setRecording(hasFocus)
    }

    companion object {
        private val DEFAULT_VALUE = 0
    }
}
