/*
 * Turns pressure-sensor readings into a dive log and a set of live dive-computer alerts.
 * onSensorData is the entry point and passes through three phases: idle, logging (deeper than 1.5
 * m) and diving (at least 2.5 m and 10 s after logging began). When the diver has stayed within
 * 1.5 m of the surface for 120 s, it calls stopDiving. Each reading converts pressure to depth,
 * advances a DecompressionModel, and while diving runs the remaining-time, oxygen, fast-ascent,
 * decompression, safety-stop, deep-stop and critical-depth checks, which copy their flags onto the
 * DivingPresenter. Samples build up in divedataList and are persisted through DataRepository once
 * diving is confirmed. finishDive sends analytics, stores the tissue state and a no-fly deadline,
 * uploads the log and resets all per-dive state. Calibration, surface pressure, altitude and the
 * clock live in the companion object and are shared by every instance.
 */
package app.diving3

import analytics.AnalyticsTracker
import android.content.Context
import android.location.LocationManager
import android.util.Log
import com.ao.minevel.R
import com.ao.minevel.data.Entity.DiveDataType
import com.ao.minevel.data.Entity.DiveEvent
import com.ao.minevel.data.Entity.Divedata
import com.ao.minevel.data.Entity.DivingStatus
import com.ao.minevel.data.Entity.LOGOUT_USER_ID
import com.ao.minevel.data.Entity.Logbook
import com.ao.minevel.data.Entity.Media
import com.ao.minevel.ui.base.MinevelApplication
import com.google.firebase.analytics.FirebaseAnalytics
import app.glide.MediaPaths
import app.diving2.LocationUpdater
import network.HttpTask
import app.render.TaggedWrapper
import repository.DataRepository
import repository.DivingStatusRepository
import session.UserSession
import settings.SettingsProvider
import app.data.store.SyncDataStore
import app.units.AppUtils
import settings.AppSettings as UserSettings
import viewmodel.BleConnectionTarget as AlertLevel
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Date
import java.util.Locale
import kotlin.math.max

/**
 * onSensorData, stopDiving and finishDive lock on the instance, while divedataList and mediaQueue
 * each use their own lock for list changes.
 */
open class DivingManager {
    /**
     * Receives every flag, alert and status this class produces; nearly every method dereferences
     * it with !!, so it must be set before readings arrive (the no-argument constructor leaves it
     * null).
     */
    var state: DivingPresenter? = null
    /**
     * Used for the location service in finishDive and, with !!, for message strings in
     * calibratePressure.
     */
    var context: Context? = null
    /**
     * Media attached to the current log; its size is written to the logbook as imgCount, and reset
     * replaces it with a new list.
     */
    var mediaList = ArrayList<Media>()

    /**
     * Clock time of the last sample appended or inserted; once 30 s have passed since it, the next
     * reading adds a sample instead of overwriting the last one.
     */
    var lastSampleTime = 0f
    /**
     * CLOCK.now() at the latest reading; the code compares it in seconds (30, 120, 600) and
     * divides differences by 60 before passing them to the tissue model as minutes.
     */
    var time = 0f
    var pressure = 0f
    var temperature = 0f
    var depthMeters = 0f
    /**
     * depthMeters / 0.3048, so 10 m gives about 32.81 ft.
     */
    var depthFeet = 0f

    private var averageDepth = 0f
    private var averageTemperature = 0f
    private var averageVelocity = 0f
    /**
     * maxDepthFeet, maxDepthMeters and bottomTemperature change together in updateDepth, so
     * bottomTemperature is the temperature read at the deepest point so far.
     */
    var maxDepthFeet = 0f
    var maxDepthMeters = 0f
    var bottomTemperature = 0f
    /**
     * isLogging becomes true when the diver first goes deeper than 1.5 m; isDiving becomes true
     * once the dive is confirmed. Only then are samples persisted and the dive checks run.
     */
    var isLogging = false
    var isDiving = false

    var logbook: Logbook? = null

    /**
     * Ordered samples for the current dive; a sample's position becomes its diveDataLogSeq. Adds,
     * replacements and clears lock on the list itself.
     */
    val divedataList = ArrayList<Divedata>()
    /**
     * Latches so that addPhoto and addVideo each pick a cover image at most once per dive.
     */
    private var videoCoverSet = false
    private var photoCoverSet = false
    var startMillis = 0L
    /**
     * Clock time at which logging began; reset sets it to -1, and updateDepth only refreshes
     * elapsedTime while it is zero or more.
     */
    var startTime = 0f
    @JvmField
    var elapsedTime = 0f
    /**
     * Depth in feet at the last tissue-model integration step, used as the start depth of the next
     * step.
     */
    private var lastDepthRecorded = 0f
    /**
     * True from the start of finishDive until saveDiveLog completes.
     */
    var finishing = false
    /**
     * False until updateTissueModel has seeded the tissue model from the stored DivingStatus;
     * reset also uses it as the false value for every other flag.
     */
    private var modelInitialized = false

    /**
     * Latches so each alert fires once per crossing of its limit; they are released only after 3 s
     * back within the limit.
     */
    private var criticalDepthAlerted = false
    private var oxygenAlerted = false
    /**
     * surfaceTracking is set when a diving reading is within 1.5 m of the surface, and
     * lastFlyCheck holds the whole-second time at which that began; 120 s later the dive is
     * stopped.
     */
    var surfaceTracking = false
    var lastFlyCheck = 0

    var startDate: String? = null
    /**
     * Used for startDate, endDate and the logbook dates, and fixed to an English locale so the
     * digits and layout don't depend on the device.
     */
    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)

    /**
     * Ring buffers of the last seven depth (feet), scaled-time and velocity values for the
     * ascent-rate check; fastUpIndex counts every reading and its value modulo 7 picks the slot.
     */
    private var fastUpIndex = 0
    private lateinit var fastUpDepth: FloatArray
    private lateinit var fastUpTime: FloatArray
    private lateinit var fastUpVelocity: FloatArray

    /**
     * 91 entries, one per whole metre of depth from 0 to 90 m, each holding the model's
     * ascent-time result capped at 90; updateDeepStop compares noDecoLimit against it.
     */
    private var noDecoTable: ArrayList<Int>? = null
    /**
     * computeAscentTime at the current depth, refreshed on every reading; a value of 0 or less
     * starts decompression, and values of 10 or less drive the remaining-time alerts.
     */
    private var noDecoLimit = 0
    /**
     * Clock time of the last tissue-model integration step, which runs once more than 5 s have
     * passed.
     */
    private var lastDepthLogTime = 0f

    /**
     * Media captured before the dive is confirmed; recordAllSamples inserts it into the log, and
     * finishDive clears it.
     */
    val mediaQueue = ArrayList<Media>()
    /**
     * Makes finishDive run only once per dive; reset clears it.
     */
    var stopped = false

    /**
     * Flags of the fast-ascent, deep-stop, decompression and safety-stop state machines. Each
     * check below reads and writes only these and the timers that follow, and the presenter sees
     * them only through the sync methods.
     */
    private var fastUpWarned = false
    var deepStopActive = false
    private var decoActive = false
    private var safetyStopActive = false
    private var ascentStarted = false
    private var deepStopReached = false
    private var deepStopRecorded = false
    private var decoStarted = false
    private var decoWaiting = false
    /**
     * Set when decompression starts and cleared only by reset, so it decides the 18 h or 24 h
     * no-fly floor in saveDivingStatus even after the stop has been completed.
     */
    private var decoDiving = false
    private var safetyStopAlerted = false
    private var lastSaveTime = 0f
    /**
     * Time at which the last safety stop was completed; after 600 s the safety stop can re-arm at
     * depths beyond 6.5 m.
     */
    private var lastSurfaceTime = 0f
    private var remainingAlertShown = false
    private var startDecoTime = 0f

    /**
     * Time the diver first left the decompression window; after 120 s away the stop is abandoned
     * and searched for again.
     */
    private var decoWarningTime = 0f

    /**
     * Seconds left at each kind of stop, counted down by the time between readings while the diver
     * stays inside that stop's window.
     */
    private var deepStopRemainingTime = 0f
    private var safetyStopRemainingTime = 0f
    private var decoRemainingTime = 0f
    private var deepStopTargetDepth = 0f
    private var currentDecoDepth = 0f
    /**
     * Stop depth returned by computeCeiling; currentDecoDepth is this value × 0.3048.
     */
    private var currentDecoStopIndex = 0
    private var deepStopElapsedTime = 0f
    /**
     * violationTime and violationVelocity add up the time span and ascent distance of the windows
     * in which a fast ascent was flagged; saveDivingStatus stores their ratio as the average
     * velocity.
     */
    private var violationTime = 0f
    private var violationVelocity = 0f
    /**
     * Set when a dive ends while decompression is still active, which raises the no-fly floor to
     * 24 h.
     */
    private var deepDecoRepeat = false
    /**
     * 1 for a first dive; a repeat dive takes the stored number plus one, and a dive resumed
     * within 10 min keeps the stored number.
     */
    private var diveNumber = 0
    private val tissueModel = DecompressionModel(1)

    private var lastModelDepth = 0f
    private var lastModelResetTime = 0f

    private var safetyStopStartTime = 0f
    private var deepStopStartTime = 0f
    private var lastRemainingAlertTime = 0f
    private var lastCriticalAlertTime = 0f
    private var lastToxicAlertTime = 0f
    private var lastSafetyAlertTime = 0f
    private var remainingAlertIndex = 0
    /**
     * Indexed by the alert band in minutes (1, 3, 5 or 10), holding the time each band last
     * alerted, so 11 slots are needed.
     */
    private var remainingTimes = FloatArray(11)

    /**
     * Keeps the application context instead of the one passed in; a null context throws here.
     */
    constructor(context: Context?, state: DivingPresenter?) {
        this.context = context!!.applicationContext
        this.state = state
    }

    /**
     * Restores the stored surface pressure only if it was saved within the last 24 h (86,400,000
     * ms), then resets. The temperature defaults to the last dive's stored average, or to 25 when
     * none has been stored.
     */
    constructor() {
        val store = SettingsProvider.syncDataStore()!!
        val updated = store.getLongPref("updateTimeForSurfaceHpaPressure")
        if (updated > 0L && System.currentTimeMillis() - updated < 86400000L) {
            surfacePressure = SettingsProvider.syncDataStore()!!.getFloatPref("surfaceHpaPressure")
        }
        reset()
        temperature = SettingsProvider.syncDataStore()!!.getFloatPref("recent_temperature")
        if (temperature == 0.0f) {
            temperature = 25.0f
        }
    }

    /**
     * Persists one sample and brings the logbook summary up to date with it. diveDataLogSeq is the
     * sample's index in divedataList, so the sample must be in the list before this is called. The
     * log's end date is moved to now each time, and its diving time is whole minutes: 605 s gives
     * 10.
     */
    fun recordSample(divedata: Divedata) {
        divedata.logId = logbook!!.logId
        divedata.diveDataId = AppUtils.generateUuid()
        divedata.diveDataLogSeq = divedataList.indexOf(divedata)
        DataRepository.getDiveDataInstance().insertDiveData(divedata)
        // Running mean over the samples up to this one's position. For example, with 3 samples, a
        // mean of 20 and a new reading of 23 gives (23 + 2 × 20) / 3 = 21.
        averageTemperature =
            if (divedata.diveDataLogSeq == 0) divedata.temperature else (divedata.temperature + divedata.diveDataLogSeq * averageTemperature) / (divedata.diveDataLogSeq + 1)
        val endTime = Date()
        val endString = dateFormat.format(endTime)
        endString?.let {
            logbook!!.endDate = it
        }
        logbook!!.endDateMillisecond = endTime.time
        logbook!!.divingTime = divedata.elapsedTime.toInt() / 60
        logbook!!.maxDepth = maxDepthMeters
        logbook!!.avgTemp = averageTemperature
        logbook!!.bottomTemp = bottomTemperature
        DataRepository.getInstance().saveLogbookMeta(logbook!!)
    }

    /**
     * Creates and inserts a log that starts and ends now and is marked onlyMedia, for media
     * recorded without a confirmed dive.
     */
    open fun startNewLog() {
        val presenter = state!!
        val longitude = presenter.longitude
        val latitude = presenter.latitude
        logbook = Logbook()
        logbook!!.logId = AppUtils.generateUuid()
        val model = UserSession.currentUser()
        logbook!!.userId = model?.userId ?: LOGOUT_USER_ID
        logbook!!.startDate = dateFormat.format(Date())
        val now = Date()
        logbook!!.endDate = dateFormat.format(now)
        logbook!!.divingTime = 0
        logbook!!.endDateMillisecond = now.time
        logbook!!.longitude = longitude
        logbook!!.latitude = latitude
        logbook!!.nitroxLevel = presenter.nitroxPercent
        logbook!!.onlyMedia = true
        logbook!!.generatedDevice = AppUtils.getDeviceName()!!
        DataRepository.getInstance().insertLogbook(logbook!!)
    }

    /**
     * Creates and inserts the dive's log, dated from when logging began (startDate, startMillis)
     * rather than from when the dive was confirmed, so it needs the fields set in onSensorData.
     */
    open fun restoreLog() {
        val presenter = state!!
        val longitude = presenter.longitude
        val latitude = presenter.latitude
        logbook = Logbook()
        logbook!!.logId = AppUtils.generateUuid()
        val model = UserSession.currentUser()
        logbook!!.userId = model?.userId ?: LOGOUT_USER_ID
        logbook!!.startDate = startDate!!
        logbook!!.endDate = startDate!!
        logbook!!.endDateMillisecond = startMillis
        logbook!!.longitude = longitude
        logbook!!.latitude = latitude
        logbook!!.nitroxLevel = presenter.nitroxPercent
        logbook!!.generatedDevice = AppUtils.getDeviceName()!!
        DataRepository.getInstance().insertLogbook(logbook!!)
    }

    /**
     * Records the sample first so that its diveDataId exists for the photo. The cover is taken
     * from the first photo shot deeper than 3 m, with any ".mp4" in the file name changed to
     * ".jpeg".
     */
    fun addPhoto(photo: Media, sample: Divedata) {
        recordSample(sample)
        photo.diveDataId = sample.diveDataId
        if (sample.depth > 3.0f && !videoCoverSet) {
            videoCoverSet = true
            logbook!!.coverImgFileName = photo.fileName.replace(".mp4", ".jpeg")
            DataRepository.getInstance().saveLogbookEntry(logbook!!)
        }
        DataRepository.getMediaInstance().insertMedia(photo)
        logbook!!.imgCount = mediaList.size
        DataRepository.getInstance().saveLogbookNotes(logbook!!)
    }

    /**
     * Same as addPhoto, except that the first item passed in becomes the cover whatever its depth.
     * flushMedia sends every queued item, photo or video, through this method.
     */
    fun addVideo(video: Media, sample: Divedata) {
        recordSample(sample)
        video.diveDataId = sample.diveDataId
        if (!photoCoverSet) {
            photoCoverSet = true
            logbook!!.coverImgFileName = video.fileName.replace(".mp4", ".jpeg")
            DataRepository.getInstance().saveLogbookEntry(logbook!!)
        }
        DataRepository.getMediaInstance().insertMedia(video)
        logbook!!.imgCount = mediaList.size
        DataRepository.getInstance().saveLogbookNotes(logbook!!)
    }

    /**
     * Runs once, when the dive is confirmed. It inserts the log, persists the surface sample at
     * index 0, inserts the queued media right after it, and then persists the remaining samples.
     * Example: [surface, s1, s2] with two queued items becomes [surface, m1, m2, s1, s2];
     * flushMedia returns 3, so s1 and s2 are persisted at 3 and 4. The media samples are persisted
     * by addVideo.
     */
    fun recordAllSamples() {
        restoreLog()
        recordSample(divedataList[0])
        val mediaIndex = flushMedia(1)
        for (i in mediaIndex until divedataList.size) {
            recordSample(divedataList[i])
        }
    }

    /**
     * Stores the tissue state, violation data, altitude, averages and a no-fly deadline as the
     * presenter's DivingStatus. The status is first filled from the presenter's copy, so fields
     * not set here keep their earlier values.
     */
    fun saveDivingStatus(async: Boolean) {
        var pressuresStr = ""
        for (pressure in tissueModel.tissuePressures) {
            pressuresStr = "${pressuresStr}${pressure},"
        }
        // Drops the trailing comma
        val trimmed = pressuresStr.substring(0, pressuresStr.length - 1)
        val status = DivingStatus()
        val presenter = state!!
        presenter.divingStatus?.let { status.update(it) }
        status.tissuePressures = trimmed
        status.lastDivingMillisecond = System.currentTimeMillis()
        // Only computed when there is violation time, which avoids dividing by zero.
        if (violationTime > 0.0f) {
            status.averageVelocityDuringViolation = violationVelocity / violationTime
        }
        status.violationTime = violationTime
        status.lastDivingAltitude = altitude
        if (SyncDataStore.instance == null) {
            SyncDataStore.instance = SyncDataStore(MinevelApplication.context())
        }
        // Milliseconds still left on the previous no-fly deadline; this is negative once that
        // deadline has passed, and max() turns it into 0.
        val flyDelay = SyncDataStore.instance!!.getLongPref("prev_fly_time_millisecond") - Date().time
        // In hours: the previous remaining hours plus computeMaxTime in minutes / 60, weighted 1.5
        // on repeat dives. Example: 480 on a second dive gives 12 h, and with 3 h left from before
        // the total is 15.
        var allowedFly = max(flyDelay, 0L) / 3600000 +
            if (diveNumber > 1) (tissueModel.computeMaxTime() / 60.0f * 1.5).toLong() else (tissueModel.computeMaxTime() / 60.0f * 1).toLong()
        // Floors: 24 h after a dive that ended with decompression still active, 18 h after any
        // decompression, 12 h otherwise. The 15 h in the example stays 15 without decompression
        // and becomes 18 with it.
        allowedFly = if (decoDiving) {
            if (deepDecoRepeat) {
                max(allowedFly, 24L)
            } else {
                max(allowedFly, 18L)
            }
        } else {
            max(allowedFly, 12L)
        }
        status.allowedFlyMillisecond = Date(allowedFly * 60 * 60 * 1000 + Date().time).time
        // Averages every sample in the list, including the surface and media samples, reading
        // component6 as depth and component8 as temperature.
        if (divedataList.size > 0) {
            var depthSum = 0.0f
            var tempSum = 0.0f
            for (divedata in divedataList) {
                val depth = divedata.component6()
                tempSum += divedata.component8()
                depthSum += depth
            }
            averageDepth = depthSum / divedataList.size
            averageTemperature = tempSum / divedataList.size
            if (SyncDataStore.instance == null) {
                SyncDataStore.instance = SyncDataStore(MinevelApplication.context())
            }
            // Saved so that the next no-argument construction starts from this temperature.
            SyncDataStore.instance!!.putFloatPref("recent_temperature", averageTemperature)
        }
        status.averageDepthOfLastDiving = averageDepth
        status.lastDivingNumber = diveNumber
        DivingStatusRepository.getInstance().updateDivingStatus(status)
        // The periodic saves from updateTissueModel pass false; only finishDive also updates the
        // presenter's in-memory status.
        if (async) {
            presenter.divingStatus?.update(status)
        }
    }

    /**
     * Overwrites the last sample with this reading while keeping that sample's type and eventName,
     * so between 30 s appends an event sample at the end takes on the newest sensor values. The
     * list must not be empty.
     */
    fun replaceLastSample(pressure: Float, depth: Float, temp: Float, elapsedTime: Float) {
        val sample =
            Divedata(DiveDataType.SENSOR, temp, elapsedTime, depth, pressure, "", state!!.longitude, state!!.latitude)
        synchronized(divedataList) {
            val last = divedataList[divedataList.size - 1]
            val type = last.component3()
            val eventName = last.component9()
            sample.diveDataType = type
            sample.eventName = eventName
            divedataList[divedataList.size - 1] = sample
        }
    }

    /**
     * Converts the reading to metres (scaled by Clock.depthCorrection) and feet, updates the
     * maximum depth and the elapsed time, and posts the depth to the view model, whose
     * depthReading must already hold a value.
     */
    open fun updateDepth(pressure: Float, temp: Float) {
        this.pressure = pressure
        val presenter = state!!
        depthMeters = pressureToDepth(pressure, temp, presenter.isSeaWater) * Clock.depthCorrection
        depthFeet = depthMeters / 0.3048f
        temperature = temp
        time = CLOCK.now()

        if (maxDepthFeet < depthFeet) {
            maxDepthFeet = depthFeet
            maxDepthMeters = depthMeters
            bottomTemperature = temperature
        }
        if (startTime >= 0) {
            elapsedTime = getElapsedTime()
        }

        val viewModel = presenter.viewModel
        val depthReading = viewModel.depthReading.value!!
        depthReading.depth = depthMeters
        viewModel.depthReading.postValue(depthReading)
    }

    /**
     * The sample is always added to the list, but only persisted once diving; before that,
     * recordAllSamples persists it when the dive is confirmed.
     */
    fun recordEvent(pressure: Float, depth: Float, temp: Float, elapsedTime: Float, eventType: DiveEvent) {
        val presenter = state!!
        val sample =
            Divedata(DiveDataType.EVENT, temp, elapsedTime, depth, pressure, eventType.name, presenter.longitude, presenter.latitude)
        addSample(sample, -1)
        if (isDiving) {
            recordSample(sample)
        }
    }

    /**
     * Same as recordEvent, for a plain sensor sample.
     */
    fun recordSensorSample(pressure: Float, depth: Float, temp: Float, elapsedTime: Float) {
        val presenter = state!!
        val sample =
            Divedata(DiveDataType.SENSOR, temp, elapsedTime, depth, pressure, "", presenter.longitude, presenter.latitude)
        addSample(sample, -1)
        if (isDiving) {
            recordSample(sample)
        }
    }

    /**
     * For each queued item, inserts a placeholder sample of the item's type with surface values
     * (depth 0, elapsed 0, 1013.25) at consecutive positions starting at mediaIndex, then attaches
     * the item. Returns the position after the last insert. Photos are also passed to
     * MediaPaths.onPhotoSaved.
     */
    fun flushMedia(mediaIndex: Int): Int {
        var index = mediaIndex
        synchronized(mediaQueue) {
            for (media in mediaQueue) {
                if (media.fileType === DiveDataType.PHOTO) {
                    MediaPaths.onPhotoSaved(media.fileName)
                }
                val sample = Divedata(
                    media.fileType, temperature, 0f, 0f, 1013.25f, "", state!!.longitude, state!!.latitude
                )
                addSample(sample, index++)
                mediaList.add(media)
                addVideo(media, sample)
            }
            mediaQueue.clear()
            return index
        }
    }

    /**
     * -1 appends; any other index inserts at that position. Both restart the 30 s sampling timer.
     */
    fun addSample(sample: Divedata, index: Int) {
        synchronized(divedataList) {
            if (index == -1) {
                divedataList.add(sample)
            } else {
                divedataList.add(index, sample)
            }
            lastSampleTime = time
        }
    }

    fun checkStopZones(deepStop: Float, depth: Float, skip: Boolean) {
        val zones = floatArrayOf(
            deepStop - 2.1f,
            deepStop - 0.6f,
            deepStop,
            deepStop + 3.0f,
            deepStop + 3.0f + 0.6f,
            deepStop + 3.0f + 2.1f,
            10000.0f
        )
        val actions = arrayOf(
            StopZone.DOWN_FORCE, StopZone.DOWN_FORCE, StopZone.DOWN_RECOMMEND,
            StopZone.ALLOW, StopZone.UP_RECOMMEND, StopZone.UP_FORCE, StopZone.UP_FORCE
        )
        if (skip) {
            actions[0] = StopZone.NONE
            actions[6] = StopZone.NONE
            actions[5] = StopZone.NONE
        }
        for (i in zones.indices) {
            if (depth <= zones[i]) {
                return
            }
        }
    }

    /**
     * The limit is AppUtils.calculateMod for the presenter's nitrox percentage. Crossing it alerts
     * once, and records an event only if 5 s have passed since the last alert. The latch clears
     * after 3 s back within the limit: crossing at 100 s and rising at 101 s keeps it set until
     * 103 s.
     */
    fun checkCriticalDepth() {
        val presenter = state!!
        val maxDepth = AppUtils.calculateMod(presenter.nitroxPercent)
        if (depthMeters > maxDepth) {
            if (!criticalDepthAlerted) {
                criticalDepthAlerted = true
                if (time - lastCriticalAlertTime >= 5.0f) {
                    recordEvent(pressure, depthMeters, temperature, elapsedTime, DiveEvent.CriticalDepth)
                }
                lastCriticalAlertTime = time
                presenter.refreshUi()
                presenter.viewModel.alertLevel.postValue(AlertLevel.Hard)
            }
        } else if (criticalDepthAlerted && time - lastCriticalAlertTime >= 3.0f) {
            criticalDepthAlerted = false
        }
    }

    /**
     * Copies the deep-stop state onto presenter fields: active → hasEnded, target depth truncated
     * to whole metres → sampleCount, reached → isStopped.
     */
    fun syncStateFlags() {
        state!!.hasEnded = deepStopActive
        state!!.sampleCount = deepStopTargetDepth.toInt()
        state!!.isStopped = deepStopReached
    }

    /**
     * Decompression state machine, run on each diving reading. It goes from inactive to active
     * when noDecoLimit reaches 0, to started once the diver is inside the stop window, and then
     * counts the stop time down while the diver stays near the stop. A completed stop moves on to
     * the next ceiling until computeCeiling returns 0.
     */
    fun updateDecompression() {
        // Within 1.5 m of the surface every stop flag is cleared, but decoDiving stays set for the
        // no-fly calculation.
        if (depthMeters < 1.5f) {
            decoActive = false
            decoStarted = false
            decoWaiting = false
            syncDecoState()
            return
        }
        if (!decoActive) {
            if (noDecoLimit > 0) {
                return
            }
            decoDiving = true
            decoActive = true
            decoStarted = false
            decoWaiting = false
            // computeCeiling takes depth in feet; its result times 0.3048 gives the stop depth, so
            // a result of 10 means a 3.048 m stop. The stop time is in minutes and ×60 converts it
            // to seconds.
            currentDecoStopIndex = tissueModel.computeCeiling(depthFeet).toInt()
            currentDecoDepth = currentDecoStopIndex.toFloat() * 0.3048f
            decoRemainingTime = (tissueModel.computeStopTime(depthFeet, currentDecoStopIndex) * 60).toFloat()
            Log.d("WrongAlert", "Deco0")
            state!!.viewModel.alertLevel.postValue(AlertLevel.Hard)
            syncDecoState()
            Log.d("Vibration", "DECO0")
            state!!.refreshUi()
            recordEvent(pressure, depthMeters, temperature, elapsedTime, DiveEvent.Deco)
            return
        }
        if (!decoStarted) {
            val depth = currentDecoDepth
            // The start window runs from 0.6 m above the stop to 3.0 m below it, for example 2.448
            // to 6.048 m for a 3.048 m stop.
            if (depthMeters >= depth - 0.6f && depthMeters <= depth + 3.0f) {
                decoStarted = true
                startDecoTime = time
                syncDecoState()
                recordEvent(pressure, depthMeters, temperature, elapsedTime, DiveEvent.DecoStart)
                return
            }
            // Until the diver reaches the stop, the target is recalculated on every reading, and a
            // ceiling of 0 ends decompression.
            currentDecoStopIndex = tissueModel.computeCeiling(depthFeet).toInt()
            currentDecoDepth = currentDecoStopIndex.toFloat() * 0.3048f
            decoRemainingTime = (tissueModel.computeStopTime(depthFeet, currentDecoStopIndex) * 60).toFloat()
            if (currentDecoStopIndex == 0) {
                decoActive = false
            }
            syncDecoState()
            return
        }
        checkStopZones(currentDecoDepth, depthMeters, false)
        val depth = currentDecoDepth
        // Once started, the counting window reaches 0.6 m further below than the start window (to
        // 3.6 m below the stop).
        if (depthMeters >= depth - 0.6f && depthMeters <= depth + 3.0f + 0.6f) {
            // After a warned excursion, restarts the timer so that the time spent outside the
            // window isn't counted as stop time.
            if (decoWaiting) {
                decoWaiting = false
                startDecoTime = time
            }
            decoRemainingTime -= time - startDecoTime
            startDecoTime = time
            if (decoRemainingTime <= 0) {
                decoStarted = false
                decoWaiting = false
                // The next stop and its time are computed from the stop just completed, not from
                // the current depth.
                val previousStop = currentDecoStopIndex.toFloat()
                currentDecoStopIndex = tissueModel.computeCeiling(previousStop).toInt()
                currentDecoDepth = currentDecoStopIndex.toFloat() * 0.3048f
                decoRemainingTime = (tissueModel.computeStopTime(previousStop, currentDecoStopIndex) * 60).toFloat()
                if (currentDecoStopIndex == 0) {
                    decoActive = false
                }
            }
            syncDecoState()
        } else if (!decoWaiting) {
            state!!.refreshUi()
            state!!.viewModel.alertLevel.postValue(AlertLevel.Hard)
            decoWaiting = true
            decoWarningTime = time
            syncDecoState()
        } else if (depthMeters >= currentDecoDepth + 10 || time - decoWarningTime > 120.0f) {
            decoStarted = false
            decoWaiting = false
            syncDecoState()
        }
    }

    /**
     * Copies decompression state onto presenter fields: active → hasStarted, stop depth truncated
     * to whole metres → sequenceIndex, started → isMuted.
     */
    fun syncDecoState() {
        state!!.hasStarted = decoActive
        state!!.sequenceIndex = currentDecoDepth.toInt()
        state!!.isMuted = decoStarted
    }

    /**
     * Deep-stop state machine. It is cancelled while a decompression stop is in progress or a
     * safety stop is active, otherwise it picks a halfway target, waits for the diver to reach it,
     * and counts it down like the decompression stop.
     */
    fun updateDeepStop() {
        if (decoStarted || safetyStopActive) {
            deepStopActive = false
            deepStopReached = false
            deepStopRecorded = false
            syncStateFlags()
            return
        }
        if (!deepStopActive) {
            if (decoActive) {
                // With decompression active, the target is halfway between the current depth and
                // the deco stop. Example: 30 m and a 3 m stop give 16.5 m, which is more than 8 m
                // above the current depth, with 120 s because 16.5 ≤ 30.48. At 70 m with a 6 m
                // stop the target is 38 m with 60 s.
                val midDepth = (depthMeters + currentDecoDepth) / 2
                if (midDepth.toInt() > 10 && depthMeters - currentDecoDepth > 8.0f) {
                    deepStopActive = true
                    deepStopTargetDepth = midDepth
                    deepStopRemainingTime = if (midDepth > 30.48f) 60.0f else 120.0f
                }
            } else if (noDecoTable!!.isNotEmpty() && noDecoLimit <= noDecoTable!![minOf(depthMeters.toInt(), noDecoTable!!.size - 1)] * 0.3f) {
                val midDepth = depthMeters / 2
                if (midDepth > 10.0f) {
                    deepStopActive = true
                    deepStopTargetDepth = midDepth
                    deepStopRemainingTime = 60.0f
                }
            }
            if (deepStopActive) {
                deepStopReached = false
                deepStopRecorded = false
                deepStopElapsedTime = 0.0f
                syncStateFlags()
                Log.d("Vibration", "DEEP0")
                state!!.refreshUi()
                recordEvent(pressure, depthMeters, temperature, getElapsedTime(), DiveEvent.DeepStop)
            }
        } else {
            if (!deepStopReached) {
                // The reach window is from 0.6 m above to 3.0 m below the target.
                if (depthMeters >= deepStopTargetDepth - 0.6f && depthMeters <= deepStopTargetDepth + 3.0f) {
                    deepStopReached = true
                    syncStateFlags()
                    deepStopStartTime = time
                    recordEvent(pressure, depthMeters, temperature, getElapsedTime(), DiveEvent.DeepStopStart)
                } else if (depthMeters / 2 - deepStopTargetDepth > 5.0f ||
                    deepStopTargetDepth - depthMeters > 5.0f ||
                    (decoActive && deepStopTargetDepth - currentDecoDepth <= 4.0f)
                ) {
                    deepStopActive = false
                    deepStopReached = false
                    syncStateFlags()
                }
                return
            }
            checkStopZones(deepStopTargetDepth, depthMeters, true)
            if (depthMeters >= deepStopTargetDepth - 0.6f && depthMeters <= deepStopTargetDepth + 3.0f + 0.6f) {
                // Here deepStopRecorded marks that the diver left the window, so coming back
                // restarts the timer without counting the time spent away.
                if (deepStopRecorded) {
                    deepStopRecorded = false
                    deepStopStartTime = time
                }
                deepStopRemainingTime -= time - deepStopStartTime
                deepStopStartTime = time
                if (deepStopRemainingTime <= 0) {
                    deepStopActive = false
                    deepStopReached = false
                    deepStopRecorded = false
                }
                syncStateFlags()
            } else if (!deepStopRecorded) {
                deepStopRecorded = true
                deepStopElapsedTime = time
                syncStateFlags()
            } else {
                // Cancelled after rising 4 m above the target or after 120 s away. Going 6 m below
                // it only resets it to unreached, so the reach window applies again.
                if (depthMeters <= deepStopTargetDepth - 4.0f || time - deepStopElapsedTime > 120.0f) {
                    deepStopActive = false
                    deepStopReached = false
                    deepStopRecorded = false
                } else if (depthMeters >= deepStopTargetDepth + 6.0f) {
                    deepStopReached = false
                    deepStopRecorded = false
                }
                syncStateFlags()
            }
        }
    }

    /**
     * Per-reading entry point. The first readings go to pressure calibration, then depth, the
     * status cap and the tissue model are updated, and the idle, logging or diving branch runs.
     */
    @Synchronized
    open fun onSensorData(pressure: Float, temp: Float) {
        if (!calibratePressure(pressure)) {
            return
        }
        updateDepth(pressure, temp)
        val depth = depthMeters
        val presenter = state!!
        val errorHandler = presenter.activity
        // 255 is used when the presenter has no activity.
        val level = errorHandler?.currentLevel() ?: 255
        // Caps the level by the current depth
        if (depth == 0f) {
            if (level > 255) {
                presenter.setStatus(255)
            }
        } else if (depth < 5f) {
            if (level > 204) {
                presenter.setStatus(204)
            }
        } else if (depth < 20f) {
            if (level > 153) {
                presenter.setStatus(153)
            }
        } else if (level > 100) {
            presenter.setStatus(100)
        }
        // Runs on every accepted reading, before the dive is confirmed as well, so the tissue
        // model is already current when the dive checks start.
        updateTissueModel()
        if (!isDiving) {
            if (!isLogging) {
                // Logging starts deeper than 1.5 m: all timers start now, and the list is refilled
                // with a surface sample followed by the current reading. Readings ×1000 are
                // compared with the hPa surface pressure, so 1.013 matches standard surface
                // pressure.
                if (depthMeters > 1.5f) {
                    lastSampleTime = time
                    lastDepthLogTime = lastSampleTime
                    startTime = lastDepthLogTime
                    elapsedTime = getElapsedTime()
                    val now = Date()
                    startMillis = System.currentTimeMillis()
                    startDate = dateFormat.format(now)
                    synchronized(divedataList) { divedataList.clear() }
                    recordSensorSample(1.013f, 0.0f, temperature, 0.0f)
                    recordSensorSample(pressure, depthMeters, temperature, elapsedTime)
                    if (!isLogging) {
                        if (TaggedWrapper.trackerInstance == null) {
                            TaggedWrapper.trackerInstance = TaggedWrapper(12, false)
                        }
                        TaggedWrapper.trackerInstance?.logCrashMessage("@@@DivingManager logging start ")
                        isLogging = true
                    }
                    lastSampleTime = time
                }
            } else {
                // The dive is confirmed at 2.5 m or deeper once at least 10 s have passed since
                // logging began. Between 1.0 and 2.5 m nothing is recorded, and going above 1.0 m
                // discards the log through reset.
                if (depthMeters >= 2.5f) {
                    if (elapsedTime >= 10) {
                        state!!.refreshUi()
                        recordAllSamples()
                        val activity = MinevelApplication.currentActivity
                        if (activity != null && AnalyticsTracker.instance == null) {
                            val tracker = AnalyticsTracker()
                            tracker.bundles = HashMap()
                            val analytics = FirebaseAnalytics.getInstance(activity)
                            tracker.firebaseAnalytics = analytics
                            AnalyticsTracker.instance = tracker
                        }
                        AnalyticsTracker.instance?.getBundle("DIVING_EVENT_V2")
                            ?.putBoolean("isNeedToSendEvent", true)
                        isDiving = true
                        if (TaggedWrapper.trackerInstance == null) {
                            TaggedWrapper.trackerInstance = TaggedWrapper(12, false)
                        }
                        TaggedWrapper.trackerInstance?.logCrashMessage("@@@DivingManager diving start")
                    }
                    // A sample is appended every 30 s; in between, the newest reading overwrites
                    // the last sample.
                    if (time - lastSampleTime > 30) {
                        recordSensorSample(pressure, depthMeters, temperature, elapsedTime)
                    } else {
                        replaceLastSample(pressure, depthMeters, temperature, elapsedTime)
                    }
                } else if (depthMeters < 1.0f) {
                    reset()
                }
            }
        } else {
            if (time - lastSampleTime > 30) {
                recordSensorSample(pressure, depthMeters, temperature, elapsedTime)
            } else {
                replaceLastSample(pressure, depthMeters, temperature, elapsedTime)
            }
            // The order matters. Decompression runs before the safety and deep stops because they
            // read its flags from the same reading, and updateSafetyStop can cancel a deep stop
            // before updateDeepStop runs.
            updateRemainingAlerts()
            updateOxygenToxicity()
            updateFastUp()
            updateDecompression()
            updateSafetyStop()
            updateDeepStop()
            checkCriticalDepth()
            // The dive ends after 120 s within 1.5 m of the surface; going deeper again restarts
            // that wait.
            if (depthMeters <= 1.5f) {
                if (!surfaceTracking) {
                    surfaceTracking = true
                    lastFlyCheck = time.toInt()
                } else if (time - lastFlyCheck >= 120) {
                    stopDiving()
                }
            } else {
                surfaceTracking = false
            }
        }
    }

    /**
     * Estimates the vertical speed from the last seven readings. Each slot holds depth in feet and
     * elapsed time × 0.6 (FAST_UP_MULTIPLIER / 10), and velocity is the change in depth over the
     * change in time from the previous slot, so it is negative while ascending.
     */
    fun updateFastUp() {
        val maxRate = ASCENT_RATE_BASE.toFloat()
        val ring = fastUpIndex % 7
        fastUpDepth[ring] = depthFeet
        fastUpTime[ring] = getElapsedTime() * FAST_UP_MULTIPLIER / 10.0f
        val index = fastUpIndex
        if (index != 0) {
            val prevIndex = (index - 1) % 7
            fastUpVelocity[ring] = (fastUpDepth[ring] - fastUpDepth[prevIndex]) / (fastUpTime[ring] - fastUpTime[prevIndex])
        }
        var weightedVelocity = 0.0f
        var velocitySum = 0.0f
        var depthDiffs = 0.0f
        var timeDiffs = 0.0f
        // From the seventh reading on, the average is weighted 1 to 7 from oldest to newest
        // (weights sum to 28). depthDiffs and timeDiffs add up the six steps between neighbouring
        // slots, which comes to newest minus oldest.
        if (index >= 7) {
            for (i in 1..7) {
                val curIdx = (fastUpIndex + i) % 7
                val nextIdx = (curIdx + 1) % 7
                if (i < 7) {
                    depthDiffs += fastUpDepth[nextIdx] - fastUpDepth[curIdx]
                    timeDiffs += fastUpTime[nextIdx] - fastUpTime[curIdx]
                }
                Log.d("DiffTest", "diffT=$timeDiffs")
                Log.d("DiffTest", "diffD=$depthDiffs")
                weightedVelocity += (i * fastUpVelocity[(fastUpIndex + i) % 7])
                velocitySum += i
            }
            averageVelocity = weightedVelocity / velocitySum
            Log.d("Velocitytest", "v=$averageVelocity")
            var speed = 0.0f
            if (averageVelocity >= 0.0f) {
                state!!.viewModel.ascentSpeed.postValue(0.0f)
            } else {
                speed = -1 * averageVelocity
                // The ascent speed is posted as a fraction of 120 × 0.76 / 100 / 0.3048 ≈ 2.99, so
                // a velocity of -1.5 posts about 0.50.
                state!!.viewModel.ascentSpeed.postValue(speed / (maxRate * 0.76f / 100.0f / 0.3048f))
            }
        }
        val finalIdx = fastUpIndex
        // The check runs once every seven readings, when slot 6 has just been written. The
        // threshold is 120 × 0.78 / 100 / 0.3048 ≈ 3.07. A warning set at one check is cleared at
        // the next, so it can fire again at most every other check.
        if (finalIdx >= 7 && finalIdx % 7 == 6) {
            val alreadyFastUp = fastUpWarned
            var triggerFastUp = false
            if (!alreadyFastUp) {
                if (averageVelocity < -((maxRate * 0.78f) / 100.0f / 0.3048f)) {
                    triggerFastUp = true
                    fastUpWarned = true
                    state!!.refreshUi()
                    state!!.viewModel.alertLevel.postValue(AlertLevel.Hard)
                    recordEvent(pressure, depthMeters, temperature, getElapsedTime(), DiveEvent.FastUp)
                }
            }
            if (!triggerFastUp && alreadyFastUp) {
                fastUpWarned = false
            }
            // The window's ascent distance and time span are added to the violation totals only on
            // a check where the warning was just raised.
            if (fastUpWarned) {
                violationVelocity += -depthDiffs
                violationTime += timeDiffs
            }
            getElapsedTime()
        }
        fastUpIndex++
    }

    @Synchronized
    open fun stopDiving() {
        finishDive()
    }

    /**
     * Ends the dive once. Analytics run before the 2 s wait, the decompression marker is set
     * before the status is saved, and the status is saved before saveDiveLog, because saveDiveLog
     * calls reset, which clears the samples and violation totals that saveDivingStatus reads.
     */
    @Synchronized
    fun finishDive() {
        if (stopped) {
            return
        }
        stopped = true
        finishing = true
        state!!.notifyStatus(R.string.status_diving_saving)
        saveLogbookStats()
        try {
            // The wait holds the instance lock, so onSensorData (also synchronized on this
            // instance) waits for it to end.
            Thread.sleep(2000L)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
        if (decoActive) {
            deepDecoRepeat = true
        }
        context?.let { ctx ->
            val locationManager = ctx.getSystemService("location") as LocationManager
            val listener = LocationUpdater(this, locationManager, 1)
            try {
                locationManager.requestLocationUpdates("network", 0L, 0.0f, listener)
            } catch (e: SecurityException) {
                e.toString()
            } catch (e: Exception) {
                e.toString()
            }
        }
        saveDivingStatus(true)
        saveDiveLog()
        synchronized(mediaQueue) {
            mediaQueue.clear()
        }
    }

    /**
     * Returns the current depth, unless it is negative: then the last sample's component5 is
     * returned, or 1.0 when there are no samples.
     */
    fun getLastDepth(): Float {
        var depth = depthMeters
        if (depth < 0.0f) {
            depth = if (divedataList.size != 0) {
                return divedataList[divedataList.size - 1].component5()
            } else {
                1.0f
            }
        }
        return depth
    }

    /**
     * Clock time minus startTime; values are only meaningful after logging has set startTime.
     */
    fun getElapsedTime() = CLOCK.now() - startTime

    /**
     * Clears all per-dive state back to idle. The companion calibration values, diveNumber, the
     * tissue model and its reset timers are not touched. It also rebuilds the fast-ascent buffers,
     * which updateFastUp needs because they are lateinit.
     */
    open fun reset() {
        dataReady = false
        mediaList = ArrayList<Media>()
        modelInitialized = false
        // modelInitialized was set to false just above, so this chain sets every flag to false.
        isDiving = modelInitialized
        isLogging = modelInitialized
        surfaceTracking = modelInitialized
        deepStopActive = modelInitialized
        decoActive = modelInitialized
        ascentStarted = modelInitialized
        safetyStopActive = modelInitialized
        deepStopRecorded = modelInitialized
        safetyStopAlerted = modelInitialized
        stopped = modelInitialized
        fastUpWarned = modelInitialized
        deepStopReached = modelInitialized
        decoStarted = modelInitialized
        decoWaiting = modelInitialized
        decoDiving = modelInitialized
        finishing = modelInitialized
        oxygenAlerted = modelInitialized
        criticalDepthAlerted = modelInitialized
        remainingAlertShown = modelInitialized
        noDecoLimit = 0
        temperature = 20.0f
        lastSampleTime = 0.0f
        // -1 marks that logging hasn't started, so updateDepth skips the elapsed-time update.
        startTime = -1.0f
        lastCriticalAlertTime = 0.0f
        lastRemainingAlertTime = 0.0f
        remainingAlertIndex = 0
        averageDepth = 0.0f
        averageTemperature = 0.0f
        pressure = 0.0f
        depthMeters = 0.0f
        depthFeet = 0.0f
        violationVelocity = 0.0f
        lastFlyCheck = 0
        violationTime = 0.0f
        maxDepthFeet = 0.0f
        maxDepthMeters = 0.0f
        bottomTemperature = 0.0f
        lastDepthRecorded = 0.0f
        lastDepthLogTime = 0.0f
        lastSaveTime = 0.0f
        lastModelDepth = 0.0f
        time = 0.0f
        lastSurfaceTime = 0.0f
        synchronized(divedataList) { divedataList.clear() }
        startMillis = 0L
        startDate = ""
        deepStopTargetDepth = 0.0f
        currentDecoDepth = 0.0f
        currentDecoStopIndex = 0
        elapsedTime = 0.0f
        safetyStopRemainingTime = 0.0f
        safetyStopStartTime = 0.0f
        deepStopRemainingTime = 0.0f
        deepStopStartTime = 0.0f
        decoRemainingTime = 0.0f
        startDecoTime = 0.0f
        lastToxicAlertTime = 0.0f
        deepDecoRepeat = false
        // Left empty until updateTissueModel fills it, which happens only when the presenter has a
        // DivingStatus.
        noDecoTable = ArrayList()
        fastUpDepth = FloatArray(7)
        fastUpTime = FloatArray(7)
        fastUpVelocity = FloatArray(7)
        fastUpIndex = 0
        videoCoverSet = false
        photoCoverSet = false
    }

    /**
     * Returns false for the first four readings while it collects them. On the fifth it sorts the
     * five values, averages the middle three (dropping the lowest and highest) and ×1000 converts
     * the result to hPa. It is skipped entirely while the presenter is tracking location, and the
     * ready flag is never cleared by reset.
     */
    fun calibratePressure(pressure: Float): Boolean {
        val presenter = state!!
        if (!presenter.trackingLocation && !pressureReady) {
            val pressureSamples = pressureSamples
            val count = pressureSampleCount
            pressureSampleCount = count + 1
            pressureSamples[count] = pressure
            if (pressureSampleCount != 5) {
                return false
            }
            pressureReady = true
            Arrays.sort(pressureSamples)
            var sum = 0.0f
            for (i in 1..3) {
                sum += pressureSamples[i]
            }
            val baroReading = sum / 3.0f * 1000.0f
            // Standard pressure-altitude formula in feet: 1013.25 hPa gives 0, and 900 hPa gives
            // about 3242 ft.
            altitude = (145366.45 * (1.0 - Math.pow(baroReading / 1013.25, 0.190284))).toFloat()
            val ctx = context
            if (!altitude.isNaN()) {
                // A reading above 1013.25 hPa gives a negative altitude, so the stored surface
                // pressure is used instead (refreshed from the store if it was saved within 24 h).
                // Otherwise the reading becomes the surface pressure and is stored with its time.
                if (altitude < 0.0f) {
                    altitude = (145366.45 * (1.0 - Math.pow(surfacePressure / 1013.25, 0.190284))).toFloat()
                    if (SyncDataStore.instance == null) {
                        SyncDataStore.instance = SyncDataStore(MinevelApplication.context())
                    }
                    val updated = SyncDataStore.instance!!.getLongPref("updateTimeForSurfaceHpaPressure")
                    if (updated > 0L && System.currentTimeMillis() - updated < 86400000L) {
                        if (SyncDataStore.instance == null) {
                            SyncDataStore.instance = SyncDataStore(MinevelApplication.context())
                        }
                        surfacePressure = SyncDataStore.instance!!.getFloatPref("surfaceHpaPressure")
                        altitude = (145366.45 * (1.0 - Math.pow(surfacePressure / 1013.25, 0.190284))).toFloat()
                    }
                } else {
                    surfacePressure = baroReading
                    if (SyncDataStore.instance == null) {
                        SyncDataStore.instance = SyncDataStore(MinevelApplication.context())
                    }
                    SyncDataStore.instance!!.putLongPref(System.currentTimeMillis(), "updateTimeForSurfaceHpaPressure")
                    if (SyncDataStore.instance == null) {
                        SyncDataStore.instance = SyncDataStore(MinevelApplication.context())
                    }
                    SyncDataStore.instance!!.putFloatPref("surfaceHpaPressure", surfacePressure)
                }
                val sb = StringBuilder()
                sb.append(ctx!!.getString(R.string.debug_altitude_prefix)).append(altitude)
                presenter.postMessage(sb.toString())
                return true
            }
            // A NaN altitude only posts the calibrating message, and the reading is still
            // accepted.
            presenter.postMessage(ctx!!.getString(R.string.debug_calibrating))
        }
        return true
    }

    /**
     * Fills the analytics bundle for this dive with the logbook summary, the share of time spent
     * on each screen and the housing type, then logs the event. It creates the tracker if an
     * activity is in the foreground, and any exception ends it without affecting finishDive.
     */
    fun saveLogbookStats() {
        val presenter = state
        logbook ?: return
        try {
            val foregroundActivity = MinevelApplication.currentActivity
            var ratios: FloatArray? = null
            if (foregroundActivity != null && AnalyticsTracker.instance == null) {
                val tracker = AnalyticsTracker()
                tracker.bundles = HashMap()
                val analytics = FirebaseAnalytics.getInstance(foregroundActivity)
                tracker.firebaseAnalytics = analytics
                AnalyticsTracker.instance = tracker
            }
            val mamManager = AnalyticsTracker.instance
            if (mamManager != null) {
                val bundle = mamManager.getBundle("DIVING_EVENT_V2")
                bundle?.putInt("LOG_diving_time", logbook!!.divingTime)
                bundle?.putInt("LOG_MAX_depth", logbook!!.maxDepth.toInt())
                bundle?.putFloat("LOG_AVG_temperature", logbook!!.avgTemp)
                bundle?.putFloat("LOG_bottom_temperature", logbook!!.bottomTemp)
                bundle?.putString("LOG_Nitrox_level", "${logbook!!.nitroxLevel}")
                bundle?.putInt("LOG_Img_count", logbook!!.imgCount)
                val eventBundle = mamManager.getBundle("DIVING_EVENT_V2")
                // Each entry but the last is divided by the sum of those entries: [30, 60, 10,
                // 100] gives ratios 0.3, 0.6 and 0.1, reported ×100.
                val debugText = eventBundle!!.getLongArray("loggingFragmentStayTime")
                if (debugText != null) {
                    ratios = FloatArray(debugText.size - 1)
                    val activeDuration = debugText.size - 1
                    var totalPaused = 0.0f
                    for (k in 0 until activeDuration) {
                        totalPaused += debugText[k]
                    }
                    for (k in ratios.indices) {
                        ratios[k] = debugText[k] / totalPaused
                    }
                }
                if (ratios != null) {
                    bundle?.putFloat("STAY_RATIO_DIVECOMPUTER", ratios[0] * 100)
                    bundle?.putFloat("STAY_RATIO_PHOTO", ratios[1] * 100)
                    bundle?.putFloat("STAY_RATIO_VIDEO", ratios[2] * 100)
                    bundle?.putFloat("STAY_RATIO_BACKGROUND", ratios[ratios.size - 1] * 100)
                }
                // With no events the placeholder value is sent; otherwise housingModeCode indexes
                // the name table below, so it must be within its 13 entries.
                if (presenter!!.eventCount == 0) {
                    bundle?.putString("HOUSING_TYPE", "HOUSING_TYPE")
                    mamManager.setUserProperty("recent_use_housing", "FIRST_MINEVEL")
                } else {
                    val housingOptions = arrayOf("FIRST_MINEVEL",
                        "DEBUG",
                        "mPac",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "Patima",
                        "",
                        "",
                        "Universial",
                        "Xpoovv")
                    bundle?.putString("HOUSING_TYPE", housingOptions[presenter.housingModeCode])
                    mamManager.setUserProperty("recent_use_housing", housingOptions[presenter.housingModeCode])
                }
                mamManager.setEventReady("DIVING_EVENT_V2", true)
                mamManager.logEvent("DIVING_EVENT_V2")
            }
        } catch (e: Exception) {
            // Analytics failures must not interrupt finishing the dive
        }
    }

    /**
     * Advances the decompression model by one reading. On the first call with a stored
     * DivingStatus it seeds the model from the previous dive; afterwards it resets the model on
     * depth or time changes, integrates tissues every 5 s, refreshes noDecoLimit and saves the
     * status every 13 s while diving.
     */
    fun updateTissueModel() {
        val presenter = state
        if (!modelInitialized) {
            val divingStatus = presenter!!.divingStatus
            if (divingStatus != null) {
                val currentDepthFeet = depthFeet
                val nitroxPercent = presenter.nitroxPercent
                val healthCondition = UserSettings.current().healthCondition
                val lastDivingTime = divingStatus.lastDivingMillisecond
                val lastDepth = divingStatus.averageDepthOfLastDiving
                val currentTime = Date()
                var surfaceInterval: Float
                val durationSinceLastDive: Float
                val lastDepthEstimate: Float
                // The surface interval in minutes decides the dive number. No previous dive counts
                // as 1440 minutes and dive 1. Up to 10 minutes resumes the previous dive with its
                // stored interval and last depth. From 720 minutes (12 h) it is a new first dive
                // with the tissue state cleared. In between it is a repeat dive: 90 minutes after
                // dive 1 gives dive 2.
                if (lastDivingTime == 0L) {
                    diveNumber = 1
                    if (SyncDataStore.instance == null) {
                        SyncDataStore.instance = SyncDataStore(MinevelApplication.context())
                    }
                    SyncDataStore.instance!!.putLongPref(0L, "prev_fly_time_millisecond")
                    if (SyncDataStore.instance == null) {
                        SyncDataStore.instance = SyncDataStore(MinevelApplication.context())
                    }
                    surfaceInterval = 1440.0f
                    SyncDataStore.instance!!.putFloatPref("prev_time_diff_for_last_diving", 1440.0f)
                    durationSinceLastDive = surfaceInterval
                    lastDepthEstimate = 0.0f
                } else {
                    surfaceInterval = (currentTime.time - lastDivingTime) / 60000.0f
                    if (surfaceInterval <= 10.0f) {
                        diveNumber = divingStatus.lastDivingNumber
                        violationTime = divingStatus.violationTime
                        violationVelocity = divingStatus.averageVelocityDuringViolation * violationTime
                        if (SyncDataStore.instance == null) {
                            SyncDataStore.instance = SyncDataStore(MinevelApplication.context())
                        }
                        val previousDiff = SyncDataStore.instance!!.getFloatPref("prev_time_diff_for_last_diving")
                        if (SyncDataStore.instance == null) {
                            SyncDataStore.instance = SyncDataStore(MinevelApplication.context())
                        }
                        lastDepthEstimate = SyncDataStore.instance!!.getFloatPref("last_diving_last_depth")
                        durationSinceLastDive = surfaceInterval
                        surfaceInterval = previousDiff
                    } else {
                        if (surfaceInterval >= 720.0f) {
                            diveNumber = 1
                            divingStatus.tissuePressures = ""
                            divingStatus.averageVelocityDuringViolation = 0.0f
                            divingStatus.violationTime = 0.0f
                        } else {
                            diveNumber = divingStatus.lastDivingNumber + 1
                        }
                        if (SyncDataStore.instance == null) {
                            SyncDataStore.instance = SyncDataStore(MinevelApplication.context())
                        }
                        SyncDataStore.instance!!.putLongPref(divingStatus.allowedFlyMillisecond, "prev_fly_time_millisecond")
                        if (SyncDataStore.instance == null) {
                            SyncDataStore.instance = SyncDataStore(MinevelApplication.context())
                        }
                        SyncDataStore.instance!!.putFloatPref("prev_time_diff_for_last_diving", surfaceInterval)
                        durationSinceLastDive = surfaceInterval
                        lastDepthEstimate = 0.0f
                    }
                }
                val currentTemperature = temperature
                val currentAltitude = altitude
                val number = diveNumber
                // The health condition's intValue indexes modeFactors.
                tissueModel.surfaceFactor = tissueModel.modeFactors[healthCondition.intValue]
                // All model arrays are allocated before reset and before the stored pressures are
                // written into initialPressures.
                tissueModel.initialPressures = FloatArray(15)
                tissueModel.tissuePressures = FloatArray(15)
                tissueModel.depthTargets = FloatArray(15)
                tissueModel.depthTargets0 = FloatArray(15)
                tissueModel.ZX0 = FloatArray(15)
                tissueModel.ZX = FloatArray(15)
                tissueModel.ZP0 = FloatArray(15)
                tissueModel.ZP = FloatArray(15)
                tissueModel.thresholds = FloatArray(40)
                tissueModel.mValueSlopes = FloatArray(40)
                tissueModel.mValueDeltas = FloatArray(40)
                tissueModel.halfTimes = FloatArray(20)
                tissueModel.heliumTimes = FloatArray(20)
                tissueModel.nitrogenTimeConstants = FloatArray(15)
                tissueModel.nitrogenWeights = FloatArray(15)
                tissueModel.baseTolerances = FloatArray(16)
                tissueModel.bottomMargins = FloatArray(16)
                tissueModel.heliumWeights = FloatArray(15)
                tissueModel.faIhe = FloatArray(15)
                tissueModel.ambientBase = surfaceInterval
                tissueModel.depthInput = lastDepth / 0.3048f
                tissueModel.stageCount = number
                tissueModel.altitude = currentAltitude
                // The nitrox percentage as a fraction (32 gives 0.32); 0 is replaced by 0.21.
                tissueModel.conservatism = nitroxPercent / 100.0f
                if (tissueModel.conservatism == 0.0f) {
                    tissueModel.conservatism = 0.21f
                }
                if (SyncDataStore.instance == null) {
                    SyncDataStore.instance = SyncDataStore(MinevelApplication.context())
                }
                val previousMaxDepth = SyncDataStore.instance!!.getFloatPref("prv_max_depth")
                // Temperature is passed in kelvin (+273) together with the stored previous maximum
                // depth, or 100 when none has been stored.
                tissueModel.reset(currentTemperature + 273, if (previousMaxDepth != 0.0f) previousMaxDepth else 100.0f)
                val presetRaw = divingStatus.tissuePressures
                tissueModel.maxDepth = divingStatus.averageVelocityDuringViolation
                tissueModel.startDepth = divingStatus.violationTime
                // Stored pressures are parsed only if the string is non-empty and has no NaN;
                // otherwise each of the 15 tissues starts at (1 - fraction) × surfacePressure, for
                // example 0.79 × surfacePressure with 0.21.
                if (presetRaw != null && presetRaw != "" && !presetRaw.contains("NaN")) {
                    val presets = presetRaw.split(",").toTypedArray()
                    var m = 0
                    for (rawValue in presets) {
                        tissueModel.initialPressures[m] = rawValue.toFloat()
                        m++
                    }
                } else {
                    for (m in 0 until 15) {
                        tissueModel.initialPressures[m] = (1 - tissueModel.conservatism) * tissueModel.surfacePressure
                    }
                }
                // Carries the model across the surface interval, from the last depth estimate to
                // the current depth.
                tissueModel.updateTissues(
                    tissueModel.adjustDepth(lastDepthEstimate), tissueModel.adjustDepth(currentDepthFeet), durationSinceLastDive, false)
                noDecoTable!!.clear()
                // For each whole metre from 0 to 90, converted to feet, the ascent time is stored
                // and capped at 90.
                for (n in 0 until 91) {
                    var timeToSurface = tissueModel.computeAscentTime(0.0f, n / 0.3048f)
                    if (timeToSurface > 90) {
                        timeToSurface = 90
                    }
                    noDecoTable!!.add(timeToSurface)
                }
                modelInitialized = true
            }
            // Runs on every call until the model has been seeded, so without a stored DivingStatus
            // the model is only ever reset here.
            tissueModel.reset(temperature + 273, depthFeet)
        }
        // Resets the model to the maximum depth when the depth has moved more than 10 ft since the
        // last reset or more than 10 s have passed.
        if (Math.abs(depthFeet - lastModelDepth) > 10.0f || time - lastModelResetTime > 10.0f) {
            tissueModel.reset(temperature + 273, maxDepthFeet)
            lastModelResetTime = time
            lastModelDepth = depthFeet
        }
        // Each step covers the minutes since the previous one, from the depth recorded then to the
        // current depth. The depth is stored so that a dive resumed within 10 minutes can start
        // from it.
        if (time - lastDepthLogTime > 5.0f) {
            tissueModel.updateTissues(
                tissueModel.adjustDepth(lastDepthRecorded), tissueModel.adjustDepth(depthFeet), (time - lastDepthLogTime) / 60, false)
            lastDepthLogTime = time
            lastDepthRecorded = depthFeet
            if (SyncDataStore.instance == null) {
                SyncDataStore.instance = SyncDataStore(MinevelApplication.context())
            }
            SyncDataStore.instance!!.putFloatPref("last_diving_last_depth", depthFeet)
        }
        noDecoLimit = tissueModel.computeAscentTime(depthFeet, depthFeet)
        if (isDiving && time - lastSaveTime > 13.0f) {
            saveDivingStatus(false)
            lastSaveTime = time
        }
    }

    /**
     * Oxygen partial pressure is the nitrox fraction times the reading: 32 % at 4.5 gives 1.44,
     * which reaches the 1.4 threshold. The latch and its 5 s and 3 s timing work as in
     * checkCriticalDepth.
     */
    fun updateOxygenToxicity() {
        val targetLevel = OXYGEN_TOXICITY_THRESHOLD
        val presenter = state!!
        val oxygenPressure = (presenter.nitroxPercent / 100.0f) * pressure
        if (oxygenPressure >= targetLevel) {
            if (!oxygenAlerted) {
                oxygenAlerted = true
                if (time - lastToxicAlertTime >= 5.0f) {
                    recordEvent(pressure, depthMeters, temperature, elapsedTime, DiveEvent.OxigenToxication)
                }
                presenter.refreshUi()
                presenter.viewModel.alertLevel.postValue(AlertLevel.Hard)
                lastToxicAlertTime = time
            }
        } else if (time - lastToxicAlertTime >= 3.0f) {
            oxygenAlerted = false
        }
    }

    /**
     * Alerts as noDecoLimit falls into the 10, 5, 3 and 1 minute bands; above 10 all band state is
     * cleared. A band doesn't alert again while it is still the last band alerted, nor within band
     * × 60 s of its previous alert. The 10-minute band uses the Middle level and the others Hard.
     */
    fun updateRemainingAlerts() {
        var alertIndex = 0
        if (noDecoLimit > 10) {
            remainingAlertShown = false
            lastRemainingAlertTime = 0.0f
            remainingAlertIndex = 0
            remainingTimes = FloatArray(11)
            return
        }
        if (noDecoLimit <= 1) {
            if (remainingAlertIndex != 1) {
                alertIndex = 1
            }
        } else if (noDecoLimit <= 3) {
            if (remainingAlertIndex != 3) {
                alertIndex = 3
            }
        } else if (noDecoLimit <= 5) {
            if (remainingAlertIndex != 5) {
                alertIndex = 5
            }
        } else if (noDecoLimit <= 10) {
            if (remainingAlertIndex != 10) {
                alertIndex = 10
            }
        }
        if (alertIndex != 0 && time - remainingTimes[alertIndex] > alertIndex * 60) {
            remainingAlertShown = false
            remainingAlertIndex = alertIndex
            remainingTimes[alertIndex] = time
            val alertDialog = state!!
            Log.d("WrongAlert", "Remaining")
            alertDialog.refreshUi()
            alertDialog.viewModel.let {
                if (alertIndex > 5) {
                    it.alertLevel.postValue(AlertLevel.Middle)
                } else {
                    it.alertLevel.postValue(AlertLevel.Hard)
                }
            }
        }
        if (!remainingAlertShown) {
            remainingAlertShown = true
            lastRemainingAlertTime = CLOCK.now()
        }
    }

    /**
     * Copies safety-stop state onto presenter fields: armed → isSurfaced, active → isFirstDive,
     * and sampleRate is always 5.
     */
    fun syncSafetyState() {
        state!!.isSurfaced = ascentStarted
        state!!.isFirstDive = safetyStopActive
        state!!.sampleRate = 5
    }

    /**
     * Safety-stop state machine. It arms at 10 m or deeper, or beyond 6.5 m once 600 s have passed
     * since the last completed stop. It waits while decompression is active, starts in the 2.4–6.0
     * m band (cancelling any deep stop) and counts down 180 s. It is abandoned after going to 10 m
     * or deeper, or after 120 s outside the band.
     */
    fun updateSafetyStop() {
        if (depthMeters < 1.5f) {
            ascentStarted = false
            safetyStopActive = false
            safetyStopAlerted = false
            syncSafetyState()
            return
        }
        if (!ascentStarted) {
            if (depthMeters >= 10.0f || (depthMeters > 6.5 && time - lastSurfaceTime > 600.0f)) {
                ascentStarted = true
                safetyStopActive = false
                safetyStopAlerted = false
                safetyStopStartTime = 0.0f
                lastSafetyAlertTime = 0.0f
                safetyStopRemainingTime = 180.0f
                syncSafetyState()
            }
            return
        }
        if (decoActive) {
            return
        }
        if (!safetyStopActive) {
            if (depthMeters >= 2.4f && depthMeters <= 6.0f) {
                if (deepStopActive) {
                    deepStopActive = false
                    deepStopReached = false
                    deepStopRecorded = false
                    syncStateFlags()
                }
                safetyStopActive = true
                safetyStopStartTime = time
                syncSafetyState()
                state!!.refreshUi()
                recordEvent(pressure, depthMeters, temperature, elapsedTime, DiveEvent.SafetyStop)
            }
            return
        }
        if (depthMeters >= 2.4f && depthMeters <= 6.0f) {
            // After a warned excursion, restarts the timer so that time outside the band isn't
            // counted.
            if (safetyStopAlerted) {
                safetyStopAlerted = false
                safetyStopStartTime = time
            }
            safetyStopRemainingTime -= time - safetyStopStartTime
            if (safetyStopRemainingTime <= 0) {
                ascentStarted = false
                safetyStopActive = false
                safetyStopAlerted = false
                lastSurfaceTime = time
            }
            syncSafetyState()
            safetyStopStartTime = time
        } else {
            syncSafetyState()
            // On the first reading outside the band, raises a hard alert and starts the 120 s
            // excursion timer.
            if (!safetyStopAlerted) {
                state!!.viewModel.alertLevel.postValue(AlertLevel.Hard)
                safetyStopAlerted = true
                lastSafetyAlertTime = time
                syncSafetyState()
                return
            }
            if (depthMeters >= 10.0f || time - lastSafetyAlertTime > 120.0f) {
                ascentStarted = false
                safetyStopActive = false
                safetyStopAlerted = false
                syncSafetyState()
            }
        }
    }

    /**
     * Chooses a random cover from the media whose file names don't start with "VID_", hands the
     * log and samples to HttpTask, then clears everything and pushes the cleared flags to the
     * presenter.
     */
    open fun saveDiveLog() {
        val photoList = ArrayList<Media>()
        for (media in mediaList) {
            if (!media.fileName.startsWith("VID_")) {
                photoList.add(media)
            }
        }
        if (photoList.size > 0) {
            val randomIndex = (Math.random() * photoList.size).toInt()
            logbook!!.coverImgFileName = photoList[randomIndex].component3().replace(".mp4", ".jpeg")
            DataRepository.getInstance().saveLogbookEntry(logbook!!)
        }
        logbook?.let {
            HttpTask(it, divedataList).execute()
        }
        divedataList.clear()
        mediaList.clear()
        reset()
        val presenter = state!!
        presenter.hasStarted = false
        presenter.hasEnded = false
        presenter.isSurfaced = false
        syncSafetyState()
        syncStateFlags()
        syncDecoState()
        finishing = false
        state!!.notifyStatus(R.string.status_diving_finished)
    }

    /**
     * Shared by every instance for the life of the process; reset only clears dataReady here.
     */
    companion object {
        const val OXYGEN_TOXICITY_THRESHOLD = 1.4f
        const val ASCENT_RATE_BASE = 120
        const val FAST_UP_MULTIPLIER = 6

        var dataReady = false
        val CLOCK = Clock()
        /**
         * Surface calibration buffer and counter: once five readings have been taken,
         * pressureReady stays true, so calibration runs once per process.
         */
        var pressureSamples = FloatArray(5)
        var pressureReady = false
        var pressureSampleCount = 0
        /**
         * In hPa; replaced by calibration or by a stored value that is less than 24 h old.
         */
        var surfacePressure = 1013.25f
        /**
         * Pressure altitude in feet from calibratePressure; it is stored in the DivingStatus and
         * passed to the tissue model.
         */
        var altitude = 0f

        // Surface temperature calibration (DivingPresenter.updateDive): the first five non-zero
        // readings, their count, and their average once tempReady (-1 until then).
        var surfaceSamples = FloatArray(5)
        var sampleCounter = 0
        var tempReady = false
        var batteryLevel = -1f
        var lastSurfaceMillis = 0L
        var zeroOffset = 0.0

        /**
         * Returns depth in metres: the hPa difference from the surface pressure divided by
         * (density − 0.154 × temperature) × 9.8 / 100. Salt water uses a density of 1025 and fresh
         * water 1000. At 20 °C in salt water, a reading of 2.013 with 1013.25 at the surface gives
         * 999.75 / 100.15 ≈ 9.98 m. Results below zero become 0.
         */
        fun pressureToDepth(pressure: Float, temperature: Float, fallbackStopped: Boolean): Float {
            var density: Float
            if (fallbackStopped) {
                density = 1025.0f
            } else {
                density = 1000.0f
            }
            val depthFeet = (pressure * 1000.0f - surfacePressure) / ((density - (temperature * 0.154f)) * 9.8f / 100.0f)
            if (depthFeet < 0.0f) {
                return 0.0f
            }
            return depthFeet
        }
    }
}
