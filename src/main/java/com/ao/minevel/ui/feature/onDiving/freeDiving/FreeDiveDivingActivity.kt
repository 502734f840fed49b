/*
 * Runs a free-diving session in landscape. onCreate builds a DivingSession, publishes it as
 * MinevelApplication.presenter, starts or binds BluetoothConnectServices, observes BLE state and
 * device status, and adds a CountdownFragment. Connection requests go out as local broadcasts with
 * order "doConnect". onResume registers the battery receiver, takes the wake lock, posts pollTask
 * and starts GPS updates, and onPause undoes these. The exception is when the session is not
 * logged and eventCount is 0 or 1: then onPause sets skipResume, and the next onResume only
 * registers the receiver. The session's eventCount also decides whether back is honored and
 * whether tracking is stopped on destroy.
 */
package com.ao.minevel.ui.feature.onDiving.freeDiving

import analytics.AnalyticsTracker
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.graphics.Point
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.PowerManager
import android.util.DisplayMetrics
import android.view.WindowManager
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.callbacks.SwitchServiceConnection
import codec.CodecFactory
import com.ao.minevel.R
import com.ao.minevel.Service.BluetoothConnectServices
import com.ao.minevel.module.hardware.BleDeviceObject
import com.ao.minevel.module.underfilter.GL2RealtimeActivity
import com.ao.minevel.ui.base.MinevelApplication
import com.ao.minevel.ui.feature.onDiving.share.GL2PreviewFragment
import com.google.firebase.analytics.FirebaseAnalytics
import app.data.config.ConnectivityReceiver
import app.data.config.CountdownFragment
import app.databinding.FrameLayoutBinding
import diving.DivingActivityBase
import app.diving2.DivingServiceSupplier
import app.diving2.DivingSession
import app.diving2.DivingViewModel
import app.diving2.FreeDiveGattCallback
import app.diving2.FreeDiveObserver
import app.diving2.LocationUpdateListener
import app.diving2.VibrateRunnable
import app.glide.ImageLoader
import java.util.LinkedList
import kotlin.math.pow
import app.render.TaggedWrapper
import app.media.MapTask
import app.diving3.ScreenSettings
import settings.AppSettings
import app.dispatch.TaskRunnable
import app.units.AppUtils

class FreeDiveDivingActivity : DivingActivityBase(), Handler.Callback, ScreenSettings {
    companion object {
        const val DEFAULT_FLAG: Int = 0

        /**
         * Shows a toast and stops when no serial is stored. Ignores, with no message, a device
         * whose plainAddress differs from that serial. Otherwise it records the device and asks to
         * connect.
         */
        fun connectIfPaired(activity: FreeDiveDivingActivity, selectedDevice: BleDeviceObject) {
            if (AppSettings.current().miniSerial == null) {
                Toast.makeText(
                    activity.applicationContext, "not exist paired devices",
                    Toast.LENGTH_SHORT
                ).show()
                return
            }

            if (selectedDevice.plainAddress != AppSettings.current().miniSerial)
                return

            activity.connectedDevice = selectedDevice
            activity.connectDevice(selectedDevice)
        }
    }

    /**
     * Sent as the "sender" extra on each connect broadcast.
     */
    val tag = "FreeDiveDivingActivity"

    /**
     * Each read of locationManager casts the lazy value, so a supplier result of another type
     * would throw on every access.
     */
    private val lazyLocationManager = lazy(
        DivingServiceSupplier(this, 0)
    )
    val locationManager: LocationManager
        get() = lazyLocationManager.value as LocationManager

    /**
     * Registered in each onResume and unregistered in each onPause, so the two must stay paired.
     */
    val batteryReceiver = ConnectivityReceiver(this, 1)

    /**
     * Assigned in onCreate. onBackPressed, onPause and onDestroy read it and throw if it is still
     * unset.
     */
    lateinit var sharedDivingSession: DivingSession


    val lazyBleState = lazy(
        DivingServiceSupplier(this, 1)
    )

    /**
     * A partial wake lock created in onCreate. It keeps the CPU running while the screen may be
     * off, and is acquired on resume and released on pause.
     */
    var wakeLock: PowerManager.WakeLock? = null

    lateinit var binding: FrameLayoutBinding

    var gpsRequested = false

    var bluetoothService: BluetoothConnectServices? = null

    var connectedDevice : BleDeviceObject? = null
    /**
     * Remembers the last address sent, so repeat connect requests for the same device are dropped.
     */
    var lastDeviceAddress: String? = null

    private val lazyDeviceModel = lazy(
        DivingServiceSupplier(this, 2)
    )
    private val deviceModel: DivingViewModel
        get() = lazyDeviceModel.value as DivingViewModel

    lateinit var mRealTimePhotoView: GL2PreviewFragment
    var locationListener: LocationUpdateListener? = null
    var skipResume = false
    var resumed = false

    /**
     * Replaced on every full resume by a Handler that has this activity as its Callback.
     */
    var handler = Handler()
    private val pollTask: TaskRunnable = TaskRunnable(this, 12)

    private val serviceConnection = SwitchServiceConnection(this, 2)

    val connectionListener = FreeDiveGattCallback(this)
    val sessionListener = FreeDiveGattCallback(this)
    val messageQueue = CodecFactory(12)
    val pendingMessages = LinkedList<android.bluetooth.BluetoothGattDescriptor>()
    val statusListener = FreeDiveGattCallback(this)

    /**
     * One shared Intent; each connectDevice call overwrites its three extras before broadcasting.
     */
    val serviceIntent = Intent("minevel_bt_service")

    fun connectDevice(connectedDevice: BleDeviceObject) {
        // The first call always broadcasts because lastDeviceAddress is null. After that, a
        // matching address returns early. For example, if the last address was X, another X is
        // skipped, while Y is sent and becomes the new last address.
        val compare = connectedDevice.plainAddress != this.lastDeviceAddress
        if (lastDeviceAddress != null && !compare)
            return

        lastDeviceAddress = connectedDevice.plainAddress
        serviceIntent.putExtra("order", "doConnect")
        serviceIntent.putExtra("device", connectedDevice)
        serviceIntent.putExtra("sender", tag)
        LocalBroadcastManager.getInstance(this)
            .sendBroadcast(serviceIntent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // FLAG_SECURE blocks screenshots and display capture of this window.
        window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )

        val cachedKeys = ImageLoader.cachedKeys

        val task = MapTask()
        task.execute(applicationContext.applicationContext)

        GL2RealtimeActivity.adjustDensityToDisplay(this)

        // Both values are set before super.onCreate runs.
        isHideSystemUI = true
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        super.onCreate(savedInstanceState)

        val viewModel = divingBaseViewModel()
        // The session starts with diveCount 1 and is published globally. onResume and onDestroy
        // log whether that global is set.
        val divingSession = DivingSession(this, viewModel)
        divingSession.diveCount = 1
        MinevelApplication.presenter = divingSession

        val displaySize = Point()
        val metrics = DisplayMetrics()

        windowManager.defaultDisplay.getRealSize(displaySize)
        windowManager.defaultDisplay.getMetrics(metrics)

        val screenHeightInches = displaySize.y / metrics.ydpi
        screenHeightInches.toDouble().pow(2.0)

        divingSession.attach(FreeDiveGattCallback(this))

        sharedDivingSession = divingSession

        binding = DataBindingUtil.setContentView(this, R.layout.frame_layout)
        val test = deviceModel
        // The !! throws if the layout has no previewFragment of this type.
        mRealTimePhotoView = (supportFragmentManager.findFragmentById(R.id.previewFragment) as GL2PreviewFragment?)!!
        binding.lifecycleOwner = this
        skipResume = false

        val connectionType = intent.getIntExtra("ConnectionType", 2)
        // 0 is handled like the default type 2
        val normalizedType = if (connectionType == 0) {
            2
        } else {
            connectionType
        }

        val c = this.sharedDivingSession
        when (normalizedType) {
            1 -> {
                // Creates the AnalyticsTracker singleton with a FirebaseAnalytics instance only
                // when none exists, then records the connected product.
                if (AnalyticsTracker.instance == null) {
                    val tracker = AnalyticsTracker()
                    tracker.userProperties = HashMap()
                    HashMap<String, Any>()
                    val analytics = FirebaseAnalytics.getInstance(this)
                    tracker.firebaseAnalytics = analytics
                    AnalyticsTracker.instance = tracker
                }

                AnalyticsTracker.instance?.setUserProperty("recent_connect_product",
                    "MINI"
                )

                // With isLogged false and eventCount 1, onPause takes its early-return path and
                // onBackPressed ignores back, until these values change.
                c.isLogged = false
                c.eventCount = 1
            }

            else -> {
                // State 2 turns tracking on. onDestroy turns it off only if the state is still 2.
                c.eventCount = 2
                c.setTracking(true)
            }
        }

        val powerManager = applicationContext.getSystemService(POWER_SERVICE) as PowerManager
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "divegraphlock")

        val serviceRunning = AppUtils.isBluetoothServiceRunning(this)
        val serviceStartIntent = Intent(this.applicationContext, BluetoothConnectServices::class.java)
        // If the service is not running, it is started first, so its life is not tied only to this
        // binding. In both cases BIND_AUTO_CREATE binds it.
        if (serviceRunning) {
            bindService(serviceStartIntent, this.serviceConnection, BIND_AUTO_CREATE)
        } else {
            startService(serviceStartIntent)
            bindService(serviceStartIntent, this.serviceConnection, BIND_AUTO_CREATE)
        }

        // Both observers use this activity as their lifecycle owner, so they stop delivering once
        // it is destroyed.
        divingBaseViewModel().bleState.observe(
            this,
            FreeDiveObserver(this, 0)
        )
        divingBaseViewModel().deviceStatus.observe(
            this,
            FreeDiveObserver(this, 1)
        )

        // The countdown is added into fragment_container above the layout's other content, and
        // advanceOrExit is called on it right away.
        val countdownFragment = CountdownFragment()
        val fragmentManager = supportFragmentManager
        fragmentManager.beginTransaction()
            .add(R.id.fragment_container, countdownFragment).commit()
        countdownFragment.advanceOrExit()
    }

    override fun requestVibration() {
        // Vibration runs on a new background thread, with DEFAULT_FLAG (0) passed to the runnable.
        Thread(VibrateRunnable(this, FreeDiveDivingActivity.DEFAULT_FLAG)).start()
    }

    override fun handleMessage(msg: Message): Boolean {
        TODO("Not yet implemented")
    }

    override fun finish() {
        super.finish()

        // TaggedWrapper is created on demand with (12, false), and then the finish message is
        // logged. The same pattern repeats in onDestroy and onResume.
        run {
            if (TaggedWrapper.trackerInstance == null) {
                TaggedWrapper.trackerInstance = TaggedWrapper(12, false)
            }

            val wrapper: TaggedWrapper? =
                TaggedWrapper.trackerInstance
            wrapper?.logCrashMessage("DivingActivity/finish/setSharedDivingSession/null")
        }
    }

    override fun onBackPressed() {
        val sessionState = sharedDivingSession.eventCount

        // Back is honored only in state 2. In any other state the press is dropped and the
        // activity stays.
        if (sessionState != 2)
            return

        finish()
    }

    override fun onDestroy() {
        val currentState = sharedDivingSession.eventCount
        if (currentState == 2) {
            // Tracking started in onCreate's else branch is stopped here. The steps below log
            // whether presenter is set, then unbind before super.onDestroy.
            sharedDivingSession.setTracking(false)
        }

        run {
            if (TaggedWrapper.trackerInstance == null) {
                TaggedWrapper.trackerInstance = TaggedWrapper(12, false)
            }

            val wrapper: TaggedWrapper? =
                TaggedWrapper.trackerInstance
            wrapper?.logCrashMessage("onDestroy DivingActivity")
        }

        if (MinevelApplication.presenter == null) {
            run {
                if (TaggedWrapper.trackerInstance == null) {
                    TaggedWrapper.trackerInstance = TaggedWrapper(12, false)
                }

                val wrapper: TaggedWrapper? =
                    TaggedWrapper.trackerInstance
                wrapper?.logCrashMessage("null SharedDivingSession")
            }
        } else {
            // 이 상태면 SharedDivingSession 이 잘 생성됬음을 의미합니다.
            run {
                if (TaggedWrapper.trackerInstance == null) {
                    TaggedWrapper.trackerInstance = TaggedWrapper(12, false)
                }

                val wrapper: TaggedWrapper? =
                    TaggedWrapper.trackerInstance
                wrapper?.logCrashMessage("not null SharedDivingSession")
            }
        }

        unbindService(serviceConnection)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()

        // The receiver is unregistered and the view model is notified before the early-return
        // check, so these two steps happen on every pause.
        unregisterReceiver(batteryReceiver)

        divingBaseViewModel().onActivityPaused(this)

        val isConnectedInCharThread = sharedDivingSession.isLogged
        // Example: isLogged false with eventCount 1 returns here, keeping the wake lock and GPS
        // updates active and skipping the next resume's setup. With eventCount 2 the pause
        // continues.
        if (!isConnectedInCharThread && (sharedDivingSession.eventCount == 0 || sharedDivingSession.eventCount == 1)) {
            skipResume = true
            return
        }

        // Any exception from removeUpdates is printed and swallowed, so the wake lock is still
        // released.
        try {
            if (locationManager != null && locationListener != null) {
                locationManager.removeUpdates(locationListener!!)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        try {
            val wl = wakeLock
            // A null wakeLock makes wl!! throw, and the catch absorbs it, so pause finishes either
            // way.
            if (wl!!.isHeld) wl.release()
        } catch (ex: Exception) {
            ex.toString()
        }

        this.resumed = false
    }

    override fun onResume() {
        super.onResume()

        run {
            if (TaggedWrapper.trackerInstance == null) {
                TaggedWrapper.trackerInstance = TaggedWrapper(12, false)
            }

            val wrapper: TaggedWrapper? =
                TaggedWrapper.trackerInstance
            wrapper?.logCrashMessage("onResume DivingRealtimeActivity")
        }

        if (MinevelApplication.presenter == null) {
            run {
                if (TaggedWrapper.trackerInstance == null) {
                    TaggedWrapper.trackerInstance = TaggedWrapper(12, false)
                }

                val wrapper: TaggedWrapper? =
                    TaggedWrapper.trackerInstance
                wrapper?.logCrashMessage("null SharedDivingSession")
            }
        } else {
            // 이 상태면 SharedDivingSession 이 잘 생성됬음을 의미합니다.
            run {
                if (TaggedWrapper.trackerInstance == null) {
                    TaggedWrapper.trackerInstance = TaggedWrapper(12, false)
                }

                val wrapper: TaggedWrapper? =
                    TaggedWrapper.trackerInstance
                wrapper?.logCrashMessage("not null SharedDivingSession")
            }
        }

        // onPause always unregisters the battery receiver, so it is registered again even on a
        // skipped resume.
        val ifilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        registerReceiver(batteryReceiver, ifilter)

        // skipResume is used once: it is cleared here, so the following resume runs in full.
        if (skipResume) {
            skipResume = false
            return
        }

        // acquire is tried unconditionally, and then again only if the lock does not report itself
        // as held.
        wakeLock?.acquire()

        if (wakeLock != null && !wakeLock!!.isHeld) {
            wakeLock!!.acquire()
        }

        this.resumed = true
        // A new handler with this activity as its Callback is created, and pollTask is posted
        // once.
        this.handler = Handler(this)
        this.handler.post(pollTask)

        // When the GPS provider is off, GPS is turned on and gpsRequested is set only if
        // AppUtils.isGpsWidgetExported returns true. No location listener is registered on this
        // resume.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            if (AppUtils.isGpsWidgetExported(this)) {
                gpsRequested = true
                AppUtils.turnOnGps(this)
            }
        } else {
            try {
                // The last known GPS fix, if any, seeds the session's latitude and longitude. A
                // missing fix or any exception leaves them unchanged.
                val lastLoc = locationManager.getLastKnownLocation(
                    LocationManager.GPS_PROVIDER)

                if (lastLoc != null) {
                    val latitude = lastLoc.latitude
                    val longitude = lastLoc.longitude

                    sharedDivingSession.latitude = latitude
                    sharedDivingSession.longitude = longitude
                }
            } catch (e: Exception) {
            }

            locationListener = LocationUpdateListener(this, 0)
            try {
                // A 0 ms interval and 0 m distance request every GPS-provider update.
                // locationListener is replaced on each resume.
                locationManager.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER, 0L,
                    0f, locationListener!!)
            } catch (e: SecurityException) {
                // A SecurityException, thrown when location permission is missing, clears
                // gpsRequested and leaves no updates registered.
                gpsRequested = false
                e.printStackTrace()
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Recording in the preview follows window focus, so it stops while a dialog or another
        // window has focus.
        mRealTimePhotoView.setRecording(hasFocus)
    }

    override fun onDisplayModeChanged(mode: Int) {
    }

    override fun hostContext(): Context {
        return this
    }

    /**
     * Always reports mode 0. onDisplayModeChanged above ignores any change.
     */
    override fun displayMode(): Int {
        return 0
    }

}
