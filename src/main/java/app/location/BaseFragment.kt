package app.location

import android.app.Activity
import retrofit2.Call

/**
 * The main screen's server-popup request: the activity that asked, the call in flight and whether
 * an answer has arrived. An unanswered call is cancelled on pause and made again on resume.
 */
class BaseFragment {
    var activity: Activity? = null
    var call: Call<*>? = null
    var isCompleted: Boolean = false
}
