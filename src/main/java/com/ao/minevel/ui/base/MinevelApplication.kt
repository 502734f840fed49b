/*
 * Runs process-wide startup and holds shared static state. onCreate initializes Firebase and
 * stores the instance. Then, guarded by initialized, it sets up Facebook, media paths, the
 * TaggedWrapper singleton, Crashlytics collection, a one-time file cleanup, and the version
 * checker that MinevelActivity observes. The companion object exposes the instance, the current
 * activity set by MinevelActivity, Bluetooth and diving hooks, and the application context.
 */
package com.ao.minevel.ui.base

import android.content.Context
import androidx.multidex.MultiDexApplication
import app.diving.BluetoothListener
import com.facebook.FacebookSdk
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.diving3.DivingPresenter
import app.glide.MediaPaths
import app.login.handlers.AppVersionChecker
import app.render.TaggedWrapper
import java.io.File

open class MinevelApplication : MultiDexApplication() {

    var lastTimestamp: Long = 0

    init {
        logTiming("Init")
    }

    /**
     * Only stores the current time in lastTimestamp; init calls it during construction, so the
     * field is non-zero before onCreate runs.
     */
    fun logTiming(action: String?) {
        if (lastTimestamp != 0L)
            System.currentTimeMillis()
        lastTimestamp = System.currentTimeMillis()
    }

    /**
     * final keeps subclasses from replacing this startup order.
     */
    final override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)
        logTiming("Application:onCreate:Start")
        instance = this
        if (!initialized) {
            initialized = true
            FacebookSdk.sdkInitialize(this)

            MediaPaths.init()

            // Creates the TaggedWrapper singleton only when none exists, then calls setApplication
            // on whichever instance is present.
            if (TaggedWrapper.instance == null) TaggedWrapper.instance = TaggedWrapper(12, false)

            val trackerInstance = TaggedWrapper.instance
            if (trackerInstance != null) {
                trackerInstance.setApplication()
            }

            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)

            // Deletes the zoom tables file once; the preference flag keeps it from running again.
            try {
                // Any exception from this cleanup is caught and ignored, so startup goes on.
                run {
                    val prefs = getSharedPreferences("google_bug_154855417", MODE_PRIVATE)
                    if (!prefs.contains("fixed")) {
                        File(filesDir, "ZoomTables.data").delete()
                        prefs.edit().putBoolean("fixed", true).apply()
                    }
                }
            } catch (_: Exception) {

            }

            // versionCheck in MinevelActivity observes updates only once this is non-null.
            appDataManager = AppVersionChecker()
        }
        logTiming("Application:onCreate:End")
    }

    companion object {
        /**
         * MinevelApplication.getInstance()로 접근함.
         */
        lateinit var instance: MinevelApplication
        var currentActivity: MinevelActivity? = null
        @JvmField
        var presenter: DivingPresenter? = null
        var appDataManager : AppVersionChecker? = null
        @JvmField
        var bluetoothListener: BluetoothListener? = null
        /**
         * Lives in the companion, so the guarded block in onCreate runs at most once per process.
         */
        var initialized = false
        /** VO2max shown on the free-dive stopwatch; nothing in this version measures it. */
        var vo2max = 0.0

        /**
         * Throws UninitializedPropertyAccessException if called before onCreate has set instance.
         */
        fun context(): Context = instance.applicationContext
    }
}
