/*
 * Turns calibrated pressure and temperature samples into a free-diving log, on top of the base
 * diving manager it extends. onSensorData runs a state machine. Before a dive, logging starts once
 * depth passes startDepthThreshold, and a dive is declared at diveDepthThreshold once elapsedTime
 * reaches minDiveTime. During a dive, each breath-hold moves through descent, dive phase and
 * surfacing; depth alarms fire, and staying shallow for maxSurfaceTime calls stopDiving.
 * stopDiving requests one location fix, saves through saveDiveLog, clears queued media and asks
 * the screen to exit. Per-hold fields are cleared by reset2, which reset also runs; session totals
 * live on DivingSession.
 */
package app.diving2

import android.content.Context
import android.location.LocationManager
import com.ao.minevel.R
import com.ao.minevel.data.Entity.LOGOUT_USER_ID
import com.ao.minevel.data.Entity.DiveEvent
import com.ao.minevel.data.Entity.Logbook
import com.ao.minevel.data.Entity.LogbookType
import com.ao.minevel.ui.base.MinevelActivity
import com.ao.minevel.ui.base.MinevelApplication
import com.google.firebase.analytics.FirebaseAnalytics
import session.UserSession
import analytics.AnalyticsTracker
import network.HttpTask
import app.render.TaggedWrapper
import app.units.AppUtils
import viewmodel.DepthAlarmEvent as ResultCallback
import repository.DataRepository
import java.util.Date

class DivingManager(
    context: Context?,
    divingSession: DivingSession
) : app.diving3.DivingManager(
    context,
    divingSession
) {

    /**
     * Casts the base class's state to this package's DivingSession on first use; the cast throws
     * if state holds another type.
     */
    private val session: Lazy<DivingSession> = lazy { state as DivingSession }

    fun getSession(): DivingSession {
        return session.value as app.diving2.DivingSession
    }

    /**
     * Pre-dive depth limits in metres, all compared against depthMeters: startDepthThreshold
     * begins logging, diveDepthThreshold confirms a dive and going shallower than
     * surfaceDepthThreshold abandons the attempt.
     */
    val startDepthThreshold: Float = 1.5f
    val diveDepthThreshold: Float = 2.5f
    val surfaceDepthThreshold: Float = 1.0f
    val bottomDepthThreshold: Float = 1.0f
    val minDiveTime: Int = 3
    /**
     * Time spent at or shallower than bottomDepthThreshold during a dive before stopDiving is
     * called.
     */
    val maxSurfaceTime: Int = 1800
    /**
     * Spacing between appended samples: a sample closer than this to lastSampleTime replaces the
     * last one instead of being added.
     */
    val alarmInterval: Int = 30
    /**
     * One flag per index of the session's depthAlarms list, six slots in all; each alarm fires at
     * most once until reset2 clears them.
     */
    var depthAlarmFired: BooleanArray = booleanArrayOf(
        false,
        false,
        false,
        false,
        false,
        false
    )

    // Free Diving Related-----------------------------------------------------------
    val descentThreshold: Float = 1.5f
    /**
     * Together with descentThreshold, these drive each breath-hold. Descent starts past
     * descentThreshold, and the dive phase starts at diveThreshold once breathHoldTime reaches
     * minBreathHoldTime. A hold ends after staying at or shallower than ascendThreshold for
     * minSurfaceTime.
     */
    val diveThreshold: Float = 2.5f
    val ascendThreshold: Float = 1.0f
    val minBreathHoldTime: Int = 3
    val minSurfaceTime: Int = 3
    /**
     * Spacing used for the extra sample write made while the dive phase is active.
     */
    val minMediaTime: Int = 3


    /**
     * Deepest point of the current breath-hold: deepestDepth, in feet, decides when to update, and
     * maxDepth keeps the matching metres value.
     */
    var maxDepth: Float = 0.0f
    var deepestDepth: Float = 0.0f
    var maxBreathHoldRecorded: Boolean = false
    var descentStarted: Boolean = false
    var diveStarted: Boolean = false
    var surfaceFlag: Boolean = false

    /**
     * startDepth holds the time value at which the hold began, and breathHoldTime is CLOCK.now()
     * minus it; breathHoldStartTime holds the time when the diver first came shallow.
     */
    var breathHoldTime = 0
    var breathHoldStartTime: Int = 0
    var startDepth: Float = 0f


    /**
     * Inserts a new FREE logbook with a fresh id, using the stored startDate as both start and end
     * date and startMillis as the end millis. state and startDate must already be set, and
     * LOGOUT_USER_ID is used when no user is signed in.
     */
    override fun restoreLog() {
        val longitude = state!!.longitude
        val latitude = state!!.latitude

        logbook = Logbook().apply{
            this.logId = AppUtils.generateUuid()
            this.userId = UserSession.currentUser()?.userId  ?: LOGOUT_USER_ID

            this.startDate = this@DivingManager.startDate!!
            this.endDate = this@DivingManager.startDate!!
            this.endDateMillisecond = startMillis
            this.longitude = longitude
            this.latitude = latitude

            this.nitroxLevel = state!!.nitroxPercent
            this.logbookType = LogbookType.FREE
            this.generatedDevice = AppUtils.getDeviceName()!!
        }

        DataRepository.getInstance().insertLogbook(logbook!!)
    }


    /**
     * Same as restoreLog, but stamped with the current time and flagged onlyMedia.
     */
    override fun startNewLog() {
        val longitude = state!!.longitude
        val latitude = state!!.latitude

        logbook = Logbook().apply{
            this.logId = AppUtils.generateUuid()
            this.userId = UserSession.currentUser()?.userId  ?: LOGOUT_USER_ID

            val now : Date = Date()
            this.startDate = dateFormat!!.format(now)
            this.endDate = dateFormat!!.format(now)
            this.endDateMillisecond = now.time
            this.longitude = longitude
            this.latitude = latitude

            this.nitroxLevel = state!!.nitroxPercent
            this.logbookType = LogbookType.FREE

            this.onlyMedia = true;
            this.generatedDevice = AppUtils.getDeviceName()!!
        }

        DataRepository.getInstance().insertLogbook(logbook!!)
    }

    /**
     * Sends the logbook and samples through HttpTask, then clears the sample and media lists.
     * Next, reset runs, the state's started, ended and surfaced flags are cleared and the
     * dependent states are re-synced. Finally the success message is shown.
     */
    override fun saveDiveLog() {
        getSession()

        val logbook : Logbook = this.logbook!!
        val sampleList = divedataList!!

        HttpTask(logbook, sampleList).execute()
        sampleList.clear()
        mediaList?.clear()

        reset()

        state!!.hasStarted = false
        state!!.hasEnded = false
        state!!.isSurfaced = false
        syncSafetyState()
        syncStateFlags()
        syncDecoState()

        finishing = false

        getSession().notifyStatus(R.string.scr_diving_dive_record_save_ok)
    }

    /**
     * After the base update, the first positive time is kept in startDepth, and breathHoldTime is
     * recounted from it on every sample.
     */
    override fun updateDepth(pressureValue: Float, tempValue: Float) {
        super.updateDepth(pressureValue, tempValue)

        if (startDepth == 0f && time > 0) {
            startDepth = time
        }

        if (startDepth > 0f) {
            breathHoldTime = (CLOCK.now() - startDepth).toInt()
        }
    }

    /**
     * Clears everything tied to one breath-hold, including all six alarm flags and the view
     * model's descent and dive flags. The totals on DivingSession are kept.
     */
    fun reset2() {
        getSession().viewModel.descentStarted.postValue(false)
        getSession().viewModel.diveStarted.postValue(false)

        depthAlarmFired = booleanArrayOf(false, false, false, false, false, false)

        maxBreathHoldRecorded = false
        breathHoldStartTime = 0
        surfaceFlag = false
        diveStarted = false
        descentStarted = false

        breathHoldTime = 0
        startDepth = 0f
        maxDepth = 0f
        deepestDepth = 0f
    }

    override fun onSensorData(pressureValue: Float, tempValue: Float) {

        // Samples that fail calibration are dropped before any depth update.
        if (!calibratePressure(pressureValue)) return

        updateDepth(pressureValue, tempValue)

        // Not yet diving: the first branch waits for depth to pass startDepthThreshold, and the
        // else branch waits for the dive to be confirmed.
        if (!isDiving) {
            if (!isLogging) {
                if (depthMeters > startDepthThreshold) {
                    startTime = time
                    elapsedTime = getElapsedTime()

                    val now : Date = Date()
                    var divePressure : Float = time
                    startDepth = divePressure

                    breathHoldTime = (CLOCK.now() - startDepth).toInt()

                    descentStarted = true
                    getSession().viewModel.descentStarted.postValue(true)



                    // startMillis and startDate mark the log start that restoreLog uses later.
                    startMillis = System.currentTimeMillis()
                    startDate = dateFormat!!.format(now)

                    // Old samples are cleared while holding the list's lock. Then a surface
                    // reference sample (pressure 1.013, depth 0) is recorded before the first real
                    // reading.
                    divedataList?.run {
                        synchronized(this) {
                            divedataList!!.clear()
                        }
                    }

                    //init(recording) to see common datas
                    recordSensorSample(
                        1.013f,
                        0f,
                        temperature,
                        0f
                    )

                    recordSensorSample(
                        pressureValue,
                        depthMeters,
                        temperature,
                        elapsedTime
                    )

                    // Creates the shared TaggedWrapper on first use and sets isLogging, which
                    // sends later samples to the else branch.
                    if (!isLogging) {
                        if (TaggedWrapper.instance == null) {
                            TaggedWrapper.instance = TaggedWrapper(12, false)
                        }
                        TaggedWrapper.instance?.log("@@@DivingManager logging start ")
                        isLogging = true
                    }

                    // Drops the fraction of time, so later interval checks count from a whole
                    // value.
                    lastSampleTime = time.toInt().toFloat()
                }
            } else {
                if (depthMeters >= diveDepthThreshold) {

                    // The dive begins only once elapsedTime reaches minDiveTime. At that point the
                    // buffered samples are recorded, the analytics event is marked for sending and
                    // isDiving sends later samples to the dive branch.
                    if (elapsedTime >= minDiveTime) {
                        recordAllSamples()

                        // A tracker is created only when none exists and an activity is available;
                        // otherwise the flag below is set only if a tracker already exists.
                        val activity: MinevelActivity? = MinevelApplication.currentActivity
                        if (activity != null && AnalyticsTracker.instance == null) {
                            AnalyticsTracker.instance =
                                AnalyticsTracker().apply {
                                    this.eventBundles = HashMap()
                                    this.firebaseAnalytics =
                                        FirebaseAnalytics.getInstance(activity)
                                }
                        }

                        AnalyticsTracker.instance?.let {
                            it.getEventBundle("DIVING_EVENT_V2")?.putBoolean("isNeedToSendEvent", true)
                        }

                        isDiving = true
                        diveStarted = true
                        getSession().viewModel.diveStarted.postValue(true)
                    }

                    // Samples more than alarmInterval apart are appended, and closer ones
                    // overwrite the last. For example, with lastSampleTime 10, time 41 appends and
                    // time 35 replaces.
                    if (time - lastSampleTime > alarmInterval)
                        recordSensorSample(
                            pressureValue,
                            depthMeters,
                            temperature,
                            elapsedTime
                        )
                    else replaceLastSample(
                        pressureValue,
                        depthMeters,
                        temperature,
                        elapsedTime
                    )
                } else if (depthMeters < surfaceDepthThreshold) {
                    // Coming back shallower than surfaceDepthThreshold before a dive is confirmed
                    // discards the attempt; reset also runs reset2.
                    reset()
                }
            }
        } else {
            // During a dive every sample is written, either appended or replacing the last by the
            // same interval rule.
            val isAlarmTime = (time - lastSampleTime) > alarmInterval
            if(isAlarmTime) {
                recordSensorSample(pressureValue, depthMeters, temperature, elapsedTime)
            }else{
                replaceLastSample(pressureValue, depthMeters, temperature, elapsedTime)
            }

            // In the dive phase, a second write uses minMediaTime spacing and the pressure field
            // instead of the raw reading.
            if (diveStarted) {
                if (time - lastSampleTime > minMediaTime)
                    recordSensorSample(this.pressure, depthMeters, temperature, elapsedTime)
                else replaceLastSample(this.pressure, depthMeters, temperature, elapsedTime)

                //by Alarm
                var alarmDepthArray = getSession().viewModel.depthAlarms.value as ArrayList<Int>
                // Alarms are checked from the last index down, and at most one fires per sample.
                // When several depths are passed at once, the highest unfired index fires first
                // and the rest follow on later samples.
                for (i in alarmDepthArray.indices.reversed()) {
                    if (!depthAlarmFired[i]) {
                        // 0.2 is taken off the depth before comparing, and the result is converted
                        // to feet when the session is not metric. For example, 10.2 m gives 10.0,
                        // or 10.0 / 0.3048 ≈ 32.8 ft.
                        val depth = if (getSession()!!.isMetric) depthMeters - 0.2f else (depthMeters - 0.2f) / 0.3048f

                        if (depth > alarmDepthArray.get(i)) {
                            depthAlarmFired[i] = true
                            recordEvent(this.pressure, depthMeters, temperature, elapsedTime, DiveEvent.depthAlarmDepth)

                            // isLast tells the view model whether this alarm is the final entry in
                            // the list.
                            val isLast = (i == alarmDepthArray.size-1)
                            getSession().viewModel.depthAlarm.postValue(ResultCallback(i, alarmDepthArray.get(i), isLast) )

                            getSession().refreshUi()
                            // only one alarm per sample
                            break
                        }
                    }
                }

                // Surfacing: the first shallow sample stores the time. Once minSurfaceTime has
                // passed at that depth, the hold is recorded once and reset2 starts the next one.
                if (depthMeters <= ascendThreshold) {
                    if (!surfaceFlag) {
                        surfaceFlag = true
                        breathHoldStartTime = time.toInt()
                    } else if (time - breathHoldStartTime >= minSurfaceTime) {
                        if (!maxBreathHoldRecorded) {
                            maxBreathHoldRecorded = true

                            val log = logbook
                            if (log != null) {
                                // maxDepth2 holds the deepest breath-hold so far (the samples
                                // keep the logbook's own max depth at the session's). The
                                // logbook's max depth is replaced when this hold went deeper, or
                                // when it reached the same depth and was held longer.
                                if (getSession().maxDepth2 < maxDepth ||
                                    (getSession().maxDepth2 == maxDepth && log.maxDepthBreathHoldTime < breathHoldTime)
                                ) {
                                    log.maxDepth = maxDepth
                                    log.maxDepthBreathHoldTime = breathHoldTime
                                }

                                // Separately, the longest hold so far is kept together with the
                                // depth it reached; the summary is saved even when neither pair
                                // changed.
                                if (log.maxBreathHoldTime < breathHoldTime) {
                                    log.maxBreathHoldTime = breathHoldTime
                                    log.maxBreathHoldDepth = maxDepth
                                }

                                DataRepository.getInstance().saveLogbookSummary(log);
                            }


                            // Session totals: the deepest breath-hold depth, the last hold's time
                            // and the number of completed holds.
                            if (getSession().maxDepth2 < maxDepth) getSession().maxDepth2 = maxDepth
                            getSession().breathHoldTime = breathHoldTime
                            ++getSession().diveCount

                            reset2()
                        }
                    }
                } else {
                    // Going deeper than ascendThreshold before minSurfaceTime has passed cancels
                    // the surfacing.
                    surfaceFlag = false
                }
            } else if (!descentStarted) {
                // No descent yet: passing descentThreshold starts the hold clock from the current
                // time.
                if (depthMeters > descentThreshold) {
                    startDepth = time
                    breathHoldTime = (CLOCK.now() - startDepth).toInt()
                    descentStarted = true
                    getSession().viewModel.descentStarted.postValue(true)
                }
            } else {
                // Descending: the dive phase starts at diveThreshold only after breathHoldTime
                // reaches minBreathHoldTime. Going shallower than surfaceDepthThreshold first
                // abandons the hold.
                if (depthMeters >= diveThreshold) {
                    if (breathHoldTime >= minBreathHoldTime) {
                        diveStarted = true
                        getSession().viewModel.diveStarted.postValue(true)
                    }
                } else if (depthMeters < surfaceDepthThreshold) {
                    reset2()
                }
            }

            // The deepest reading in feet so far picks the matching metres value kept in maxDepth.
            if (deepestDepth < depthFeet) {
                deepestDepth = depthFeet
                maxDepth = depthMeters
            }


            // lastFlyCheck records when the diver first came within bottomDepthThreshold; staying
            // there for maxSurfaceTime ends the session through stopDiving.
            if (depthMeters <= bottomDepthThreshold) {
                if (!surfaceTracking) {
                    surfaceTracking = true
                    getSession()
                    lastFlyCheck = time.toInt()
                } else if ((time - lastFlyCheck) >= maxSurfaceTime) {
                    stopDiving()
                }
            } else {
                surfaceTracking = false
            }
        }

        // The session-wide maximum is kept in both units, with the temperature at that depth, on
        // every calibrated sample.
        if (maxDepthFeet < depthFeet) {
            maxDepthFeet = depthFeet
            maxDepthMeters = depthMeters
            bottomTemperature = temperature
        }
    }

    /**
     * The stopped flag makes this run only once. The session's breathHoldTime becomes the elapsed
     * time when startTime is non-negative, and 0 otherwise.
     */
    override fun stopDiving() {
        if (stopped) return

        stopped = true
        finishing = true

        getSession().notifyStatus(R.string.scr_diving_dive_record_save)

        getSession().maxDepth2 = maxDepthMeters
        getSession().breathHoldTime = if (startTime >= 0) getElapsedTime().toInt() else 0

        // Requests network location updates with no minimum time or distance; LocationUpdater
        // applies one fix and unregisters itself. Any exception is caught and ignored, so the log
        // is still saved.
        val context = context
        if(context != null) {
            val locationManager = context.getSystemService("location") as LocationManager
            val locationUpdater = LocationUpdater(this, locationManager, 0)


            try {
                locationManager.requestLocationUpdates("network", 0L, 0f, locationUpdater)
            } catch (ex: SecurityException) {
                ex.toString()
            } catch (ex: Exception) {
                ex.toString()
            }

        }
        saveDiveLog()

        // Queued media is cleared under its lock after the save.
        synchronized(mediaQueue) { mediaQueue.clear() }
        // The session is over: the screen's info layer ends it and closes the screen.
        getSession().viewModel.exitRequest.postValue(true)
    }

    /**
     * Runs the base reset and then reset2, so base state and breath-hold state clear together.
     */
    override fun reset() {
        super.reset()
        reset2()
    }

}
