/*
 * Turns a stream of pressure and temperature samples into a tracked dive: updateDepth converts
 * each sample to depth, advances a scaled timer, detects when a dive starts and ends, and records
 * samples and events into divedataList and a Logbook saved through DataRepository. In auto-log
 * mode it also drives two tissue models, DecompressionModel for an NDL table and debug traces and
 * BuhlmannModel for the live NDL, ceiling and stop times, and raises NDL, oxygen, depth,
 * fast-ascent and staged stop alarms. Free mode goes through updateAlarms instead, tracking
 * breath-hold descents and user depth alarms. All state sits in mutable fields shared by these
 * methods, so they assume one caller feeding samples in order. After a set time at the surface,
 * finishDive saves status and no-fly data, then reset clears the per-dive fields.
 */
package app.diving3

import android.content.Context
import android.util.Log
import app.data.store.SyncDataStore
import app.glide.MediaPaths
import app.units.AppUtils as Utils
import com.ao.minevel.data.Entity.DiveDataType
import com.ao.minevel.data.Entity.Divedata
import com.ao.minevel.data.Entity.DivingStatus
import com.ao.minevel.data.Entity.HealthCondition
import com.ao.minevel.data.Entity.LOGOUT_USER_ID
import com.ao.minevel.data.Entity.Logbook
import com.ao.minevel.data.Entity.LogbookType
import com.ao.minevel.data.Entity.Media
import com.ao.minevel.ui.base.MinevelApplication
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import repository.ConfigRepository
import repository.DataRepository
import repository.DivingStatusRepository
import repository.TimestampUtil
import repository.UserRepository
import session.UserSession
import viewmodel.BleConnectionTarget
import viewmodel.DepthAlarmEvent
import viewmodel.DepthReading
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.ln
import kotlin.math.min
import kotlin.math.pow

/** Manages dive tracking, alarms, decompression calculations, and logbook persistence */
class DiveTracker(context: Context?, val viewModel: DivingPresenter?) {

    /**
     * Current logbook; its logId stays empty until createLogbook runs, and while empty,
     * updateLogbook, saveDivedataBatch and flushPendingMedia store nothing.
     */
    var logbook: Logbook = Logbook()
    /**
     * Status carried over from earlier dives; copied from the presenter on the first auto-log
     * sample and replaced by the copy saveStatus(true) builds.
     */
    var divingStatus: DivingStatus = DivingStatus()
    /**
     * Media captured while not diving; flushPendingMedia moves them into divedataList once a
     * logbook exists, and finishDive drops any left.
     */
    val pendingMedia = ArrayList<Media>()

    /**
     * Timer reading in scaled seconds, refreshed from getDiveTime on each updateDepth call.
     */
    var elapsedSeconds = 0f
    /**
     * Deepest depth of this dive in metres; set together with maxDepthFeet and bottomTemperature
     * whenever the depth in feet passes the old maximum.
     */
    var maxDepth = 0f
    /**
     * Stored as prv_max_depth by finishDive and read back at the next auto-log start as the depth
     * for decoModel.reset.
     */
    var maxDepthFeet = 0f
    /**
     * Set by addSensorData; more than 30 s after it a new sample is appended, otherwise the last
     * entry is overwritten in place.
     */
    var lastMarkTime = 0f            // 마지막 다이빙 데이터 시각

    // 다이빙 상태
    var ndlList = ArrayList<Int>()   // NDL 계산 결과 (각 깊이의 무감압한계)
    /**
     * Non-null only while ndlMinutes is negative and the diver is at 1.5 m or deeper; its maxDepth
     * field holds ceilingDepth and its currentDepth field holds decoStopTime.
     */
    var primaryAlarm: DiveState? = null
    /**
     * Recreated or restarted on every sample at 10 m or deeper, so its timed stop can only run
     * once the diver stays shallower than 10 m.
     */
    var ceilingWarning: DiveState? = null

    /**
     * In-memory entries of the current dive; each entry's position becomes its diveDataLogSeq when
     * saved.
     */
    val divedataList = ArrayList<Divedata>()
    /**
     * Surface pressure in millibar, which calcDepthFromPressure subtracts after turning the bar
     * reading into millibar.
     */
    val surfacePressure = 1013.25f
    /**
     * Timer value when the diver last came up to 1.2 m or shallower; finishDive fires once the
     * diver has stayed shallow long enough after it.
     */
    var surfaceStartTime = 0f

    /**
     * Its arrays are reallocated on each auto-log start, so values from an earlier dive do not
     * carry over in memory.
     */
    val decoModel = DecompressionModel(0)
    /**
     * Replaced by a fresh instance on the first updateTissueModel call of each dive.
     */
    var tissueModel = BuhlmannModel()
    /**
     * One entry per processed sample; updateAscentRate reads it and only reset clears it.
     */
    val depthHistory = ArrayList<DepthSample>()

    /**
     * Constant true, so every debug block runs, including the extra ascent and stop searches on
     * each auto-log sample.
     */
    val debugLog = true
    /**
     * Cleared by reset, so the next sample after a finished dive runs the whole start-up path
     * again.
     */
    var initialized = false      // 초기 다이빙 컴퓨터 단계 진입 이후 true, surface 단계일경우 false
    /**
     * The first updateTissueModel call only loads saved tensions and returns, so the live NDL and
     * ceiling first change on the second sample.
     */
    var tissueInitialized = false    // 다이빙시 Tension과 관련된 경우 true , surface단계에서 false
    /**
     * With prevElapsedTime, the start point of the next decoModel.updateTissues step, in feet and
     * timer seconds.
     */
    var prevDepthFeet = 0f
    var prevElapsedTime = 0f
    /**
     * Temperature read when the current maximum depth was set.
     */
    var bottomTemperature = 0f
    /**
     * Every logbook created by this tracker; reset leaves it untouched.
     */
    val logbooks = ArrayList<Logbook>()

    /**
     * Created by updateAlarmLevels at 40 m or deeper with a stop at half the depth.
     */
    var secondaryAlarm: DiveState? = null
    /**
     * Created at 20 m or deeper, or at 40 m with a stop at a quarter of the depth.
     */
    var ascentAlarm: DiveState? = null
    /**
     * One record per descent in free mode; only the newest one is updated.
     */
    val alarmRecords = ArrayList<AlarmRecord>()
    /**
     * prevTissueTime marks the last tissueModel step; lastAlarmTime and lastAlarmDepth throttle
     * the saveStatus(false) calls made while diving.
     */
    var prevTissueTime = 0f; var lastAlarmTime = 0f;
    var lastAlarmDepth = 0f; var tissueString: String? = ""
    /**
     * Formats the logbook start and end dates and the media date.
     */
    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)

    /**
     * While false, updateDepth drops each sample without touching any state.
     */
    var isEnabled = false
    /**
     * True runs the tissue models and timed alarms in updateDepth; false routes samples to
     * updateAlarms and makes new logbooks FREE.
     */
    var isAutoLog = true
    /**
     * Picks sea-water or fresh-water density in calcDepthFromPressure; reset(null) leaves it as
     * is.
     */
    var isSeaWater = false
    /**
     * True while the diver is at the surface-depth limit during a dive and the dwell timer is
     * running.
     */
    var isSurfaceTracked = false
    /**
     * Set on the first auto-log sample: 1 for a first dive or after 720 minutes, the same number
     * within 5 minutes, otherwise one more than the last dive.
     */
    var diveNumber = 0
    /**
     * 99 means not computed yet; a negative value means the limit has passed and makes
     * updateAlarmLevels build primaryAlarm.
     */
    var ndlMinutes = 0
    /**
     * Ceiling depth from tissueModel.decoDepth, used as the stop depth of primaryAlarm.
     */
    var ceilingDepth = 0f
    /**
     * tissueModel.decoStopTime multiplied by 60, which updateAlarmLevels feeds into primaryAlarm
     * and the ceiling warning.
     */
    var decoStopTime = 0f
    var totalDecoTime = 0f
    /**
     * While -1, getSurfaceInterval returns 0 and elapsedDiveTime is not advanced.
     */
    var surfaceStartElapsed = -1f             // 다이빙 시작 시각(경과시간), 시작 전에는 -1
    /**
     * Dive time in scaled seconds since the dive started; used as the elapsed time of new entries
     * and as the clock of stop alarms.
     */
    var elapsedDiveTime = 0f
    var isDiving = false            // 수심 1.2m(자동로그가 아닌 경우 0.9m)를 넘으면 true
    /**
     * Set once the NDL goes negative; finishDive then assigns 24 no-fly hours and saveStatus
     * raises the minimum from 12 to 18 or 24.
     */
    var repetitiveDive = false
    /**
     * Set by finishDive when primaryAlarm is still active and not paused; saveStatus then uses a
     * 24-hour minimum for repetitive dives.
     */
    var extendedNoFly = false
    /**
     * Total time and ascent gathered while fast ascent is active; saveStatus stores their ratio as
     * averageVelocityDuringViolation.
     */
    var violationTime = 0f
    var violationDelta = 0f

    /**
     * Cleared again 3 s after it is set, so while the diver stays past the limit the alarm repeats
     * roughly every 33 s.
     */
    var criticalDepthAlarmed = false       // 초과 수심(오버뎁스) 알람 1차 이상 발생여부: 발생안하면 false
    var criticalDepthAlarmTime = 0f
    var criticalDepthClearTime = 0f
    /**
     * Marks that the NDL has dropped to 10 minutes or less; reset once the NDL rises above 10.
     */
    var velocityAlarmActive = false
    var velocityAlarmTime = 0f
    /**
     * Last NDL level (1, 3, 5 or 10) that fired, so the same level does not pick itself again on
     * the next sample.
     */
    var lastVelocityLevel = 0f
    /**
     * Eleven slots so levels 1 to 10 index it directly.
     */
    var velocityHistory = arrayListOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)   // NDL 1,3,5,10분 알람의 마지막 발생시각 (인덱스 = 분)
    /**
     * Raised when the oxygen partial pressure reaches 1.4; cleared only once it has been below
     * that for 3 s after the last alarm.
     */
    var oxygenAlarmActive = false
    var oxygenAlarmTime = 0f
    /**
     * Set at 30.05 m and cleared below 30 m, so small changes around 30 m do not toggle it.
     */
    var depth30Flag = false
    /**
     * Set once the dive time reaches 300 s and cleared by reset.
     */
    var longDiveFlag = false
    var currentDepth = 0f
    var currentDepthFeet = 0f
    /**
     * Last raw pressure reading in bar, stored with each entry and used for the oxygen check.
     */
    var ambientPressure = 0f
    var temperature = 20f
    /**
     * Metres per minute over about the last 18 s; depth grows downward, so ascending gives a
     * negative value.
     */
    var ascentRate = 0f       // 상승 속도 (분당 -10 이하이면 급상승)
    /**
     * Follows the rate: set on crossing -10 m/min and cleared as soon as the rate is slower.
     */
    var fastAscentActive = false
    /**
     * Outlives fastAscentActive: updateAlarmLevels clears it above 1.5 m, checkViolation when the
     * ceiling stop finishes, and while set it adds 30 s to that stop.
     */
    var fastAscentFlag = false
    var avgTemperature = 0f
    var avgDepth = 0f
    /**
     * State of getDiveTime; reset clears all three so the next call starts a new count at 0.
     */
    var timerStarted = false
    var elapsedAccum = 0.0
    var timerStartMillis = 0.0

    init {
        // Throws if context is null, so a non-null context must be passed even though the field is
        // nullable.
        context!!.applicationContext
    }

    /** 경고 맵 엔트리 기록 */
    fun addAlarmEntry() {
        // Opens a record for a new descent; the -1 values mean the surface has not been reached
        // yet.
        val record = AlarmRecord()
        record.surfaceTime = -1f
        record.surfaceStart = -1f
        // One flag per position in the presenter's depthAlarms list, marking alarms that fired
        // during this descent.
        record.depthAlarmFlags = booleanArrayOf(false, false, false, false, false, false)
        record.maxDepth = currentDepth
        // The start time lets updateAlarms work out the breath-hold time when the record closes.
        record.startTime = elapsedSeconds
        alarmRecords.add(record)
    }

    /**
     * Builds a PHOTO entry at the current readings, with getSurfaceInterval as its elapsed time;
     * while diving it is saved at once, otherwise the media waits in pendingMedia until
     * flushPendingMedia runs.
     */
    fun addPhoto(fileName: String?, mediaType: DiveDataType) {
        val presenter = viewModel!!
        val divedata = Divedata(
            DiveDataType.PHOTO,
            temperature,
            getSurfaceInterval(),
            currentDepth,
            ambientPressure,
            "",
            presenter.longitude,
            presenter.latitude
        )

        val media = Media()
        media.updateInfo(
            Utils.generateUuid(),
            fileName!!,
            mediaType,
            dateFormat.format(Date())
        )

        if (isDiving) {
            // The entry must be in divedataList before updateLogbook, which takes its position as
            // the sequence number.
            divedataList.add(divedata)
            updateLogbook(divedata)
            // updateLogbook has just given the entry its diveDataId, so this link has to come
            // after it.
            media.diveDataId = divedata.diveDataId
            if (logbook.coverImgFileName == "") {
                // The first media of a dive becomes the cover; a video name like clip.mp4 is
                // stored as clip.jpeg.
                logbook.coverImgFileName = media.fileName.replace(".mp4", ".jpeg")
                DataRepository.getInstance().saveLogbookEntry(logbook)
            }
            DataRepository.getMediaInstance().insertMedia(media)
            // Counts photos and videos alike.
            logbook.imgCount++
            DataRepository.getInstance().saveLogbookNotes(logbook)
        } else {
            media.diveDataId
            media.mediaId
            MediaPaths.getMediaPath(fileName)
            pendingMedia.add(media)
        }
    }

    /** 다이빙 이벤트 레코드 기록 */
    fun addEvent(pressure: Float, depth: Float, temp: Float, elapsedTime: Float, eventName: String) {
        // Appended to divedataList in every case but written to the database only while diving.
        val presenter = viewModel!!
        val entry = Divedata(
            DiveDataType.EVENT,
            temp,
            elapsedTime,
            depth,
            pressure,
            eventName,
            presenter.longitude,
            presenter.latitude
        )
        divedataList.add(entry)
        if (isDiving) {
            updateLogbook(entry)
        }
    }

    /**
     * Appends a SENSOR entry and restarts the 30 s window in which later readings overwrite this
     * entry instead of adding new ones.
     */
    fun addSensorData(pressure: Float, depth: Float, temp: Float, elapsedTime: Float) {
        val presenter = viewModel!!
        val entry = Divedata(
            DiveDataType.SENSOR,
            temp,
            elapsedTime,
            depth,
            pressure,
            "",
            presenter.longitude,
            presenter.latitude
        )
        divedataList.add(entry)
        // Uses the timer value, not the entry's elapsed time, because updateDepth compares it with
        // elapsedSeconds.
        lastMarkTime = elapsedSeconds
        if (isDiving) {
            updateLogbook(entry)
        }
    }

    /** 다이빙데이터 한개를 데이터베이스에 저장하고 logbook 정보를 갱신 */
    fun updateLogbook(data: Divedata) {
        // Without a logbook nothing is saved; the entry stays in divedataList and is not retried
        // here.
        if (logbook.logId.length == 0) return
        data.logId = logbook.logId
        data.diveDataId = Utils.generateUuid()
        // Position in divedataList; an entry missing from the list gets -1, which also resets the
        // running average below.
        val index = divedataList.indexOf(data)
        data.diveDataLogSeq = index
        DataRepository.getDiveDataInstance().insertDiveData(data)

        // Running average of temperature over the entries up to this one's position in
        // divedataList; the first entry gives its own value.
        avgTemperature = if (index <= 0) {
            data.temperature
        } else {
            (avgTemperature * index + data.temperature) / (index + 1)
        }
        // Each saved entry moves the logbook end date to now and rewrites the summary.
        val date = Date()
        logbook.endDate = dateFormat.format(date)
        logbook.endDateMillisecond = date.time
        // Whole minutes by integer division, e.g. an elapsed time of 125.7 s becomes 125 / 60 = 2.
        logbook.divingTime = (data.elapsedTime.toInt()) / 60
        // The logbook maximum only grows.
        if (maxDepth > logbook.maxDepth) logbook.maxDepth = maxDepth
        logbook.avgTemp = avgTemperature
        logbook.bottomTemp = bottomTemperature
        DataRepository.getInstance().saveLogbookMeta(logbook)
    }


    /**
     * Saves a batch of entries under the current logbook: each gets its position in divedataList
     * as sequence number, rows are inserted in one call, then the logbook summary is updated once
     * per entry in order.
     */
    fun saveDivedataBatch(divedataList: ArrayList<Divedata>) {

        if (logbook.logId.length == 0) return
        val tempDivedataList = this.divedataList
        for (divedata in divedataList) {
            divedata.logId = logbook.logId
            val index = tempDivedataList.indexOf(divedata)
            divedata.diveDataLogSeq = index
        }

        val db = DataRepository.getDiveDataInstance()
        // With the user repository disabled or no signed-in user, rows are not inserted here, but
        // the logbook summary below is still updated.
        if (!UserRepository.disabled && UserSession.currentUser() != null) {
            divedataList.forEach {
                it.createDate = TimestampUtil.currentTimestamp(db)
                it.updateDate = it.createDate
            }
            // The insert runs at once through the repository's executor, after the timestamps are
            // set, so the rows go in with the ids their media point at.
            db.executor.execute { db.insertDiveDataList(divedataList) }
        }

        // Same running temperature average as updateLogbook, but using the sequence numbers set
        // above; e.g. an average of 20 over seq 0–1 and a new 17 at seq 2 gives (20 * 2 + 17) / 3
        // = 19.
        for (divedata in divedataList) {
            avgTemperature = if (divedata.diveDataLogSeq <= 0) {
                divedata.temperature
            } else {
                (avgTemperature * divedata.diveDataLogSeq + divedata.temperature) / (divedata.diveDataLogSeq + 1)
            }
            val date = Date()
            logbook.endDate = dateFormat.format(date)
            logbook.endDateMillisecond = date.time
            logbook.divingTime = (divedata.elapsedTime.toInt()) / 60
            if (maxDepth > logbook.maxDepth) logbook.maxDepth = maxDepth
            logbook.avgTemp = avgTemperature
            logbook.bottomTemp = bottomTemperature
            DataRepository.getInstance().saveLogbookMeta(logbook)
        }
    }

    /** 데이터베이스에 DIVE LOG 생성(다이빙 시작시 새로운 logbook을 데이터베이스에저장) */
    fun createLogbook(onlyMedia: Boolean) {

        // Creates and inserts a fresh logbook at the presenter's position and makes it current, so
        // later saves use its logId.
        val presenter = viewModel!!
        val _longitude = presenter.longitude
        val _latitude = presenter.latitude

        val newLogbook = Logbook().apply {
            logId = Utils.generateUuid()
            // Without a signed-in user the logbook is filed under LOGOUT_USER_ID.
            userId = UserSession.currentUser()?.userId ?: LOGOUT_USER_ID
            startDate = dateFormat.format(Date())
            endDate = dateFormat.format(Date())
            endDateMillisecond = System.currentTimeMillis()
            divingTime = 0
            longitude = _longitude
            latitude = _latitude
            nitroxLevel = presenter.nitroxPercent
            // Throws if no device name is returned.
            generatedDevice = Utils.getDeviceName()!!
            this.onlyMedia = onlyMedia

            // Manual logging marks the logbook FREE; otherwise the Logbook default type stays.
            if (!isAutoLog) logbookType = LogbookType.FREE
        }

        logbook = newLogbook
        DataRepository.getInstance().insertLogbook(newLogbook)
        logbooks.add(logbook)
    }

    /** 다이빙 시작시 기록된 divedata 리스트를 모두 데이터베이스에 저장 */
    fun saveAllDivedata() {
        // Runs once as a dive starts, after the caller has added the 0 m surface entry and the
        // current sample, so first() never sees an empty list.
        createLogbook(false)
        val tempDivedataList = divedataList
        updateLogbook(tempDivedataList.first())
        GlobalScope.launch { }
        // Media taken before the dive are inserted after the first sample, so the loop below
        // stores the samples after them, each numbered by its final position.
        val mediaCount = pendingMedia.size
        flushPendingMedia(false)
        // Example: [surface, current] with two pending media becomes [surface, m1, m2, current],
        // so mediaCount 2 makes the loop save only index 3.
        for (i in 1 + mediaCount until tempDivedataList.size) {
            updateLogbook(tempDivedataList[i])
        }
    }

    /** 다이빙 컴퓨터 시작전에 촬영한 사진/동영상 데이터들 다이빙데이터에 저장 */
    fun flushPendingMedia(start: Boolean) {

        // With nothing queued or no logbook yet, the media stay in pendingMedia for a later call.
        if (pendingMedia.size == 0) return
        if (logbook.logId.length == 0) return

        var flushedCount = 0
        // The whole move happens while holding the list's lock.
        synchronized(pendingMedia) {
            val divedata = arrayListOf<Divedata>()
            val medias = arrayListOf<Media>()
            for (i in 0 until pendingMedia.size) {
                val media = pendingMedia[i]
                if (media.fileType == DiveDataType.PHOTO) {
                    MediaPaths.getPhotoPath(media.fileName)
                }
                val presenter = viewModel!!
                // Each media becomes an entry at 0 m and 0 s with surfacePressure and the current
                // temperature and position.
                val data = Divedata(
                    media.fileType,
                    temperature,
                    0f,
                    0f,
                    surfacePressure,
                    "",
                    presenter.longitude,
                    presenter.latitude
                )
                data.diveDataId = Utils.generateUuid()

                // start = true makes the media entries replace divedataList; false inserts them
                // right after the first entry, keeping that surface entry first.
                if (start) {
                    if (i == 0) {
                        divedataList.clear()
                    }
                    divedataList.add(data)
                } else {
                    divedataList.add(i + 1, data)
                }
                data.diveDataId = Utils.generateUuid()

                divedata.add(data)
                media.diveDataId = data.diveDataId
                medias.add(media)

                Log.d("onlytree22", "createTmpMediaData" + media.diveDataId + ", " + data.eventName + ", " + media.fileType + ", " + media.fileName)
                // With start, the first media also becomes the logbook cover, saved at once.
                if (start && i == 0) {
                    logbook.coverImgFileName = media.fileName.replace(".mp4", ".jpeg")
                    DataRepository.getInstance()
                        .saveLogbookEntry(logbook)
                }

            }
            flushedCount = medias.size
            // The queue is emptied before the batch is saved.
            pendingMedia.clear()
            Log.d("onlytree22", "createTmpMediaDataSize: ${medias.size} -- ${divedata.size}")
            // saveDivedataBatch takes each entry's position in divedataList, so the inserts above
            // must be done first.
            saveDivedataBatch(divedata)
            DataRepository.getMediaInstance().insertMediaList(medias)
        }
        // Adds the flushed count to any media already counted.
        logbook.imgCount = flushedCount + logbook.imgCount
        DataRepository.getInstance().saveLogbookNotes(logbook)
    }

    fun updateAscentRate() {
        // Needs at least two samples to form a rate.
        if (depthHistory.size <= 1) return
        val lastIdx = depthHistory.size - 1
        val depthDiff = depthHistory[lastIdx].time - depthHistory[0].time

        val presenter = viewModel

        var totalDepth = 0f
        var totalTime = 0f
        var count = 0
        // Recomputes only once the history covers at least 18 s; before that the previous
        // ascentRate is reused.
        if (depthDiff >= 18f) {
            // Walks back from the newest sample, summing depth and time steps, until at least 18 s
            // are covered.
            for (j in depthHistory.size - 1 downTo 0) {
                val sample = j
                val prev = depthHistory[sample - 1]
                val cur = depthHistory[sample]
                totalDepth += cur.depth - prev.depth
                totalTime += cur.time - prev.time
                count++
                if (totalTime >= 18f) break
            }
            // Scales the window to one minute, e.g. going from 10 m to 7 m over 18 s gives 60 / 18
            // * -3 = -10 m/min.
            ascentRate = 60f / totalTime * totalDepth

            presenter!!.viewModel.ascentRate.postValue(ascentRate)
        }

        // Only the first sample at -10 m/min or faster alarms: it sets both flags, vibrates hard
        // and logs a FastUp event.
        if (ascentRate <= -10f) {
            if (!fastAscentActive) {
                fastAscentActive = true
                fastAscentFlag = true
                presenter!!.refreshUi()
                presenter.viewModel.vibration.postValue(BleConnectionTarget.Hard)
                addEvent(ambientPressure, currentDepth, temperature, getSurfaceInterval(), "FastUp")
            }
        } else {
            fastAscentActive = false
        }
        if (fastAscentActive) {
            // While fast ascent lasts, adds this window's mean ascent per step and mean step
            // length to the totals saveStatus turns into an average velocity.
            violationDelta = violationDelta + -(totalDepth / count)
            violationTime = totalTime / count + violationTime
        }
    }

    /** 수면에 일정시간 머물러있으면 시작시킨 다이빙컴퓨터를 종료시킨다. */
    fun finishDive() {
        // Ends the dive: saves status and no-fly data, clears the dive lists, resets state and
        // clears the presenter flags.
        val presenter = viewModel
        // Leaving while the deco alarm is still active extends the later no-fly minimum.
        if (primaryAlarm != null && primaryAlarm?.isPaused != true) {
            extendedNoFly = true
        }
        // Must run before divedataList is cleared, because saveStatus averages depth and
        // temperature over that list.
        saveStatus(true)
        SyncDataStore.instance!!.putFloatPref("prv_max_depth", maxDepthFeet)
        divedataList.clear()
        pendingMedia.clear()
        presenter!!.refreshUi()

        val now = Date().time
        val lastDive = SyncDataStore.instance!!.getLongPref("BuhlMannDivingEndTime")
        val prevNoFly = SyncDataStore.instance!!.getIntPref("BuhlMannNoFlyTime")
        // Hours since the last recorded dive end, 3.6e6 ms each.
        val diffHours = (now - lastDive) / 3.6E06

        // The first matching case wins, e.g. a previous 12 h, a last end 20 h ago, 18 m maximum
        // and a 40-minute dive give 18.
        val noFly = when {
            repetitiveDive -> 24
            // getSurfaceInterval here is the dive time in seconds, so 180 is three minutes.
            maxDepth <= 5f || getSurfaceInterval() <= 180f -> 0 // 최대수심 5m 이하 또는 다이빙시간 3분 이하의경우 no fly time 부여 안함
            !(diffHours < 48) || prevNoFly == 0 -> 12
            prevNoFly == 12 || prevNoFly == 18 -> 18
            prevNoFly == 24 -> 24
            else -> 0
        }

        // A result of 0 leaves the stored end time and hours from the earlier dive.
        if (noFly > 0) {
            SyncDataStore.instance!!.putLongPref(now, "BuhlMannDivingEndTime")
            SyncDataStore.instance!!.putIntPref(noFly, "BuhlMannNoFlyTime")
        }

        // Passing null keeps the current isSeaWater setting.
        reset(seaWater = null)
        presenter.hasStarted = false
        presenter.hasEnded = false
        presenter.isSurfaced = false
        presenter.isFirstDive = false
        presenter.isMuted = false
        presenter.isStopped = false
        presenter.sampleRate = 0
        presenter.sampleCount = 0
        presenter.sequenceIndex = 0
        presenter.currentStopZone = StopZone.NONE
    }

    /**
     * Scaled seconds since the dive started, or 0 before it; each call also advances the timer
     * through getDiveTime.
     */
    fun getSurfaceInterval() : Float {
        if(surfaceStartElapsed > -1f) {
            return getDiveTime() - surfaceStartElapsed
        } else {
            return 0f
        }
    }

    /**
     * The first call starts the count and returns 0; each later call adds the wall time since the
     * previous call times Clock.timeScale, so time only advances when something calls it, e.g.
     * calls 2500 ms apart at a scale of 1 add 2.5.
     */
    fun getDiveTime() : Float {
        if (!timerStarted) {
            timerStarted = true
            elapsedAccum = 0.0
            timerStartMillis = System.currentTimeMillis().toDouble()
        } else {
            val nowMillis = System.currentTimeMillis().toDouble()
            elapsedAccum += (nowMillis - timerStartMillis) / 1000.0 * Clock.timeScale
            timerStartMillis = nowMillis
        }
        return elapsedAccum.toFloat()
    }


    /**
     * Clears the per-dive fields; logbook, divingStatus, divedataList, pendingMedia, logbooks,
     * diveNumber, isEnabled and isAutoLog keep their values.
     */
    fun reset(seaWater : Boolean?) {

        isDiving = false
        isSurfaceTracked = false
        surfaceStartTime = 0f
        if(seaWater != null) {
            isSeaWater = seaWater
        }
        // 99 marks an NDL not yet computed.
        ndlMinutes = 99
        currentDepth = 0f
        currentDepthFeet = 0f
        ambientPressure = 0f
        temperature = 20f
        ascentRate = 0f
        maxDepthFeet = 0f
        maxDepth = 0f
        bottomTemperature = 0f
        avgTemperature = 0f
        avgDepth = 0f
        timerStarted = false
        elapsedAccum = 0.0
        timerStartMillis = 0.0
        surfaceStartElapsed = -1f
        elapsedDiveTime = 0f
        elapsedSeconds = 0f
        lastMarkTime = 0f
        violationTime = 0f
        violationDelta = 0f
        initialized = false
        tissueInitialized = false
        prevDepthFeet = 0f
        prevElapsedTime = 0f
        prevTissueTime = 0f; lastAlarmTime = 0f;
        lastAlarmDepth = 0f;
        ndlList = ArrayList<Int>()
        repetitiveDive = false
        extendedNoFly = false
        criticalDepthAlarmed = false
        criticalDepthAlarmTime = 0f
        criticalDepthClearTime = 0f
        velocityAlarmActive = false
        velocityAlarmTime = 0f
        lastVelocityLevel = 0f
        velocityHistory = arrayListOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
        oxygenAlarmActive = false
        oxygenAlarmTime = 0f
        fastAscentActive = false
        fastAscentFlag = false
        ceilingWarning = null
        ascentAlarm = null
        secondaryAlarm = null
        primaryAlarm = null
        depth30Flag = false
        longDiveFlag = false
        alarmRecords.clear()
        depthHistory.clear()
    }


    /**
     * Entry point for each sensor sample: converts pressure to depth, adjusts brightness, advances
     * the timer, then runs the auto-log path with tissue models and timed alarms or the free path
     * in updateAlarms, and finally posts the depth.
     */
    fun updateDepth(pressure: Float, temperature: Float) {

        if(!isEnabled) return
        ambientPressure = pressure
        currentDepth = calcDepthFromPressure(pressure, temperature)
        currentDepthFeet = currentDepth / 0.3048f
        this.temperature = temperature
        val presenter = viewModel!!
        val brightness = presenter.activity?.getBrightness() ?: 255

        // Brightness is only lowered, to 255, 204, 153 or 100 for 0 m, under 5 m, under 20 m and
        // deeper.
        if(currentDepth == 0f) {
            if(brightness > 255) presenter.setStatus(255)
        } else if (currentDepth < 5f) {
            if(brightness > 204) presenter.setStatus(204)
        } else if (currentDepth < 20f) {
            if(brightness > 153) presenter.setStatus(153)
        } else {
            if(brightness > 100) presenter.setStatus(100)
        }
        elapsedSeconds = getDiveTime()
        // Dive time only advances once the dive start is set.
        if(surfaceStartElapsed >= 0f) {
            elapsedDiveTime = getSurfaceInterval()
        }
        val sample = DepthSample()
        sample.time = elapsedSeconds
        sample.depth = currentDepth
        depthHistory.add(sample)

        val baseViewModel = presenter.viewModel
        if(isAutoLog) {
            // First sample after reset: works out the dive number and the interval since the last
            // dive, sets up decoModel from saved values, builds the NDL table and persists
            // divingStatus.
            if(!initialized) {
                // Holds the current depth in feet, which becomes the target depth of the
                // surface-interval step below.
                val intervalMin = currentDepthFeet
                initialized = true
                divingStatus = presenter.divingStatus!!
                val lastDivingTime = divingStatus.lastDivingMillisecond
                val lastDivingDepth = divingStatus.averageDepthOfLastDiving

                val timeDiffLastDiving: Float
                val prevTimeDiffLastDiving: Float
                val lastDiveDepth: Float
                // A last dive time of 0 means no earlier dive is recorded: dive 1 with a
                // 1440-minute interval.
                if(lastDivingTime == 0L) {
                    diveNumber = 1
                    if (SyncDataStore.instance == null) {
                        SyncDataStore.instance = SyncDataStore(MinevelApplication.context().applicationContext)
                    }
                    SyncDataStore.instance!!.putLongPref(0L, "prev_fly_time_millisecond")
                    if (SyncDataStore.instance == null) {
                        SyncDataStore.instance = SyncDataStore(MinevelApplication.context().applicationContext)
                    }
                    timeDiffLastDiving = 1440f
                    SyncDataStore.instance!!.putFloatPref("prev_time_diff_for_last_diving", 1440f)
                    prevTimeDiffLastDiving = 1440f
                    lastDiveDepth = 0f
                }  else {
                    // Minutes since the last dive ended.
                    timeDiffLastDiving = ((Date().time - lastDivingTime) / 60000.0).toFloat()
                    // Within 5 minutes the dive continues the last one: same number, and the
                    // stored violation figures come back.
                    if (timeDiffLastDiving <= 5f) {
                        diveNumber = divingStatus.lastDivingNumber
                        violationTime = divingStatus.violationTime
                        // Average velocity times time, so saveStatus dividing by violationTime
                        // gives the same average back.
                        violationDelta = divingStatus.averageVelocityDuringViolation * violationTime
                        if (SyncDataStore.instance == null) {
                            SyncDataStore.instance = SyncDataStore(MinevelApplication.context().applicationContext)
                        }
                        prevTimeDiffLastDiving = SyncDataStore.instance!!.getFloatPref("prev_time_diff_for_last_diving")
                        if (SyncDataStore.instance == null) {
                            SyncDataStore.instance = SyncDataStore(MinevelApplication.context().applicationContext)
                        }
                        lastDiveDepth = SyncDataStore.instance!!.getFloatPref("last_diving_last_depth")
                    } else {
                        // After 720 minutes the dive counts as a first dive again and the saved
                        // tissue string is dropped before divingStatus is persisted below.
                        if (timeDiffLastDiving >= 720f) {
                            diveNumber = 1
                            //마지막 다이빙후 12시간 이상 경과했으므로 산소테이블 초기화
                            divingStatus.tissuePressures = ""
                            divingStatus.averageVelocityDuringViolation = 0f
                            divingStatus.violationTime = 0f
                            if (SyncDataStore.instance == null) {
                                SyncDataStore.instance = SyncDataStore(MinevelApplication.context().applicationContext)
                            }
                            SyncDataStore.instance!!.putLongPref(divingStatus.allowedFlyMillisecond, "prev_fly_time_millisecond")
                            if (SyncDataStore.instance == null) {
                                SyncDataStore.instance = SyncDataStore(MinevelApplication.context().applicationContext)
                            }
                            SyncDataStore.instance!!.putFloatPref("prev_time_diff_for_last_diving", timeDiffLastDiving)
                        } else {
                            diveNumber = divingStatus.lastDivingNumber + 1
                            if (SyncDataStore.instance == null) {
                                SyncDataStore.instance = SyncDataStore(MinevelApplication.context().applicationContext)
                            }
                            SyncDataStore.instance!!.putLongPref(divingStatus.allowedFlyMillisecond, "prev_fly_time_millisecond")
                            if (SyncDataStore.instance == null) {
                                SyncDataStore.instance = SyncDataStore(MinevelApplication.context().applicationContext)
                            }
                            SyncDataStore.instance!!.putFloatPref("prev_time_diff_for_last_diving", timeDiffLastDiving)
                        }
                        prevTimeDiffLastDiving = timeDiffLastDiving
                        lastDiveDepth = 0f
                    }
                }

                val healthCondition: HealthCondition = ConfigRepository.getInstance().getConfig(false).healthCondition
                val sessionEAN = presenter.nitroxPercent

                // The health setting picks the surfaceFactor from modeFactors.
                decoModel.surfaceFactor = decoModel.modeFactors[healthCondition.intValue]
                // Fresh arrays for every dive start, with 15, 16, 20 and 40 slots as the model
                // reads them.
                decoModel.initialPressures = FloatArray(15)
                decoModel.tissuePressures = FloatArray(15)
                decoModel.depthTargets = FloatArray(15)
                decoModel.depthTargets0 = FloatArray(15)
                decoModel.ZX0 = FloatArray(15)
                decoModel.ZX = FloatArray(15)
                decoModel.ZP0 = FloatArray(15)
                decoModel.ZP = FloatArray(15)
                decoModel.thresholds = FloatArray(40)
                decoModel.mValueSlopes = FloatArray(40)
                decoModel.mValueDeltas = FloatArray(40)
                decoModel.halfTimes = FloatArray(20)
                decoModel.heliumTimes = FloatArray(20)
                decoModel.nitrogenTimeConstants = FloatArray(15)
                decoModel.nitrogenWeights = FloatArray(15)
                decoModel.baseTolerances = FloatArray(16)
                decoModel.bottomMargins = FloatArray(16)
                decoModel.heliumWeights = FloatArray(15)
                decoModel.faIhe = FloatArray(15)
                decoModel.ambientBase = prevTimeDiffLastDiving
                decoModel.depthInput = lastDivingDepth / 0.3048f
                decoModel.stageCount = diveNumber
                decoModel.altitude = 0f
                // The nitrox percentage as a fraction, e.g. 32 gives 0.32; 0 falls back to 0.21.
                decoModel.conservatism = sessionEAN / 100f
                if (decoModel.conservatism == 0f) {
                    decoModel.conservatism = 0.21f
                }

                if (SyncDataStore.instance == null) {
                    SyncDataStore.instance = SyncDataStore(MinevelApplication.context().applicationContext)
                }
                val prevMaxDepth = SyncDataStore.instance!!.getFloatPref("prv_max_depth")
                // Temperature in kelvin; the previous dive's maximum depth in feet, or 100 when
                // none is stored.
                decoModel.reset(
                    temperature + 273,
                    if (prevMaxDepth == 0f) 100f else prevMaxDepth
                )
                val tissuePressures = divingStatus.tissuePressures
                decoModel.maxDepth = divingStatus.averageVelocityDuringViolation
                decoModel.startDepth = divingStatus.violationTime

                // Saved pressures are read as comma-separated numbers; an empty string or one
                // containing NaN gives every compartment (1 - conservatism) * offset instead.
                if(tissuePressures != null && tissuePressures != "" && !tissuePressures.contains("NaN")) {
                    var index = 0
                    for(t in tissuePressures.split(",").toTypedArray()) {
                        decoModel.initialPressures[index] = t.toFloat()
                        index++
                    }
                } else {
                    for(i in 0 until 15) {
                        decoModel.initialPressures[i] = (1 - decoModel.conservatism) * decoModel.offset
                    }
                }

                tissueString = divingStatus.tissuePressures
                if(debugLog) {
                    val comments = "###30 No $diveNumber 다이빙컴퓨터 초기화 ######\n" +
                            "#\t 온도 : ${this.temperature}\n" +
                            "#\t 고도 : (0)\n" +
                            "#\t 직전다이빙간격(분) : $prevTimeDiffLastDiving\n" +
                            "#\t 직전다이빙평균수심 : $lastDivingDepth\n" +
                            "#\t 다이빙번호 : $diveNumber\n" +
                            "#\t sessionEAN : $sessionEAN\n" +
                            "#\t tissuePressures : ${divingStatus}.tissuePressures$\n" +
                            "#\t averageVelocityDuringViolation : ${divingStatus}.averageVelocityDuringViolation\n" +
                            "#\t violationTime : ${divingStatus}.violationTime\n" +
                            "#\t healthcondition : ${healthCondition}\n#\t ------------------------------------" +
                            "\n#\t prevDepthFeet : $lastDiveDepth" +
                            "\n#\t depthFeet : $intervalMin"
                    Log.d("detailLog", comments)
                }

                // Carries the tissues through the time since the last dive, from that dive's last
                // depth to the current depth, both in feet.
                decoModel.updateTissues(
                    decoModel.adjustDepth(lastDiveDepth),
                    decoModel.adjustDepth(intervalMin),
                    timeDiffLastDiving, false)

                // For each whole metre 0–90, tries bottom times of 0–99 minutes: descend, stay,
                // then ascend to 9.84252 ft; the first time at which computeMaxGradient turns
                // positive is that depth's NDL.
                ndlList.clear()
                for (i in 0..90) {
                    var depth0 = decoModel.adjustDepth(0f)
                    var depth1 = decoModel.adjustDepth(i / 0.3048f)

                    // Depths shallower than 9.84252 ft are raised to 9.875328 ft for both ends of
                    // the descent.
                    if (depth0 < 9.84252f) {
                        depth0 = 9.875328f
                    }
                    if (depth1 < 9.84252f) {
                        depth1 = 9.875328f
                    }
                    // Stays 99, then capped to 90, when no trial under 100 minutes turns positive.
                    var surfaceInterval = 99
                    for (m in 0 until 100) {
                        for (t in 1 until 16) {
                            // Each trial reloads ZX0 and ZP0 from initialPressures and
                            // depthTargets0, so every trial starts from the same values.
                            decoModel.ZX0[t - 1] = decoModel.initialPressures[t - 1]
                            decoModel.ZP0[t - 1] = decoModel.depthTargets0[t - 1]
                        }
                        if (depth1 < 49.2126) {
                            decoModel.updateTissues(depth0, depth1, abs(depth1 - depth0) / 3, true)
                        } else {
                            // Deeper than 49.2126 ft the descent divisor rises from 3 at 49.21 ft
                            // to 40 at 59.05 ft and beyond, e.g. 54.1 ft gives 37 - 4.95 * 37 /
                            // 9.84 + 3 ≈ 21.4.
                            val shallowPart = if (depth1 > 59.05f) 0f else 59.05f - depth1
                            decoModel.updateTissues(depth0, depth1, abs(depth1 - depth0) / (37f - shallowPart * 37f / 9.84f + 3), true)
                        }
                        decoModel.updateTissues(depth1, depth1, m.toFloat(), true)
                        decoModel.updateTissues(depth1, 9.84252f, (depth1 - 9.84252f) / 32.8f, true)
                        if (decoModel.computeMaxGradient() > 0f) {
                            surfaceInterval = m
                            break
                        }
                    }
                    ndlList.add(min(surfaceInterval, 90))
                }

                if (debugLog) {
                    Log.d(
                        "detailLog",
                        "###30 계산된 1m ~ 90m NDL ######\n" +
                                "#\t ${ndlList}[0] ${ndlList}[1] ${ndlList}[2] ${ndlList}[3] ${ndlList}[4] ${ndlList}[5] ${ndlList}[6] ${ndlList}[7] ${ndlList}[8] ${ndlList}[9]\n" +
                                "#\t ${ndlList}[10] ${ndlList}[11] ${ndlList}[12] ${ndlList}[13] ${ndlList}[14] ${ndlList}[15] ${ndlList}[16] ${ndlList}[17] ${ndlList}[18] ${ndlList}[19]\n" +
                                "#\t ${ndlList}[20] ${ndlList}[21] ${ndlList}[22] ${ndlList}[23] ${ndlList}[24] ${ndlList}[25] ${ndlList}[26] ${ndlList}[27] ${ndlList}[28] ${ndlList}[29]\n" +
                                "#\t ${ndlList}[30] ${ndlList}[31] ${ndlList}[32] ${ndlList}[33] ${ndlList}[34] ${ndlList}[35] ${ndlList}[36] ${ndlList}[37] ${ndlList}[38] ${ndlList}[39]\n" +
                                "#\t ${ndlList}[40] ${ndlList}[41] ${ndlList}[42] ${ndlList}[43] ${ndlList}[44] ${ndlList}[45] ${ndlList}[46] ${ndlList}[47] ${ndlList}[48] ${ndlList}[49]\n" +
                                "#\t ${ndlList}[50] ${ndlList}[51] ${ndlList}[52] ${ndlList}[53] ${ndlList}[54] ${ndlList}[55] ${ndlList}[56] ${ndlList}[57] ${ndlList}[58] ${ndlList}[59]\n" +
                                "#\t ${ndlList}[60] ${ndlList}[61] ${ndlList}[62] ${ndlList}[63] ${ndlList}[64] ${ndlList}[65] ${ndlList}[66] ${ndlList}[67] ${ndlList}[68] ${ndlList}[69]\n" +
                                "#\t ${ndlList}[70] ${ndlList}[71] ${ndlList}[72] ${ndlList}[73] ${ndlList}[74] ${ndlList}[75] ${ndlList}[76] ${ndlList}[77] ${ndlList}[78] ${ndlList}[79]\n" +
                                "#\t ${ndlList}[80] ${ndlList}[81] ${ndlList}[82] ${ndlList}[83] ${ndlList}[84] ${ndlList}[85] ${ndlList}[86] ${ndlList}[87] ${ndlList}[88] ${ndlList}[89]\n" +
                                "### 다이빙 시작 ######"
                    )
                }

                // Persists divingStatus, including a tissue string dropped above.
                DivingStatusRepository.getInstance().updateDivingStatus(divingStatus)
                // Resets the model at the current depth and makes this sample the start of the
                // next step.
                decoModel.reset(this.temperature + 273, currentDepthFeet)
                prevElapsedTime = elapsedSeconds
                prevDepthFeet = currentDepthFeet
                ndlMinutes = 99
            } else {
                // Later samples step decoModel from the previous depth to the current one over the
                // minutes between the two samples.
                decoModel.reset(this.temperature + 273, maxDepthFeet)
                decoModel.updateTissues(decoModel.adjustDepth(prevDepthFeet), decoModel.adjustDepth(currentDepthFeet), (elapsedSeconds - prevElapsedTime) / 60f, false)
                prevElapsedTime = elapsedSeconds
                prevDepthFeet = currentDepthFeet

                // Diagnostic only: searches the shallowest reachable depth and the time a stop
                // there would need, then prints them; nothing else reads these results.
                if(debugLog) {
                    val intervalSec = getSurfaceInterval()
                    val m = (intervalSec / 60.0).toInt()
                    val s = intervalSec.toInt() - m * 60
                    val depthFeetPrint = currentDepthFeet
                    val depthMeters = depthFeetPrint * 0.3048f
                    val depthAdjusted = decoModel.adjustDepth(depthFeetPrint)

                    // 상승 가능한 최소 수심(ft) 탐색
                    var targetRounded = -1f
                    // Raises the target from 0 in 0.032808397 ft steps until computeMaxGradient
                    // after ascending there is no longer above the target.
                    do {
                        if (targetRounded == -1f) {
                            targetRounded = 0f
                        } else {
                            targetRounded += 0.032808397f
                        }
                        for (t in 1 until 16) {
                            decoModel.ZX0[t - 1] = decoModel.initialPressures[t - 1]
                            decoModel.ZP0[t - 1] = decoModel.depthTargets0[t - 1]
                        }
                        decoModel.updateTissues(
                            depthAdjusted, targetRounded,
                            abs(depthAdjusted - targetRounded) / 32.8f,
                            true
                        )
                    } while (decoModel.computeMaxGradient() > targetRounded)

                    var stopDepth = targetRounded
                    // A non-zero result is deepened by 6.56168 ft, with a floor of 9.84252 ft.
                    if (stopDepth > 0f) {
                        stopDepth += 6.56168f
                        if (stopDepth < 9.84252f) stopDepth = 9.84252f
                    }

                    val decoDepth = stopDepth * 0.3048f
                    val depthAdjusted2 = decoModel.adjustDepth(currentDepthFeet)
                    var decoTimeSeconds = 0f
                    // Tries stop times of 10 to 18000 s in 10 s steps and keeps the first after
                    // which the gradient is no longer positive, or 0 if none.
                    for (i in 10..18000 step 10) {
                        for (t in 1 until 16) {
                            decoModel.ZX0[t - 1] = decoModel.initialPressures[t - 1]
                            decoModel.ZP0[t - 1] = decoModel.depthTargets0[t - 1]
                        }
                        if (depthAdjusted2 > stopDepth) {
                            decoModel.updateTissues(depthAdjusted2, stopDepth, abs(depthAdjusted2 - stopDepth) / 32.8f, true)
                        }
                        decoModel.updateTissues(stopDepth, 0f, i / 60f, true)
                        if (decoModel.computeMaxGradient() <= 0f) {
                            decoTimeSeconds = i.toFloat()
                            break
                        }
                    }

                    val comments = StringBuilder("#30\t").append(m).append(")분 ").append(s).append(")초 ")
                        .append(depthMeters).append(")m : ndl(")
                        .append(ndlMinutes).append(")분) deco(")
                        .append(decoDepth).append(")m ")
                        .append(decoTimeSeconds).append(")초)")

                    print(comments.toString())
                }

                if (isDiving) {
                    // While diving, status is saved when the depth has moved more than 10 ft or 13
                    // s have passed since the last save.
                    if (abs(currentDepthFeet - lastAlarmDepth) > 10f || elapsedSeconds - lastAlarmTime > 13f) {
                        saveStatus(false)
                        lastAlarmTime = elapsedSeconds
                        lastAlarmDepth = currentDepthFeet
                    }
                }
            }

            // Runs on every auto-log sample; its first call only loads saved tensions.
            updateTissueModel()
            if(!isDiving) {
                // Crossing 1.2 m starts the dive: a 0 m surface entry and the current sample are
                // added, then saveAllDivedata creates the logbook and saves them.
                if(this.currentDepth > 1.2) {
                    isDiving = true
                    surfaceStartElapsed = elapsedSeconds
                    prevElapsedTime = elapsedSeconds
                    prevTissueTime = elapsedSeconds
                    elapsedDiveTime = getSurfaceInterval()
                    addSensorData(1.013f, 0f, temperature, 0f)
                    addSensorData(ambientPressure, currentDepth, temperature, elapsedDiveTime)
                    saveAllDivedata()
                }
            } else {
                // Keeps at most one entry per 30 s; readings in between overwrite the last entry's
                // depth, pressure and time.
                if(elapsedSeconds - lastMarkTime > 30f) {
                    addSensorData(ambientPressure, currentDepth, temperature, elapsedDiveTime)
                } else {
                    updateLastDivedata(ambientPressure, currentDepth, elapsedDiveTime)
                }

                // NDL alarms: at 10 minutes or less the level is the smallest of 1, 3, 5 and 10 at
                // or above the NDL, skipped when it matches the last level fired.
                if(ndlMinutes > 10) {
                    velocityAlarmActive = false
                    velocityAlarmTime = 0f
                    lastVelocityLevel = 0f;
                    velocityHistory = arrayListOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
                } else {
                    val levelIndex = when {
                        ndlMinutes <= 1 -> {
                            if (lastVelocityLevel != 1f) 1 else 0
                        }

                        ndlMinutes <= 3 -> {
                            if (lastVelocityLevel != 3f) 3 else 0
                        }

                        ndlMinutes <= 5 -> {
                            if (lastVelocityLevel != 5f) 5 else 0
                        }

                        ndlMinutes <= 10 -> {
                            if (lastVelocityLevel != 10f) 10 else 0
                        }

                        else -> 0
                    }

                    if (levelIndex != 0) {
                        // A level fires again only after 60 s times the level since it last fired,
                        // e.g. level 5 needs 300 s; level 10 vibrates medium, lower levels hard.
                        if (elapsedSeconds - velocityHistory[levelIndex] > 60f * levelIndex) {
                            velocityAlarmActive = false
                            lastVelocityLevel = levelIndex.toFloat()
                            velocityHistory[levelIndex] = elapsedSeconds
                            if (levelIndex > 5) {
                                baseViewModel.vibration.postValue(BleConnectionTarget.Middle)
                            } else {
                                baseViewModel.vibration.postValue(BleConnectionTarget.Hard)
                            }
                        }
                    }

                    if (!velocityAlarmActive) {
                        velocityAlarmActive = true
                        velocityAlarmTime = Utils.getElapsedTime()
                    } else {
                        Utils.getElapsedTime()
                        if (Utils.getElapsedTime() - velocityAlarmTime > 5000f) {
                        }
                    }
                }

                // Oxygen partial pressure in bar, e.g. 32 % at 4.5 bar gives 1.44 and alarms.
                if (presenter.nitroxPercent / 100f * ambientPressure >= 1.4) {
                    if (!oxygenAlarmActive) {
                        oxygenAlarmActive = true
                        // The event is logged only when 5 s have passed since the last alarm;
                        // vibration and refresh happen on each new alarm.
                        if (elapsedSeconds - oxygenAlarmTime >= 5.0) {
                            addEvent(
                                ambientPressure,
                                currentDepth,
                                temperature,
                                elapsedDiveTime,
                                "OxigenToxication"
                            )
                        }
                        baseViewModel.vibration.postValue(BleConnectionTarget.Hard)
                        presenter.refreshUi()
                        oxygenAlarmTime = elapsedSeconds
                    }
                } else if (elapsedSeconds - oxygenAlarmTime >= 3.0) {
                    oxygenAlarmActive = false
                }

                // Ascent rate comes before the stop alarms because updateAlarmLevels adds 30 s to
                // the ceiling stop while fastAscentFlag is set.
                updateAscentRate()
                // While checkViolation finds the diver inside a stop zone, updateAlarmLevels does
                // not create or restart stops.
                updateAlarmLevels(checkViolation())

                if (currentDepth >= 30.0 + 0.05) {
                    if (!depth30Flag) {
                        depth30Flag = true
                    }
                } else if (currentDepth < 30f) {
                    depth30Flag = false
                }

                if (elapsedDiveTime >= 300f && !longDiveFlag) {
                    longDiveFlag = true
                }

                // The limit comes from Utils.getTableValue for the current nitrox percentage.
                if (Utils.getTableValue(presenter.nitroxPercent).let {
                        currentDepth > it
                    }) {
                    if (criticalDepthAlarmed) {
                        if (elapsedSeconds - criticalDepthAlarmTime >= 3.0) {
                            criticalDepthAlarmed = false
                            criticalDepthClearTime = elapsedSeconds
                        }
                    } else {
                        // A new alarm needs 30 s since the last clear; it vibrates and refreshes
                        // each time, but logs an event only when 5 s have passed since the
                        // previous one.
                        if (elapsedSeconds - criticalDepthClearTime >= 30.0) {
                            criticalDepthAlarmed = true
                            if (elapsedSeconds - criticalDepthAlarmTime >= 5.0) {
                                val c1 = AlarmType.CriticalDepth
                                addEvent(
                                    ambientPressure,
                                    currentDepth,
                                    temperature,
                                    elapsedDiveTime,
                                    c1.name
                                )
                            }
                            criticalDepthAlarmTime = elapsedSeconds
                            presenter.refreshUi()
                            baseViewModel.vibration.postValue(BleConnectionTarget.Hard)
                        }
                    }
                } else if (criticalDepthAlarmed && elapsedSeconds - criticalDepthAlarmTime >= 3.0) {
                    criticalDepthAlarmed = false
                }


                // In auto-log mode the diver must stay at 1.2 m or shallower for 300 s before the
                // dive ends.
                if (currentDepth <= 1.2) {
                    if (!isSurfaceTracked) {
                        isSurfaceTracked = true
                        surfaceStartTime = elapsedSeconds
                    } else {
                        if (elapsedSeconds - surfaceStartTime >= 300f) {
                            finishDive()
                        }
                    }
                } else {
                    isSurfaceTracked = false
                }
            }
            // Maximum depth for the auto-log path; updateAlarms keeps its own copy of this step.
            if(currentDepthFeet > maxDepthFeet) {
                maxDepthFeet = currentDepthFeet
                maxDepth = currentDepth
                bottomTemperature = this.temperature
            }
        } else {
            updateAlarms(pressure, temperature)
        }
        // Throws if depthReading has no value; the same object is changed and posted again.
        val depthReading = baseViewModel.depthReading.value as DepthReading?
        depthReading!!.depth = currentDepth
        baseViewModel.depthReading.postValue(depthReading)
    }

    fun calcDepthFromPressure(pressure: Float, temperature: Float): Float {

        // isSeaWater selects 1025, otherwise 1000. Either value is reduced by 0.154 per degree
        // of temperature.
        val baseDensity = if (isSeaWater) 1025f else 1000f
        val densityAdjusted = baseDensity - temperature * 0.154f
        val gravity = 9.8f
        // pressure is in bar; times 1000 it is in millibar like surfacePressure. The /100 below
        // turns density * g into millibar per metre. Example: 2.0 bar at 20 °C with isSeaWater
        // false gives density 996.92, and (2000 - 1013.25) / (996.92 * 9.8 / 100) ≈ 10.1 m.
        val pressureDiffPa = pressure * 1000f - surfacePressure
        val depth = pressureDiffPa / (densityAdjusted * gravity / 100f)

        // Pressures below the surface value would give a negative depth, so they clamp to 0.
        return if(depth < 0) {
            0f
        }
        else {
            depth
        }
    }

    /**
     * The first call of a dive loads saved tensions and brings them forward over the time since
     * they were saved; later calls step the tensions to the current depth and derive NDL, ceiling,
     * stop time and total ascent time.
     */
    fun updateTissueModel() {
        val presenter = viewModel
        if (!tissueInitialized) {
            tissueInitialized = true
            if (SyncDataStore.instance == null) {
                SyncDataStore.instance = SyncDataStore(MinevelApplication.context().applicationContext)
            }
            val prevDivingTime = SyncDataStore.instance!!.getLongPref("BuhlMannDivingTime")
            if (SyncDataStore.instance == null) {
                SyncDataStore.instance = SyncDataStore(MinevelApplication.context().applicationContext)
            }
            val savedTensions = SyncDataStore.instance!!.getStringPref("BuhlMannTensions", "")!!

            // Sixteen compartments at 0 unless the saved string fills them; values beyond sixteen
            // are ignored.
            val tensions = doubleArrayOf(0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0)
            if (savedTensions.length > 0) {
                var index = 0
                for (v in savedTensions.split(',')) {
                    tensions[index++] = v.toDouble()
                    if (index >= 16) break
                }
            }

            tissueString = savedTensions
            // Minutes since the tensions were saved, or 14400 when no save time exists.
            val depthTime = if (prevDivingTime > 0) {
                (Date().time - prevDivingTime) / 60000f
            } else {
                14400f
            }

            val f_n2 = 1.0 - presenter!!.nitroxPercent / 100.0
            if (SyncDataStore.instance == null) {
                SyncDataStore.instance = SyncDataStore(MinevelApplication.context().applicationContext)
            }
            // Gradient factors are stored as percent strings; missing or empty values become 40
            // and 85.
            val gradLowStr = SyncDataStore.instance!!.getStringPref("BuhlMannGradientLow", "40")
            if (SyncDataStore.instance == null) {
                SyncDataStore.instance = SyncDataStore(MinevelApplication.context().applicationContext)
            }
            val gradHighStr = SyncDataStore.instance!!.getStringPref("BuhlMannGradientHigh", "85")
            val gradLow = gradLowStr!!.ifEmpty { "40" }
            val gradHigh = gradHighStr!!.ifEmpty { "85" }
            val model = BuhlmannModel()
            tissueModel = model

            val intervalMinutes = depthTime.toDouble()
            val gradLowValue = gradLow.toInt()
            val gradHighValue = gradHigh.toInt()
            model.n2Fraction = f_n2
            model.gradientLow = gradLowValue / 100.0
            model.gradientHigh = gradHighValue / 100.0
            for (i in 0 until 16) {
                val halfTimes = model.halfTimes
                // Bühlmann coefficients from each half-time: a = 2 * t^(-1/3), b = 1.005 -
                // t^(-1/2).
                model.coefficientsA[i] = halfTimes[i].pow(-0.3333333333333333) * 2.0
                model.coefficientsB[i] = 1.005 - halfTimes[i].pow(-0.5)
                val tension = tensions[i]
                // Half-time step toward 0.79 over the interval, e.g. a 4-minute half-time over 8
                // minutes moves 1 - 2^-2 = 75 % of the way.
                model.tensions[i] = (1.0 - 2.0.pow(-intervalMinutes / halfTimes[i])) * (0.79 - tension) + tension
            }

            if (debugLog) {
                tissueString = String.format(
                    "%.2f,%.2f,%.2f,%.2f,%.2f,%.2f,%.2f,%.2f,%.2f,%.2f,%.2f,%.2f,%.2f,%.2f,%.2f,%.2f",
                    tissueModel.tensions[0], tissueModel.tensions[1], tissueModel.tensions[2], tissueModel.tensions[3], tissueModel.tensions[4], tissueModel.tensions[5], tissueModel.tensions[6], tissueModel.tensions[7],
                    tissueModel.tensions[8], tissueModel.tensions[9], tissueModel.tensions[10], tissueModel.tensions[11], tissueModel.tensions[12], tissueModel.tensions[13], tissueModel.tensions[14], tissueModel.tensions[15]
                )
                val msg = "###30BM 불먼 다이빙컴퓨터 초기화 ######\n" +
                        "#\t 텐션들 : $tissueString\n" +
                        "#\t 직전다이빙간격(분) : $depthTime\n" +
                        "#\t (1-sessionEAN) : $f_n2\n" +
                        "#\t gradLow : $gradLow\n" +
                        "#\t gradHigh : $gradHigh"
                Log.d("detailLog", msg)
            }

            // Marks this sample as the start of the first step and leaves the NDL at 99 until the
            // next call.
            prevTissueTime = elapsedSeconds
            prevDepthFeet = currentDepthFeet
            ndlMinutes = 99
            return
        }

        // Ambient pressure in bar at 1 bar per 10 m, e.g. 20 m gives 3.0.
        val f_depth = (currentDepth / 10.0 + 1.0) // 수심 값 (바단위)
        val f_diff = elapsedSeconds - prevTissueTime
        val f_diast = f_diff / 60.0 // 이전 계산 이후 경과시간(분)
        prevTissueTime = elapsedSeconds

        val model = tissueModel
        model.updateTensions(model.tensions, f_depth, f_diast)

        // For each compartment, finds the first minute 0–99 at which its tension, heading toward
        // the inspired nitrogen pressure at this depth, reaches the tolerated surface pressure
        // under gradientHigh; the smallest over all compartments wins, or 100 when none reaches
        // it.
        var f_nowNDL = 100
        for (i in 0 until 16) {
            val f_tmp0 = BuhlmannModel.toleratedPressure(1.0, model.gradientHigh, model.coefficientsA[i], model.coefficientsB[i])

            for (j in 0 until 100) {
                val f_tmp = model.tensions[i]
                val f_tissue = (1.0 - 2.0.pow(-j / model.halfTimes[i])) * (model.n2Fraction * f_depth - f_tmp) + f_tmp
                if (f_tissue >= f_tmp0) {
                    if (j < f_nowNDL) {
                        f_nowNDL = j
                    }
                    break
                }
            }
        }

        // One less than the first minute, so a limit already reached at minute 0 gives -1, the
        // negative value that triggers the deco alarm.
        model.ndl = (f_nowNDL - 1).toDouble()

        // For each compartment, finds the first stage j of 0–20 whose pressure 1 + 0.3 * j bar
        // tolerates the tension under gradientLow, and keeps the largest stage.
        var f_rnMaxNDL = 0.0
        for (i in 0 until 16) {
            for (j in 0..20) {
                val stage = j.toDouble()
                if (BuhlmannModel.toleratedPressure(0.3 * stage + 1.0, model.gradientLow, model.coefficientsA[i], model.coefficientsB[i]) >= model.tensions[i]) {
                    if (!(f_rnMaxNDL > stage)) {
                        f_rnMaxNDL = stage
                    }
                    break
                }
            }
        }

        // Stages are 3 m apart, e.g. stage 2 means a 6 m stop.
        var decoStop = f_rnMaxNDL * 3.0

        val ceilingPressure = model.ceilingPressure
        val f_nsCrrTC = if (ceilingPressure == 1.0) {
            0
        } else {
            // Turns the previous ceiling pressure into a 3 m step, e.g. 1.45 bar gives floor((14.5
            // - 10 - 0.0001) / 3 + 1) * 3 = 6 m; exactly 1.0 gives 0.
            floor((ceilingPressure * 10.0 - 10.0 - 0.0001) / 3.0 + 1.0).toInt() * 3
        }

        // With no stop from the search, or a shallower one while the diver is not more than 2 bar
        // deeper than the previous ceiling, the previous ceiling step is kept.
        if (decoStop <= 0.0) {
            decoStop = f_nsCrrTC.toDouble()
        } else if (!(decoStop >= f_nsCrrTC) && !(f_depth > model.ceilingPressure + 2.0)) {
            decoStop = f_nsCrrTC.toDouble()
        }

        model.ceilingPressure = decoStop / 10.0 + 1.0
        model.decoDepth = model.ceiling(model.tensions)
        model.decoStopTime = model.stopTime(model.decoDepth, model.tensions)

        // Works on a copy of the tensions so the simulated ascent leaves the live ones unchanged.
        val a_pnCopyPs = DoubleArray(16)
        // The total starts at the current depth in bar above the surface, rounded up, e.g. 15 m
        // gives 2.
        var stageDepth = ceil((f_depth - 1.0) / 1.0) + 0.0

        for (i in 0 until 16) {
            a_pnCopyPs[i] = model.tensions[i]
        }
        var waypoint = model.ceiling(a_pnCopyPs).toInt()

        // Adds each stop's time, rounded up, from the ceiling in 3 m steps until the surface,
        // loading the copy at each stop.
        while (waypoint > 0) {
            val waypointDepth = waypoint.toDouble()
            val stageStartSeconds = ceil(model.stopTime(waypointDepth, a_pnCopyPs))
            stageDepth += stageStartSeconds
            model.updateTensions(a_pnCopyPs, waypointDepth / 10.0 + 1.0, stageStartSeconds)
            waypoint -= 3
        }
        model.totalDecoTime = stageDepth

        ndlMinutes = tissueModel.ndl.toInt()
        ceilingDepth = tissueModel.decoDepth.toFloat()
        // Multiplied by 60, so the stop time is kept in seconds.
        decoStopTime = (tissueModel.decoStopTime * 60.0f).toFloat()
        totalDecoTime = tissueModel.totalDecoTime.toFloat()

        if (debugLog) {
            val intervalSec = getSurfaceInterval()
            val m = intervalSec / 60.0
            val depthMeters = currentDepthFeet * 0.3048f

            String.format(
                "#30BM\t[Press: %.1f, Duration: %.1f초] %.2f분 %d초 %.1fm : ndl(%d분) deco(%.1fm %.1f초)",
                f_depth, f_diast * 60.0, m, (intervalSec.toInt() - 60 * m).toInt(),
                depthMeters, ndlMinutes, ceilingDepth, decoStopTime
            ).let { Log.d("detailLog", it) }
        }
    }

    /**
     * 자동로그가 아닌 경우의 수심 처리
     * @param pressure 수압 절대값
     * @param temperature (섭씨 온도)
     */
    fun updateAlarms(pressure: Float, temperature: Float) {

        // Free-mode sample handling: entry sampling, ascent rate, per-descent records, user depth
        // alarms and a 30 s surface dwell to end the dive.
        if(isDiving) {

            if(elapsedSeconds - lastMarkTime > 30f) {
                addSensorData(pressure, currentDepth, temperature, elapsedDiveTime)
            } else {
                updateLastDivedata(pressure, currentDepth, elapsedDiveTime)
            }
            updateAscentRate()
            // Without a record, nothing past this point runs for this sample, including the
            // max-depth update at the end.
            val record = if(alarmRecords.size == 0) null else alarmRecords[alarmRecords.size - 1]
            if(record == null) return
            // A closed record is followed by a new one only once the diver is below 1.2 m again;
            // an open one tracks the deepest point.
            if (record.surfaceTime >= 0f) {
                if (currentDepth > 1.2) {
                    addAlarmEntry()
                }
            } else if (currentDepth > record.maxDepth) {
                record.maxDepth = currentDepth
            }

            val presenter = viewModel!!
            val mBaseView = presenter.viewModel
            // The user's alarm depths, scanned deepest index first; only the deepest uncrossed
            // alarm fires per sample.
            val scanlist = mBaseView.depthAlarms.value!! as ArrayList<*>

            for (g in scanlist.size -1 downTo 0) {
                if(!record.depthAlarmFlags[g]) {
                    // Metric depth is reduced by 0.2 m; imperial depth is the reduced metres in
                    // feet.
                    val convertedDepth = if (presenter.isMetric)
                        currentDepth - 0.2f
                    else
                        (currentDepth - 0.2f) / 0.3048f
                    // Example: alarms [10, 20] at 20.5 m metric give 20.3 > 20, so index 1 fires
                    // now and index 0 on a later sample.
                    if (convertedDepth > (scanlist[g] as Number).toInt()) {
                        record.depthAlarmFlags[g] = true
                        addEvent(
                            ambientPressure,
                            currentDepth,
                            this.temperature,
                            elapsedDiveTime,
                            "depthAlarmDepth"
                        )
                        val event =
                            DepthAlarmEvent(
                                g,
                                (scanlist[g] as Number).toInt(),
                                g == scanlist.size - 1
                            )
                        mBaseView.depthAlarmEvent.postValue(event)
                        presenter.refreshUi()
                        break
                    }
                }
            }

            if (currentDepth <= 1.2) {
                if (!isSurfaceTracked) {
                    isSurfaceTracked = true;
                    surfaceStartTime = elapsedSeconds
                } else {
                    // Free mode ends the dive after 30 s at 1.2 m or shallower.
                    if (elapsedSeconds - surfaceStartTime >= 30) {
                        finishDive()
                    }
                }
            } else {
                isSurfaceTracked = false
            }

            // finishDive above may have cleared isDiving, so the record is not closed after the
            // dive has ended.
            if (isDiving && record.surfaceTime < 0f) {
                if (currentDepth <= 1.0) {
                    if (record.surfaceStart < 0f) {
                        record.surfaceStart = elapsedSeconds
                    } else if (elapsedSeconds - record.surfaceStart >= 3f) {
                        record.surfaceTime = elapsedSeconds
                        // The deepest descent sets the logbook maximum depth and its hold time;
                        // the longest hold sets maxBreathHoldTime and its depth.
                        if (record.maxDepth >= logbook.maxDepth) {
                            logbook.maxDepth = record.maxDepth
                            logbook.maxDepthBreathHoldTime =
                                (if (record.startTime >= 0f) elapsedSeconds - record.startTime else -1f).toInt()
                        }
                        if ((if (record.startTime >= 0f) elapsedSeconds - record.startTime else -1f).toInt() > logbook.maxBreathHoldTime) {
                            logbook.maxBreathHoldTime =
                                (if (record.startTime >= 0f) elapsedSeconds - record.startTime else -1f).toInt()
                            logbook.maxBreathHoldDepth = record.maxDepth
                        }
                        DataRepository.getInstance().saveLogbookSummary(logbook)
                    }
                } else {
                    // Going deeper than 1.0 m again restarts the 3 s count.
                    record.surfaceStart = -1f
                }
            }
            // addAlarmEntry => record.surfaceTime 에 -1 할당 해놓고 위 if문에서 상황에 따라 재할당
        } else if(currentDepth > 0.9) {
            // Free mode starts the dive at 0.9 m and, after saving, opens the first descent
            // record.
            isDiving = true
            surfaceStartElapsed = elapsedSeconds
            addSensorData(1.013f, 0f, temperature, 0f)
            addSensorData(pressure, currentDepth, temperature, elapsedDiveTime)
            saveAllDivedata()
            addAlarmEntry()
        }

        if(currentDepthFeet > maxDepthFeet) {
            maxDepthFeet = currentDepthFeet
            maxDepth = currentDepth
            bottomTemperature = temperature
        }
    }


    /** 알람 sequence 처리 */
    fun updateAlarmLevels(skipLevels: Boolean) {
        // Above 1.5 m every stop alarm is dropped and fastAscentFlag is cleared.
        if(currentDepth < 1.5f) {
            primaryAlarm = null
            ascentAlarm = null
            secondaryAlarm = null
            ceilingWarning = null
            fastAscentFlag = false
            return
        }
        // A negative NDL rebuilds the deco alarm each sample: at 0–3 m deeper than the ceiling
        // ALLOW, up to 0.6 m shallower DOWN_RECOMMEND, more than 0.6 m shallower DOWN_FORCE and
        // locked, deeper still NONE; e.g. a 6 m ceiling at 8, 5.7, 5 and 10 m.
        if (ndlMinutes < 0) {
            if (!repetitiveDive) {
                repetitiveDive = true
            }
            if (primaryAlarm == null) {
                primaryAlarm = DiveState()
            } else {
                primaryAlarm!!.reset()
            }
            primaryAlarm!!.maxDepth = ceilingDepth
            primaryAlarm!!.currentDepth = decoStopTime
            if (currentDepth - ceilingDepth > 0f && currentDepth - ceilingDepth <= 3.0) {
                primaryAlarm!!.phase = AscentAdvice.ALLOW
                primaryAlarm!!.isLocked = false
            } else if (currentDepth - ceilingDepth > -0.6 && currentDepth - ceilingDepth <= 0f) {
                primaryAlarm!!.phase = AscentAdvice.DOWN_RECOMMEND
                primaryAlarm!!.isLocked = false
            } else if (currentDepth - ceilingDepth <= -0.6) {
                primaryAlarm!!.phase = AscentAdvice.DOWN_FORCE
                primaryAlarm!!.isLocked = true
            } else {
                primaryAlarm!!.phase = AscentAdvice.NONE
            }
        } else {
            primaryAlarm = null
        }
        // The ceiling stop's extra time is rebuilt each sample: unfinished time of locked ascent
        // and secondary stops, decoStopTime while the diver is over 0.6 m above the ceiling, and
        // 30 s after a fast ascent.
        ceilingWarning?.apply {
            rate = 0f
            if(ascentAlarm != null && !ascentAlarm!!.isPaused && !ascentAlarm!!.isStopped) {
                if(ascentAlarm!!.isLocked && ascentAlarm!!.currentDepth - ascentAlarm!!.offset > 0f) {
                    rate = rate + (ascentAlarm!!.currentDepth - ascentAlarm!!.offset)
                }
            }
            if(secondaryAlarm != null && !secondaryAlarm!!.isPaused && !secondaryAlarm!!.isStopped) {
                if(secondaryAlarm!!.isLocked && secondaryAlarm!!.currentDepth - secondaryAlarm!!.offset > 0f) {
                    rate = rate + (secondaryAlarm!!.currentDepth - secondaryAlarm!!.offset)
                }
            }
            if(primaryAlarm != null && this@DiveTracker.currentDepth - primaryAlarm!!.maxDepth < -0.6) {
                if(primaryAlarm!!.currentDepth > 0f) {
                    rate = rate + primaryAlarm!!.currentDepth
                }
            }
            if(fastAscentFlag) {
                rate = rate + 30f
            }
        }

        // Stop creation and restarts are skipped while the diver is inside a stop zone.
        if(skipLevels) return

        // At 40 m or deeper a 60 s stop at half the depth and a 120 s stop at a quarter are set,
        // e.g. 44 m gives 22 m and 11 m; both restart only when the new half depth is deeper than
        // a running one.
        if (currentDepth >= 40f) {

            var updateAscent = true
            if (secondaryAlarm != null && !secondaryAlarm!!.isPaused && !secondaryAlarm!!.isStopped) {
                val pnLevelTD = currentDepth / 2
                if (pnLevelTD > secondaryAlarm!!.maxDepth) {
                    secondaryAlarm!!.reset()
                    secondaryAlarm!!.maxDepth = pnLevelTD
                    secondaryAlarm!!.currentDepth = 60f
                } else {
                    updateAscent = false
                }
            } else {
                secondaryAlarm = DiveState()
                secondaryAlarm!!.maxDepth = currentDepth / 2
                secondaryAlarm!!.currentDepth = 60f
            }

            if (updateAscent) {
                if (ascentAlarm == null) {
                    ascentAlarm = DiveState()
                } else {
                    ascentAlarm!!.reset()
                }
                ascentAlarm!!.maxDepth = (currentDepth / 4)
                ascentAlarm!!.currentDepth = 120f
            }
        } else if (currentDepth >= 20) {
            if (!(secondaryAlarm != null && !secondaryAlarm!!.isPaused && !secondaryAlarm!!.isStopped)) {
                if (ascentAlarm != null && !ascentAlarm!!.isPaused && !ascentAlarm!!.isStopped) {
                    val pnLevelAD = currentDepth / 2
                    if (pnLevelAD > ascentAlarm!!.maxDepth) {

                        ascentAlarm!!.reset()
                        ascentAlarm!!.maxDepth = pnLevelAD
                        ascentAlarm!!.currentDepth = 60f
                    }
                } else {
                    ascentAlarm = DiveState()
                    ascentAlarm!!.maxDepth = currentDepth / 2
                    ascentAlarm!!.currentDepth = 60f
                }
            }
        }

        // Any sample at 10 m or deeper restarts the 180 s ceiling stop at 5 m.
        if (currentDepth >= 10f) {
            if (ceilingWarning == null) ceilingWarning = DiveState() else ceilingWarning?.reset()
            ceilingWarning!!.maxDepth = 5f
            ceilingWarning!!.currentDepth = 180f
        }
        // While the deco alarm runs, deep stops at or shallower than its ceiling are stopped and
        // deeper ones resume.
        if (primaryAlarm != null && !primaryAlarm!!.isPaused) {
            if (ascentAlarm != null && !ascentAlarm!!.isPaused) {
                ascentAlarm!!.let {
                    if (it.maxDepth <= primaryAlarm!!.maxDepth) {
                        it.isStopped = true
                    } else {
                        it.isStopped = false
                    }
                }
            }
            if (secondaryAlarm != null && !secondaryAlarm!!.isPaused) {
                secondaryAlarm!!.let {
                    if (it.maxDepth <= primaryAlarm!!.maxDepth) {
                        it.isStopped = true
                    } else {
                        it.isStopped = false
                    }
                }
            }
        }

    }

    /** 정지 알람 진행 상태 갱신, 정지 구간에 있으면 true */
    fun checkViolation(): Boolean {
        // Walks the ascent, secondary and ceiling stops in that order, adding time in the zone,
        // and returns true once one has the diver inside its zone; hasSurfaced marks a stop whose
        // zone the diver is in.
        var found: DiveState? = null

        for (i in 0 until 4) {
            val cur: DiveState? = when (i) {
                1 -> ascentAlarm
                2 -> secondaryAlarm
                3 -> {
                    // The ceiling stop is skipped while the deco alarm exists.
                    if (primaryAlarm != null) break
                    ceilingWarning
                }
                else -> null
            }

            if (cur != null && !cur.isPaused && !cur.isStopped) {
                if (!cur.hasSurfaced && (i == 1 || i == 2)) {
                    // A stop that has already gathered time accepts 1.5 m below its depth; a new
                    // one only 0.5 m; both accept up to 3 m above.
                    if(cur.offset > 0) {
                        if(currentDepth - cur.maxDepth <= 1.5 && currentDepth - cur.maxDepth >= -3.0) {
                            cur.hasSurfaced = true
                            cur.isLocked = false
                            cur.reserve = elapsedDiveTime
                        }
                    } else {
                        if(currentDepth - cur.maxDepth <= 0.5 && currentDepth - cur.maxDepth >= -3.0) {
                            cur.hasSurfaced = true
                            cur.isLocked = false
                            cur.reserve = elapsedDiveTime
                        }
                    }
                } else if (!cur.hasSurfaced && i == 3) {
                    // The ceiling stop's zone is 2.4–6.0 m.
                    if(currentDepth >= 2.4 && currentDepth <= 6.0) {
                        cur.hasSurfaced = true
                        cur.isLocked = false
                        cur.reserve = elapsedDiveTime
                    }
                }

                cur.phase = AscentAdvice.NONE

                if (cur.hasSurfaced && (i == 1 || i == 2)) {
                    // Leaving the zone keeps the gathered time; going more than 3 m above also
                    // locks the stop.
                    if (currentDepth - cur.maxDepth > 1.5 || currentDepth - cur.maxDepth < -3.0) {
                        cur.hasSurfaced = false
                        if (currentDepth - cur.maxDepth < -3.0) cur.isLocked = true
                    } else if (currentDepth - cur.maxDepth >= -3.0 && currentDepth - cur.maxDepth <= -1.5) {
                        // Adds the time since the last visit and moves the mark to now.
                        cur.offset = (cur.offset + (elapsedDiveTime - cur.reserve)).also {
                            cur.reserve = elapsedDiveTime
                        }
                        cur.phase = AscentAdvice.DOWN_RECOMMEND
                        found = cur
                    } else {
                        cur.offset = (cur.offset + (elapsedDiveTime - cur.reserve)).also {
                            cur.reserve = elapsedDiveTime
                        }
                        cur.phase = AscentAdvice.ALLOW
                        found = cur
                    }

                    // The stop is done once the gathered seconds reach its required time.
                    if (cur.offset >= cur.currentDepth) {
                        cur.isPaused = true
                    }
                } else if (cur.hasSurfaced && i == 3) {
                    if (currentDepth >= 2.4 && currentDepth <= 6.0) {
                        cur.offset = (cur.offset + (elapsedDiveTime - cur.reserve)).also {
                            cur.reserve = elapsedDiveTime
                        }
                        cur.phase = AscentAdvice.ALLOW
                        cur.isLocked = false

                        found = cur
                    } else {
                        cur.hasSurfaced = false
                        if (currentDepth < 2.4) {
                            cur.isLocked = true //forced slow down
                        }
                    }

                    // The ceiling stop needs its base time plus rate, e.g. 180 + 30 = 210 s after
                    // a fast ascent; finishing it drops every stop alarm.
                    if (cur.offset >= cur.currentDepth + cur.rate) {
                        cur.isPaused = true
                        fastAscentFlag = false
                        ceilingWarning = null
                        ascentAlarm = null
                        secondaryAlarm = null
                    }

                    // Until the extra time is served, going above 2.4 m forces descent and above
                    // 3.0 m recommends it.
                    if (!cur.isPaused && cur.offset < cur.rate) {
                        if (currentDepth < 2.4) {
                            cur.phase = AscentAdvice.DOWN_FORCE
                        } else if(currentDepth < 3.0) {
                            cur.phase = AscentAdvice.DOWN_RECOMMEND
                        }
                    }
                }
            }
            if (found != null && found.hasSurfaced) {
                break
            }
        }
        return found != null && found.hasSurfaced
    }

    /**
     * Builds a DivingStatus from the current one with fresh tissue data, violation average, no-fly
     * time and averages, and saves it; with logEvent it also becomes the in-memory and presenter
     * status and the Bühlmann tensions are stored.
     */
    fun saveStatus(logEvent: Boolean) {

        var strTissuePress = ""
        decoModel.tissuePressures?.let {
            for (press in it) {
                strTissuePress += "$press,"
            }
        }
        strTissuePress = strTissuePress.dropLast(1)

        // Tissue pressures are stored only when every value is above 0; otherwise the old string
        // stays. Throws if the array is null.
        val isReset = if (decoModel.tissuePressures!!.find { it <= 0f } == null) true else false
        val tempStatus = DivingStatus()
        tempStatus.update(divingStatus)
        if (isReset) tempStatus.tissuePressures = strTissuePress
        tempStatus.lastDivingMillisecond = System.currentTimeMillis()
        if (violationTime > 0f) {
            tempStatus.averageVelocityDuringViolation = violationDelta / violationTime
        }
        tempStatus.violationTime = violationTime
        tempStatus.lastDivingAltitude = 0f

        if (SyncDataStore.instance == null) {
            SyncDataStore.instance = SyncDataStore(MinevelApplication.context().applicationContext)
        }
        var allowedFlyTimeMilis =
            SyncDataStore.instance!!.getLongPref("prev_fly_time_millisecond") - Date().time
        allowedFlyTimeMilis = if (allowedFlyTimeMilis < 0) 0 else allowedFlyTimeMilis
        // Whole hours still left from the previous no-fly time; integer division drops the rest,
        // e.g. 5.9 h becomes 5.
        var allowedFlyTime = allowedFlyTimeMilis / (1000 * 60 * 60)
        // Repeat dives scale the added time by 1.5.
        val lastDivingGasRate = if (diveNumber > 1) 1.5 else 1.0

        var maxTime = 0.0
        for (i in 1..15) {
            // The largest of these log values over the 15 initialPressures, divided by 60, is
            // added as hours.
            val temp = ln((43 * 0.73 - 19.0311) / (decoModel.initialPressures[i - 1] - 19.0311)) / -0.0038499999999999997
            if(maxTime < temp)
                maxTime = temp
        }

        allowedFlyTime += (maxTime.toFloat() / 60f * lastDivingGasRate).toLong()
        // Minimum no-fly hours: 12, or 18 for repetitive dives, or 24 when extendedNoFly is also
        // set; e.g. 5 + 3 = 8 becomes 12.
        if(repetitiveDive) {
            if(extendedNoFly) {
                if(allowedFlyTime < 24) allowedFlyTime = 24
            } else {
                if(allowedFlyTime < 18) allowedFlyTime = 18
            }
        } else {
            if(allowedFlyTime < 12) allowedFlyTime = 12
        }

        tempStatus.allowedFlyMillisecond = allowedFlyTime * 60*60 * 1000 + Date().time

        // Averages cover every entry in divedataList, media entries at 0 m included.
        if(divedataList.size > 0) {
            var avgDepthTemp = 0f
            var avgTempTemp = 0f
            for (data in divedataList) {
                avgDepthTemp = avgDepthTemp + data.depth
                avgTempTemp = avgTempTemp + data.temperature
            }
            avgDepth = avgDepthTemp / divedataList.size
            avgTemperature = avgTempTemp / divedataList.size
            if (SyncDataStore.instance == null) {
                SyncDataStore.instance = SyncDataStore(MinevelApplication.context().applicationContext)
            }
            SyncDataStore.instance!!.putFloatPref("recent_temperature", avgTemperature)
        }

        tempStatus.averageDepthOfLastDiving = avgDepth
        tempStatus.lastDivingNumber = diveNumber
        // Saved on every call; without logEvent the in-memory status stays the one loaded at dive
        // start, so mid-dive saves all start from it.
        DivingStatusRepository.getInstance().updateDivingStatus(tempStatus)
        if(logEvent) {
            divingStatus = tempStatus
            viewModel!!.divingStatus = tempStatus
        }

        if(logEvent) {

            val milis = Date().time
            // BuhlMann2 데이터의 savedInstance 과정
            val f = tissueModel.tensions

            // Two decimals per compartment, the form updateTissueModel parses on the next dive
            // together with BuhlMannDivingTime.
            val tensions = String.format(
                "%.2f,%.2f,%.2f,%.2f,%.2f,%.2f,%.2f,%.2f,%.2f,%.2f,%.2f,%.2f,%.2f,%.2f,%.2f,%.2f",
                f[0], f[1], f[2], f[3], f[4], f[5], f[6], f[7],
                f[8], f[9], f[10], f[11], f[12], f[13], f[14], f[15]
            )
            if (SyncDataStore.instance == null) {
                SyncDataStore.instance = SyncDataStore(MinevelApplication.context().applicationContext)
            }
            SyncDataStore.instance!!.putLongPref(milis, "BuhlMannDivingTime")
            if (SyncDataStore.instance == null) {
                SyncDataStore.instance = SyncDataStore(MinevelApplication.context().applicationContext)
            }
            SyncDataStore.instance!!.putStringPref("BuhlMannTensions", tensions)
        }
    }

    /**
     * Overwrites the newest entry in memory only; a row already written to the database is not
     * updated here.
     */
    fun updateLastDivedata(pressure: Float, depth: Float, elapsedTime: Float) {
        if(divedataList.size > 0) {
            val lastData = divedataList[divedataList.size - 1]
            lastData.depth = depth
            lastData.pressure = pressure
            lastData.elapsedTime = elapsedTime
        }
    }
}
