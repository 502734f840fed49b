/*
 * Runs a dive session between the screen and one of two recorders, a DiveTracker in simple mode or
 * otherwise a DivingManager. attach loads the configuration and resets the recorder. After that,
 * updateSensor converts each raw reading to a scaled depth, tracks the peak and forwards the
 * reading to the recorder. Photos, flushing, stopping, elapsed time and location saves each branch
 * on useSimpleMode. stopRecording in full mode also resets the static calibration fields on
 * DivingManager and UploadManager, which every instance shares.
 */
package app.diving3

import android.graphics.PointF
import android.os.Handler
import androidx.core.content.res.a_2
import app.dispatch.TaskRunnable
import app.dive.sync.TypeResolver
import app.glide.MediaPaths
import app.login.handlers.DeferredRunnable
import settings.AppSettings
import app.units.AppUtils
import app.units.PrefsHolder
import diving.DivingBaseViewModel
import com.ao.minevel.data.Entity.ConfigDatas
import com.ao.minevel.data.Entity.DiveDataType
import com.ao.minevel.data.Entity.Divedata
import com.ao.minevel.data.Entity.DivingStatus
import com.ao.minevel.data.Entity.Media
import com.ao.minevel.data.Entity.WaterType
import repository.ConfigRepository
import repository.DataRepository
import repository.DivingStatusRepository
import java.util.Arrays
import java.util.Date

open class DivingPresenter(activity: ScreenSettings, viewModel: DivingBaseViewModel) {
    var callback: DeviceScanListener? = null
    val viewModel: DivingBaseViewModel = viewModel
    val point = PointF()
    var isEnabled = true
    // The BLE link to the mini is up (set by the GATT callbacks).
    @JvmField
    var isConnected = false
    var activity: ScreenSettings? = activity
    var recorder: DivingManager? = null
    var simulatedRecorder: DiveTracker? = null
    var useSimpleMode = true
    var divingStatus: DivingStatus? = null
    val eventListener: TypeResolver = TypeResolver(this)
    var isStopped = false

    /**
     * Holds the latest converted depth times UploadManager.depthScale, not a maximum. The running
     * maximum is kept in peakDepth.
     */
    var maxDepth = 0f
    var lastY = 0f
    var isSurfaced = false
    var lastX = 0f
    var isSeaWater = false
    var isMetric = false
    var peakDepth = 0f
    var nitroxPercent = 0
    var housingModeCode = 0
    var hasStarted = false
    // Deep stop active (DivingManager.syncStateFlags); the graph draws the stop line while set.
    var hasEnded = false
    // Safety stop active (DivingManager.syncSafetyState), and the safety stop depth in meters.
    var isFirstDive = false
    var sampleRate = 0
    var currentStopZone = StopZone.NONE
    var sampleCount = 0
    var sequenceIndex = 0
    var isMuted = false
    var isLogged = false
    var miniBatteryLogged = false
    var latitude = 0.0
    var longitude = 0.0
    var trackingLocation = false
    var eventCount = 0
    /**
     * After updateDive, this is the truncated DivingManager.batteryLevel. loadConfig sets it to
     * -1.
     */
    var rawDepth = 0
    var handler: Handler? = null
    var pendingRunnable: TaskRunnable? = null

    /**
     * useSimpleMode still holds its initializer true here, so construction creates only the
     * DiveTracker. The full-mode branches dereference recorder with !!, so turning the flag off
     * needs a DivingManager assigned first.
     */
    init {
        if (useSimpleMode) {
            simulatedRecorder = DiveTracker(activity.getDiveContext(), this)
        } else {
            recorder = DivingManager(activity.getDiveContext(), this)
        }
    }

    /**
     * Call this before sensor updates. It chooses sea or fresh water for depth conversion, resets
     * the recorder and clears the start, stop and surfaced flags.
     */
    open fun attach(callback: DeviceScanListener) {
        this.callback = callback
        PrefsHolder.refresh()
        loadConfig()
        hasStarted = false
        isStopped = false
        isSurfaced = false
    }

    fun loadConfig() {
        val config = AppSettings.currentConfig()
        housingModeCode = config.housingMode.code
        nitroxPercent = config.nitrox
        // A stored 0 is treated as unset and defaults to 21 percent.
        if (nitroxPercent == 0) {
            nitroxPercent = 21
        }
        isMetric = config.isMetric()
        isSeaWater = config.seaType == WaterType.SEA

        val repository = DivingStatusRepository.Companion
        divingStatus = repository.getInstance().getDivingStatus()

        if (useSimpleMode) {
            simulatedRecorder!!.reset(isSeaWater)
        } else {
            recorder!!.reset()
        }

        maxDepth = 0f
        peakDepth = 0f
        lastY = 0f
        rawDepth = -1
        eventCount = 0
        isLogged = false
        miniBatteryLogged = false
    }

    /**
     * Both UI posts dereference activity with !!, so they throw once it has been cleared.
     */
    fun notifyStatus(status: Int) {
        val handler = activity
        handler!!.runOnUiThread(a_2(status, 3, this))
    }

    fun postMessage(message: String) {
        val handler = activity
        handler!!.runOnUiThread(DeferredRunnable(3, this, message))
    }

    fun updateSensor(depth: Float, pressure: Float, battery: Float) {
        if (useSimpleMode) {
            updateDepth(depth, pressure, battery)
        } else {
            // Readings that arrive while the manager is finishing are dropped entirely, including
            // the battery log below.
            if (recorder!!.finishing) {
                return
            }
            updateDive(depth, pressure, battery)
        }
        // Writes the reading to the stored config once per loadConfig cycle, because loadConfig
        // clears miniBatteryLogged.
        if (!miniBatteryLogged) {
            miniBatteryLogged = true
            val repository = ConfigRepository.Companion
            val data = repository.getInstance().getConfig(false)
            data.lastMiniBattery = battery.toInt()
            repository.getInstance().updateConfigData(data, ConfigDatas.LAST_MINI_BATTERY)
        }
    }

    fun updateDepth(depth: Float, pressure: Float, battery: Float) {
        val manager = simulatedRecorder
        lastX = depth
        // The recorder converts the reading with its own water setting. The peak is updated before
        // the reading is forwarded.
        maxDepth = manager!!.calcDepthFromPressure(depth, pressure) * UploadManager.depthScale
        lastY = pressure
        if (peakDepth < maxDepth) {
            peakDepth = maxDepth
        }
        manager.updateDepth(depth, pressure)
    }

    fun updateDive(depth: Float, pressure: Float, temperature: Float) {
        val manager = recorder
        lastX = depth
        maxDepth = DivingManager.pressureToDepth(depth, pressure, isSeaWater) * UploadManager.depthScale
        lastY = pressure
        val state = manager!!.state
        // While the state tracks location, a fixed value replaces the averaged reading and no
        // samples are collected.
        if (state!!.trackingLocation) {
            DivingManager.batteryLevel = 77.0f
        } else if (!DivingManager.tempReady) {
            // Averages the first five non-zero readings
            var tempValue = 0f
            // Zero readings are skipped and do not count toward the five. Setting tempReady at the
            // fifth sample stops further writes, so the index stays within 0..4 until
            // stopRecording resets the counters. Sorting before summing all five does not change
            // the mean, so 20, 21, 22, 23 and 24 average to 22.
            if (temperature != 0f) {
                val tempSamples = DivingManager.surfaceSamples
                val tempIdx = DivingManager.sampleCounter
                DivingManager.sampleCounter++
                tempSamples[tempIdx] = temperature
                if (DivingManager.sampleCounter == 5) {
                    DivingManager.tempReady = true
                    Arrays.sort(DivingManager.surfaceSamples)
                    for (i in 0 until 5) {
                        tempValue += DivingManager.surfaceSamples[i]
                    }
                    DivingManager.batteryLevel = tempValue / 5
                }
            }
        }
        rawDepth = DivingManager.batteryLevel.toInt()
        if (peakDepth < maxDepth) {
            peakDepth = maxDepth
        }
        manager.onSensorData(depth, pressure)
    }

    fun flushPending() {
        if (useSimpleMode) {
            val sim = simulatedRecorder
            // Creates a logbook and flushes only when media are pending, so an empty queue leaves
            // nothing behind.
            if (sim!!.pendingMedia.size != 0) {
                sim.createLogbook(true)
                sim.flushPendingMedia(true)
            }
            return
        }

        val manager = recorder
        val samples = manager!!.divedataList
        val samplesSize = samples!!.size
        val mediaList = manager.mediaQueue
        val mediaSize = mediaList.size
        // Queued media are written to a new log only if a dive state exists.
        if (manager.state != null) {
            if (mediaSize != 0) {
                manager.startNewLog()
                manager.flushMedia(0)
            }
        }
    }

    fun addPhoto(path: String?) {
        if (useSimpleMode) {
            simulatedRecorder!!.addPhoto(path, DiveDataType.PHOTO)
            return
        }

        val manager = recorder!!
        // Outside a dive, the photo is only queued under the queue's lock for a later
        // flushPending. During a dive it becomes a sample carrying the current readings and
        // coordinates. A null path throws in either case.
        synchronized(manager.mediaQueue) {
            if (!manager.isDiving) {
                MediaPaths.register(path)
                manager.mediaQueue.add(
                    Media().apply {
                        updateInfo(AppUtils.generateUuid(), path!!, DiveDataType.PHOTO, manager.dateFormat!!.format(Date()))
                    }
                )
                return
            }
        }

        val sensorData = Divedata(
            DiveDataType.PHOTO,
            manager.temperature,
            manager.elapsedTime,
            manager.depthMeters,
            manager.pressure,
            "",
            manager.state!!.longitude,
            manager.state!!.latitude
        )
        manager.addSample(sensorData, -1)
        val media = Media().apply {
            updateInfo(AppUtils.generateUuid(), path!!, DiveDataType.PHOTO, manager.dateFormat!!.format(Date()))
        }
        manager.mediaList!!.add(media)
        manager.addPhoto(media, sensorData)
    }

    fun getDataList(): ArrayList<Media>? {
        if (useSimpleMode) {
            // Simple mode returns a new empty list on every call, not the tracked media.
            return ArrayList()
        }
        return recorder!!.mediaList
    }

    fun stopRecording() {
        // Simple mode returns before the static reset below, so its calibration state carries over
        // to the next dive.
        if (useSimpleMode) {
            if (simulatedRecorder!!.isDiving) {
                simulatedRecorder?.finishDive()
            }
            return
        }

        val manager = recorder
        if (manager!!.isDiving) {
            manager.stopDiving()
        }

        DivingManager.dataReady = false
        DivingManager.lastSurfaceMillis = 0
        DivingManager.zeroOffset = 0.0
        DivingManager.pressureReady = false
        DivingManager.tempReady = false
        DivingManager.pressureSampleCount = 0
        DivingManager.sampleCounter = 0
        DivingManager.altitude = 0f
        // Fresh arrays make the next dive's five-sample averaging start from empty.
        DivingManager.pressureSamples = FloatArray(5)
        DivingManager.surfaceSamples = FloatArray(5)
        DivingManager.batteryLevel = -1f
        DivingManager.surfacePressure = 1013.25f
        UploadManager.baseScale = 1
        UploadManager.depthScale = 1
    }

    fun getCount(): Int {
        if (useSimpleMode) {
            return simulatedRecorder!!.elapsedDiveTime.toInt()
        }
        val manager = recorder
        // Returns 0 until the manager has a non-negative start time.
        return if (manager!!.startTime >= 0) {
            manager.getElapsedTime().toInt()
        } else {
            0
        }
    }

    fun setTracking(enabled: Boolean) {
        trackingLocation = enabled
        if (enabled) {
            val diveRunnable = TaskRunnable(this, 13)
            // Handler() binds to the calling thread's Looper, so this must run on a Looper thread.
            // Any earlier pending run is cancelled first, so only one delayed task stays queued.
            val h = Handler()
            pendingRunnable?.let { handler?.removeCallbacks(it) }
            pendingRunnable = diveRunnable
            handler = h
            h.postDelayed(diveRunnable, 500L)
        } else {
            // Disabling cancels the pending run but keeps handler and pendingRunnable. They are
            // always assigned together, so the !! holds whenever handler is set.
            val h = handler
            if (h != null) {
                h.removeCallbacks(pendingRunnable!!)
            }
        }
    }

    /**
     * Both UI forwards do nothing once activity is null.
     */
    fun setStatus(value: Int) {
        activity?.updateStatus(value)
    }

    fun saveLocation() {
        val repository = DataRepository.Companion
        if (useSimpleMode) {
            val sim = simulatedRecorder
            val state = sim!!.viewModel
            if (state != null) {
                val lng = state.longitude
                val lat = state.latitude
                val log = sim.logbook
                // Coordinates of exactly 0,0 are treated as no fix, and nothing is saved without a
                // logbook. Both modes apply the same rule and differ only in where the position
                // comes from.
                if (log != null && (lng != 0.0 || lat != 0.0)) {
                    log.longitude = lng
                    log.latitude = lat
                    repository.getInstance().saveLogbookDetail(log)
                }
            }
            return
        }

        val manager = recorder
        val state = manager!!.state
        if (state != null) {
            val lng = state.longitude
            val lat = state.latitude
            val log = manager.logbook
            if (log != null && (lng != 0.0 || lat != 0.0)) {
                log.longitude = lng
                log.latitude = lat
                repository.getInstance().saveLogbookDetail(log)
            }
        }
    }

    fun refreshUi() {
        activity?.refreshUi()
    }
}
