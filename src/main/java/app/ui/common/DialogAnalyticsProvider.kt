/*
 * Builds a value when invoked, picked by `type`. Type 0 returns a new Dialog themed with
 * Minevel_Theme_Dialog on the given activity and throws if the activity is null. Any other type
 * creates the AnalyticsTracker singleton once, binding FirebaseAnalytics to the given activity or
 * else the application's current activity, and then returns that instance.
 */
package app.ui.common

import android.app.Dialog
import com.ao.minevel.R
import analytics.AnalyticsTracker
import app.functions.Producer
import com.ao.minevel.ui.base.MinevelActivity
import com.ao.minevel.ui.base.MinevelApplication
import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.jvm.internal.Lambda

class DialogAnalyticsProvider(private val activity: MinevelActivity?, private val type:Int):Producer,Lambda<Any?>(0) {
    override fun invoke(): Any {
        return when(type){
            0-> Dialog(activity!!, R.style.Minevel_Theme_Dialog)
            else-> {

                // without an activity, fall back to the application's current one
                var context = activity
                // Falls back to the application's current activity, which can itself be null.
                if (context == null) {
                    val currentActivity = MinevelApplication.currentActivity
                    if (currentActivity != null) {
                        context = currentActivity
                    }
                }
                // The tracker is built only when none exists, so the first non-null context wins
                // and later calls reuse it.
                if (context != null && AnalyticsTracker.instance == null) {
                    val analyticsTracker = AnalyticsTracker()
                    analyticsTracker.screenBundles = HashMap()
                    val customDimensions: MutableMap<String?, String?> = HashMap()
                    analyticsTracker.firebaseAnalytics = FirebaseAnalytics.getInstance(context)
                    AnalyticsTracker.instance = analyticsTracker
                }
                // If no tracker exists and no context was found, this !! throws.
                AnalyticsTracker.instance!!
            }

        }
    }
}
