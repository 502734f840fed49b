/*
 * Acts on the result of a report upload. Only a response whose c is null and whose d has "success"
 * true causes each report's a to be passed to InstrumentUtility.a; otherwise nothing happens. Both
 * kinds run the same check. Kind 0 also skips everything while CrashShieldHandler.b returns true
 * for ANRHandler, and it passes any other Throwable to CrashShieldHandler.a. The other kind lets
 * such errors propagate.
 */
package app.reports

import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.instrument.InstrumentUtility
import com.facebook.internal.instrument.anrreport.ANRHandler
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import org.json.JSONException

/**
 * Callback for report upload requests. When the response reports success, each sent report
 * is passed to [InstrumentUtility.a].
 */
class ReportCallback(val reports: List<*>, val kind:Int) : GraphRequest.Callback {
    override fun a(response: GraphResponse) {
        when (kind) {
        0 -> {
            val handler = ANRHandler
            if (!CrashShieldHandler.b(ANRHandler::class.java)) {
                try {
                    if (response.c == null &&
                        response.d != null &&
                        response.d?.getBoolean("success") == true) {
                        // The list cast is unchecked, so an element that is not InstrumentData
                        // throws ClassCastException when it is reached, and the Throwable catch
                        // below absorbs it.
                        for (report in reports as List<InstrumentData>) {
                            val utility = InstrumentUtility
                            InstrumentUtility.a(report.a)
                        }
                    }
                } catch (e: JSONException) {
                    // No-op
                } catch (th: Throwable) {
                    CrashShieldHandler.a(ANRHandler::class.java, th)
                }
            }
        }
        else -> {
            try {
                if (response.c == null &&
                    response.d != null &&
                    response.d?.getBoolean("success") == true) {
                    // This is the same loop without crash shielding, so a ClassCastException from
                    // a wrong element leaves this method.
                    for (report in reports as List<InstrumentData>) {
                        val utility = InstrumentUtility
                        InstrumentUtility.a(report.a)
                    }
                }
            } catch (e: JSONException) {
            }
        }
    }
    }
}
