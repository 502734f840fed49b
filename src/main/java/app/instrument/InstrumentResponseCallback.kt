/*
 * Handles the reply to a Graph request that sent instrument data. When the response passes its
 * checks, the local reports are handed to InstrumentUtility.a: one InstrumentData when
 * callbackType is 0, otherwise each entry of an ArrayList of ErrorReportData. A JSONException
 * while reading the response is swallowed, and the reports are left untouched.
 */
package app.instrument

import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.instrument.InstrumentUtility
import com.facebook.internal.instrument.errorreport.ErrorReportData
import org.json.JSONException

class InstrumentResponseCallback(val payload: Any, val callbackType: Int) : GraphRequest.Callback {

    override fun onCompleted(response: GraphResponse) {
        when(callbackType) {
            // 0: a single instrument report; otherwise a list of error reports.
            0 -> {
                val data = payload as InstrumentData
                try {
                    // Acts only when c is null and d's "success" value is true; a null d gives
                    // null, which does not equal true.
                    if (response.c == null && response.d?.getBoolean("success") ?: null == true)
                        InstrumentUtility.a(data.a)
                } catch (e: JSONException) {}
            }
            else -> {
                val reports = payload as ArrayList<*>
                try {
                    if (response.c == null && response.d?.getBoolean("success") ?: null == true) {
                        // Every report is passed after the one success check; the elements are
                        // cast one at a time inside the loop.
                        for (report in reports) InstrumentUtility.a((report as ErrorReportData).a)
                    }
                } catch (e: JSONException) {}
            }
        }
    }
}
