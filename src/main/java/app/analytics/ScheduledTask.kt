/*
 * Runs one of two deferred jobs, chosen by the integer constructor argument, after casting the
 * four Any arguments to the types that job needs. Code 0 looks up a transport backend by the
 * target's backend name, decorates the event with it, hands an UploadManager to the scheduler's
 * guard and then reports the outcome to a ScheduleCallback. Every other code passes JSON and text
 * through the feature and model calls and records the first model output against a key string.
 */
package app.analytics

import app.backend.DecoratingBackend
import app.callback.ScheduleCallback
import app.store.EventStore
import app.transport.EventTarget
import app.transport.EventTargetImpl
import app.transport.TransportEvent
import com.facebook.FacebookSdk
import com.facebook.appevents.ml.ModelManager
import com.facebook.appevents.suggestedevents.FeatureExtractor
import com.facebook.appevents.suggestedevents.PredictionHistoryManager
import com.facebook.appevents.suggestedevents.ViewOnClickListener
import com.facebook.internal.Utility
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import org.json.JSONObject
import java.util.Locale

/**
 * Each Any argument means something different depending on context5, so a mismatched combination
 * fails with ClassCastException when run is called.
 */
class ScheduledTask(private val context: Any, private val context2: Any, private val context3: Any, private val context4: Any, private val context5: Int) : Runnable {

    override fun run() {
        when (this.context5) {
            0 -> {
                // These four casts sit outside the try, so a wrong argument type escapes run
                // instead of reaching the callback.
                val mListener = context2 as EventTarget
                val mTypeClass = context3 as ScheduleCallback
                val mMethodList = context4 as TransportEvent
                val scheduler = context as EventScheduler
                val logger = EventScheduler.LOGGER
                try {
                    // This cast is inside the try, so a target that is not an EventTargetImpl is
                    // handed to the callback as the caught exception.
                    val lType = mListener as EventTargetImpl
                    val backend = scheduler.backendRegistry.get(lType.backendName)
                    // An unregistered backend name does not throw: it is logged and passed to the
                    // callback as an IllegalArgumentException that carries the same text.
                    if (backend == null) {
                        val format = "Transport backend '${lType.backendName}' is not registered"
                        logger.warning(format)
                        mTypeClass.onScheduled(IllegalArgumentException(format))
                    } else {
                        val typeList = (backend as DecoratingBackend).decorate(mMethodList)
                        val mInstance = scheduler.guard
                        val mClassArgument = UploadManager(scheduler, lType, 0, typeList)
                        (mInstance as EventStore).runGuarded(mClassArgument)
                        // Success is signalled with null only after decorate and runGuarded have
                        // both returned without throwing.
                        mTypeClass.onScheduled(null)
                    }
                } catch (e: Exception) {
                    logger.warning("Error scheduling event ${e.message}")
                    mTypeClass.onScheduled(e)
                }
            }
            else -> {
                val currentCountry = context as JSONObject
                val mGetJSONObject = context2 as String
                val mCastArrayList = context3 as ViewOnClickListener
                val mTypeClass = context4 as String
                // When this check returns true, the whole prediction job is skipped.
                if (!CrashShieldHandler.b(ViewOnClickListener::class.java)) {
                    try {
                        try {
                            // The same lowercased value feeds both feature calls below.
                            val versionCountry = Utility.n(FacebookSdk.a()).lowercase(Locale.getDefault())
                            val mArrayFeature = FeatureExtractor.a(currentCountry, versionCountry)
                            val mGenerateButtonJson = FeatureExtractor.c(mGetJSONObject, mCastArrayList.f, versionCountry)
                            // A null feature array ends the job with nothing recorded.
                            if (mArrayFeature != null) {
                                val modelResult = ModelManager.f(ModelManager.Task.MTML_APP_EVENT_PREDICTION, arrayOf(mArrayFeature), arrayOf(mGenerateButtonJson))
                                if (modelResult != null) {
                                    // Only the first output is used, which matches the
                                    // single-element input arrays.
                                    val predictText = modelResult[0]
                                    PredictionHistoryManager.a(mTypeClass, predictText)
                                    // The prediction is recorded for every result. The follow-up
                                    // call is made for any label except "other".
                                    if (predictText != "other") {
                                        ViewOnClickListener.Companion.c(predictText, mGetJSONObject, mArrayFeature)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // prediction failures are ignored
                        }
                        // Ordinary exceptions are swallowed by the inner catch, so only
                        // non-Exception Throwables such as Errors reach CrashShieldHandler.a.
                        return
                    } catch (e: Throwable) {
                        CrashShieldHandler.a(ViewOnClickListener::class.java, e)
                    }
                }
                return
            }
        }
    }
}
