/*
 * Runs a landscape realtime diving screen around a DivingPresenter that onCreate builds and
 * publishes both in the companion's sharedSession and in MinevelApplication.presenter. The
 * "ConnectionType" extra picks the mode: 1 sets eventCount 1 and not logged, and any other value
 * sets eventCount 2 with tracking on. onCreate also starts or binds BluetoothConnectServices and
 * observes three view-model LiveData streams. Each onResume takes the battery receiver, a wake
 * lock, GPS updates and the simulated recorder, and onPause gives them back, except while a mode
 * 0/1 session is unlogged. shutdown, run once from onDestroy, stops the service and recording,
 * then leaves the screen according to eventCount.
 */
package com.ao.minevel.ui.feature.onDiving.scubaDiving

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.PowerManager
import android.os.Vibrator
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.ao.minevel.R
import com.ao.minevel.Service.BluetoothConnectServices
import com.ao.minevel.module.hardware.BleDeviceObject
import com.ao.minevel.module.underfilter.GL2RealtimeActivity
import com.ao.minevel.ui.base.MinevelApplication
import com.ao.minevel.ui.feature.firstSetting.FirstSettingActivity
import com.ao.minevel.ui.feature.login.InitialActivity
import com.ao.minevel.ui.feature.onDiving.share.GL2PreviewFragment

import app.data.config.ConnectivityReceiver
import app.data.config.CountdownFragment

import app.callbacks.SwitchServiceConnection

import app.minevel.dispatch.DispatchRunnable

import diving.DivingActivityBase

import app.diving3.Clock
import divingsession.DiveFragment
import divingsession.DivingObserver
import app.diving3.DivingPresenter
import app.diving3.ScreenSettings

import app.diving2.LocationUpdateListener
import app.diving2.VibrateRunnable

import app.diving.DivingHandler

import app.render.TaggedWrapper

import app.logbook2.LiveDataFunctionObserver

import registry.Registry

import settings.AppSettings

import tasks.ExtractMapAssetsTask

import analytics.AnalyticsTracker as TrackerFactory

import app.units.AppUtils as DeviceUtils

import java.util.HashSet
import java.util.LinkedList
import java.util.Timer

/**
 * Implements Handler.Callback so that the Handler built in onResume with this as callback sends
 * its messages to handleMessage.
 */
class DivingRealtimeActivity : DivingActivityBase(), Handler.Callback, ScreenSettings {
    val tag = "DivingRealtimeActivity"
    /**
     * Registered for ACTION_BATTERY_CHANGED in onResume and unregistered in onPause.
     */
    val batteryReceiver = ConnectivityReceiver(this, 2)

    /**
     * Cleared by onClick_mGuide once the guide is hidden.
     */
    var showGuide = true;
    var firstRun = true
    var updateRunnable: DispatchRunnable? = null
    var guideView: View? = null
    /**
     * Wall-clock milliseconds taken in onCreate.
     */
    var startTime: Long = 0

    //gps
    var locationManager: LocationManager? = null
    var locationListener: LocationUpdateListener? = null
    /**
     * Set true when GPS is off and DeviceUtils is asked to turn it on, and set false when
     * requestLocationUpdates throws a SecurityException.
     */
    var locationRequested = false

    var vibrator: Vibrator? = null
    /**
     * Reported by getState; it stays -1 unless something outside these methods assigns it.
     */
    var connectionState = -1
    /**
     * Message code that requestBrightness uses for every message it sends to brightnessHandler.
     */
    val brightnessMessage = 1
    val brightnessHandler = DivingHandler(this, 7)
    val serviceConnection = SwitchServiceConnection(this, 3)
    val dataFragment = DiveFragment(this)
    val errorCallback = DiveFragment(this)
    val pendingEvents = DiveFragment(this)
    val pendingQueue = LinkedList<Any>()
    val mainCallback = DiveFragment(this)

    var syncLock: Any? = null
    var lastDeviceAddress: String? = null
    /**
     * Guard that lets shutdown run once per activity instance; onCreate resets it to false.
     */
    var finishing = false
    var wakeLock: PowerManager.WakeLock? = null
    /**
     * shutdown clears its dataHandler, connectionListener and deviceCallback; if it is null, the
     * !! throws inside shutdown's try and the remaining steps of that block are skipped.
     */
    var bluetoothService: BluetoothConnectServices? = null
    var selectedDevice: BleDeviceObject? = null

    var previewFragment: GL2PreviewFragment? = null
    /**
     * Set by onPause when it pulls the task back to front, so the onResume that follows returns
     * early instead of taking resources a second time.
     */
    var skipResume = false
    var resumed = false
    var foreground = false

    init {
        Timer()
    }

    /**
     * One Intent is reused for every broadcast to the service, and each send overwrites its order
     * and sender extras.
     */
    val serviceIntent = Intent("minevel_bt_service")
    var handler: Handler? = null

    /**
     * Each call starts a new thread running a VibrateRunnable.
     */
    override fun runAsync() {
        Thread(VibrateRunnable(this, 1)).start()
    }

    override fun finish() {
        super.finish()
        TaggedWrapper.trackerInstance!!.logCrashMessage("DivingActivity/finish/setSharedDivingSession/null")
    }

    override fun getContext(): Context {
        return this
    }

    override fun getState(): Int {
        return connectionState
    }

    /**
     * A message whose what is 1003 finishes the activity. Returning false lets the Handler's own
     * handleMessage run as well.
     */
    override fun handleMessage(message: Message): Boolean {
        if (message.what == 1003) finish()
        return false
    }

    /**
     * Packs the level into a Bundle and queues it on brightnessHandler; for example, 80 becomes a
     * message with what 1 and targetBrightness=80.
     */
    override fun requestBrightness(brightness: Int) {
        val message = brightnessHandler.obtainMessage(brightnessMessage)
        val bundle = Bundle()
        bundle.putInt("targetBrightness", brightness)
        message.data = bundle
        brightnessHandler.sendMessage(message)
    }

    /**
     * super is never called, so back only finishes the screen when eventCount is 2 or 3 and does
     * nothing in the other modes.
     */
    override fun onBackPressed() {
        if (sharedSession!!.eventCount == 2 || sharedSession!!.eventCount == 3)
            finish()
    }

    /**
     * Hides the guide overlay; guideView must already be set by onCreate or the !! throws.
     */
    fun onClick_mGuide(v: View) {
        guideView!!.visibility = View.GONE
        showGuide = false
        println("--------------------- onClick_mGuide")
    }

    /**
     * FLAG_SECURE keeps the window out of screenshots and off non-secure displays. The window
     * flags, density, system-UI hiding and landscape orientation are all set before
     * super.onCreate, so the first layout already uses them.
     */
    override fun onCreate(bundle: Bundle?) {
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        GL2RealtimeActivity.adjustDensityToDisplay(this)

        isHideSystemUI = true

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        super.onCreate(bundle)

        foreground = true

        TrackerFactory.getTracker(this)!!.logEvent("DIVING_EVENT_V2")

        // reading the field loads the registry class
        val registered = Registry.items
        ExtractMapAssetsTask().execute(applicationContext.applicationContext)

        skipResume = false

        // The new presenter is also stored in MinevelApplication.presenter, which the lifecycle
        // logging and the simulated-recorder toggles read, and gets a DiveFragment attached.
        sharedSession = DivingPresenter(this, getViewModel())
        MinevelApplication.presenter = sharedSession
        sharedSession!!.activity = this
        sharedSession!!.attach(DiveFragment(this))

        //현재 사용자가 스크린으로 설정하고 있는지, mobile로 설정하고 있는지
        if (intent.getIntExtra("ConnectionType", 2) == 1) {
            TrackerFactory.getTracker(this)!!.setUserProperty("recent_connect_product", "MINI")

            sharedSession!!.isLogged = false
            sharedSession!!.eventCount = 1
        } else {
            sharedSession!!.eventCount = 2
            sharedSession!!.setTracking(true)
        }

        // The binding's lifecycleOwner is set so layout bindings to LiveData follow this
        // activity's lifecycle.
        DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.gl_diving_1).lifecycleOwner = this

        // The cast result may be null, but onWindowFocusChanged dereferences it with !!.
        previewFragment = getSupportFragmentManager().findFragmentById(R.id.frag_diving_preview) as GL2PreviewFragment?

        updateRunnable = DispatchRunnable(this, 22)
        guideView = findViewById(R.id.ll_guide)
        startTime = System.currentTimeMillis()

        // foreground was set true a few lines above, so this branch always runs here.
        if (foreground) {
            val applicationContext = getApplicationContext()
            // If the service is not running it is started before binding. A started service keeps
            // running after unbindService until it is told to stop, which shutdown does by
            // broadcast.
            val b1 = DeviceUtils.isBluetoothServiceRunning(this)
            val intent = Intent(applicationContext, BluetoothConnectServices::class.java)
            val serviceConnection = serviceConnection
            if (b1) bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
            else {
                startService(intent)
                bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
            }
        }

        this.finishing = false
        val recorder = getViewModel().readingData
        // Each of the three streams gets its own DivingObserver, selected by index 0, 1 or 2,
        // wrapped the same way.
        recorder.observe(this, LiveDataFunctionObserver(1, DivingObserver(this, 0)))
        val dive = getViewModel().diveData
        dive.observe(this, LiveDataFunctionObserver(1, DivingObserver(this, 1)))
        val result = getViewModel().resultData
        result.observe(this, LiveDataFunctionObserver(1, DivingObserver(this, 2)))

        val countdownFragment = CountdownFragment()
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.flex_diving_activity, countdownFragment).commit()
        countdownFragment.advanceOrExit()
    }

    /**
     * shutdown runs after super.onDestroy. Tracking is switched off only for mode 2, the only mode
     * that switched it on in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        shutdown()

        if (sharedSession!!.eventCount == 2) {
            sharedSession!!.setTracking(false)
        }

        TaggedWrapper.trackerInstance!!.logCrashMessage("onDestroy DivingActivity")
        if (MinevelApplication.presenter == null) {
            TaggedWrapper.trackerInstance!!.logCrashMessage("null SharedDivingSession")
        } else {
            TaggedWrapper.trackerInstance!!.logCrashMessage("not null SharedDivingSession")
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
    }

    override fun onPause() {
        super.onPause()

        foreground = false

        // isLogged != true also counts null as not logged. In modes 0 and 1, until shutdown marks
        // the session logged, leaving the screen brings the task straight back to front. The early
        // return keeps the LED, receiver, GPS and wake lock in place.
        if (sharedSession!!.isLogged != true
            && (sharedSession!!.eventCount == 0 || sharedSession!!.eventCount == 1)
        ) {
            skipResume = true
            val am = getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            am.moveTaskToFront(getTaskId(), 0)
            return
        }

        getViewModel().stopLED(this)

        // Both steps share one try, so if unregisterReceiver throws (for example when the receiver
        // is not registered), location updates are not removed either.
        try {
            unregisterReceiver(batteryReceiver)
            if (locationManager != null && locationListener != null) {
                locationManager!!.removeUpdates(locationListener!!)
                locationManager = null
            }
        } catch (ignored: Exception) {
            ignored.toString()
        }


        try {
            // A null wakeLock throws here and is caught. A lock that is not held is left in the
            // field.
            if (wakeLock!!.isHeld) {
                wakeLock!!.release()
                wakeLock = null
            }
        } catch (e: Exception) {
            e.toString()
        }

        resumed = false

        // The simulated recorder is paused while the screen is in the background; onResume enables
        // it again.
        if (MinevelApplication.presenter != null) {
            val sim = MinevelApplication.presenter!!.simulatedRecorder
            sim?.isEnabled = false
        }
    }

    override fun onResume() {
        super.onResume()

        foreground = true

        TaggedWrapper.trackerInstance!!.logCrashMessage("onResume DivingRealtimeActivity")
        if (MinevelApplication.presenter == null) {
            TaggedWrapper.trackerInstance!!.logCrashMessage("null SharedDivingSession")
        } else {
            TaggedWrapper.trackerInstance!!.logCrashMessage("not null SharedDivingSession")
        }

        // Consumes the flag set by onPause, so exactly one resume is skipped.
        if (skipResume) {
            skipResume = false
            return
        }

        // With write-settings permission, brightness is switched to manual and the LED minimum is
        // set to 80. Without it, FirstSettingActivity is opened with a set holding only the
        // Permission step under "fragments".
        if (Settings.System.canWrite(applicationContext)) {
            //화면 밝기 설정하기
            Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            getViewModel().setLedMinBrightness(this, 80)
        }else{
            val intent = Intent(this, FirstSettingActivity::class.java)
            val fragments = HashSet<FirstSettingActivity.ProcessFragment>()
            fragments.add(FirstSettingActivity.ProcessFragment.Permission)
            intent.putExtra("fragments", fragments)
            startActivity(intent)
        }


        registerReceiver(batteryReceiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        val applicationContext: Context = applicationContext

        val powerMgr: PowerManager = applicationContext.getSystemService(POWER_SERVICE) as PowerManager
        // A partial wake lock keeps the CPU running while the screen may turn off. It is acquired
        // without a timeout and only released in onPause.
        wakeLock = powerMgr.newWakeLock(
            PowerManager.PARTIAL_WAKE_LOCK,
            "divegraphlock"
        )

        if (wakeLock != null) wakeLock!!.acquire()
        // A second acquire is tried only when the first did not leave the lock held.
        if (wakeLock != null && !wakeLock!!.isHeld) wakeLock!!.acquire()

        resumed = true

        // A new Handler is built on each resume, bound to this activity's handleMessage, and
        // updateRunnable is posted to it.
        handler = Handler(this)
        handler!!.post(updateRunnable!!)

        //gps
        if (locationManager == null) {
            locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        }

        // When GPS is off, no listener is registered during this resume; the code only asks
        // DeviceUtils to turn GPS on, and only if the widget is exported.
        if (!locationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER)){
            if (DeviceUtils.isGpsWidgetExported(this)) {
                locationRequested = true
                DeviceUtils.turnOnGps(this)
            }
        } else {
            try {
                // The last known fix gives the session a starting position before any live update
                // arrives.
                val location = locationManager!!.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                if (location != null) {
                    sharedSession!!.latitude = location.latitude
                    sharedSession!!.longitude = location.longitude
                }
            } catch (ignored: Exception) {}


            locationListener = LocationUpdateListener(this, 1)

            try {
                // A 0 ms interval and 0 m distance ask the GPS provider for every update.
                locationManager!!.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER,
                    0L,
                    0f,
                    locationListener!!
                )
            } catch (e: SecurityException) {
                // A missing location permission lands here, and the session then stays without
                // live updates.
                locationRequested = false
                e.printStackTrace()
                e.toString()
            }
        }

        // Turns on recording and automatic logging for the simulated recorder, if the presenter
        // has one.
        if (MinevelApplication.presenter != null) {
            val sim = MinevelApplication.presenter!!.simulatedRecorder
            if (sim != null) {
                sim.isEnabled = true
                sim.isAutoLog = true
            }
        }
    }

    override fun onStop() {
        super.onStop()
        TaggedWrapper.trackerInstance!!.logCrashMessage("onStop DivingActivity")
        if (MinevelApplication.presenter == null) {
            TaggedWrapper.trackerInstance!!.logCrashMessage("null SharedDivingSession")
        } else {
            TaggedWrapper.trackerInstance!!.logCrashMessage("not null SharedDivingSession")
        }
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The preview records only while the window has focus.
        previewFragment!!.setRecording(hasFocus)
    }

    /**
     * A null device throws. A repeat of the last address is ignored: connecting A, then A again,
     * sends one broadcast, while a later B sends a second one.
     */
    fun connectToDevice(device: BleDeviceObject?) {
        if (device!!.plainAddress == lastDeviceAddress && lastDeviceAddress != null) return
        lastDeviceAddress = device.plainAddress
        serviceIntent.putExtra("order", "doConnect")
        serviceIntent.putExtra("device", device)
        serviceIntent.putExtra("sender", tag)
        LocalBroadcastManager.getInstance(this).sendBroadcast(serviceIntent)
    }

    /**
     * The finishing flag makes a second call return at once, so the stop broadcast and navigation
     * happen once.
     */
    fun shutdown() {
        if (finishing) return
        finishing = true

        // useSimpleMode decides whether the simulated or the real recorder reports the diving
        // state.
        val isDiving = if (sharedSession!!.useSimpleMode) {
            sharedSession!!.simulatedRecorder!!.isDiving
        } else {
            sharedSession!!.recorder!!.isDiving
        }
        // Pending data is flushed only when no dive is in progress.
        if (!isDiving) {
            sharedSession!!.flushPending()
        }

        try {
            // Steps share one try: a failed broadcast or unbind skips clearing the service
            // callbacks, and the error is swallowed.
            serviceIntent.putExtra("order", "serviceStop")
            serviceIntent.putExtra("sender", tag)
            LocalBroadcastManager.getInstance(this).sendBroadcast(serviceIntent)
            unbindService(serviceConnection)

            bluetoothService!!.dataHandler = null
            bluetoothService!!.connectionListener = null
            bluetoothService!!.deviceCallback = null
        } catch (ignored: Exception) {
        }

        // Once logged, onPause stops pulling the task back to front.
        sharedSession!!.isLogged = true
        sharedSession!!.stopRecording()

        // Mode 1 clears the task and returns to InitialActivity. Mode 2 goes through
        // onBackPressed, which finishes for eventCount 2.
        if (sharedSession!!.eventCount == 1) {
            val i = Intent(application, InitialActivity::class.java)
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(i)
            finish()
        }

        if (sharedSession!!.eventCount == 2) {
            onBackPressed()
        }
    }

    override fun onPointerCaptureChanged(hasCapture: Boolean) {}

    companion object {
        @JvmField
        var sharedSession: DivingPresenter? = null;

        @JvmStatic
        fun selectDevice(activity: DivingRealtimeActivity, device: BleDeviceObject) {
              if(AppSettings.getInstance().getMiniSerial() == null){
                  Toast.makeText(activity.applicationContext, "not exist paired devices", Toast.LENGTH_SHORT).show()
            } else {
                if (device.plainAddress == AppSettings.getInstance().getMiniSerial()) {
                    activity.selectedDevice = device
                    activity.connectToDevice(device)
                }
            }
        }
    }
}
