/*
 * Supplies shared screen behavior: a full-screen, non-cancelable loading dialog, system bar
 * styling, vibration and per-screen analytics timing. onCreate builds the dialog from root_layout,
 * records the activity as MinevelApplication.currentActivity, applies the system UI mode and
 * starts observing the app update state. isHideSystemUI is applied again in onResume and on window
 * focus gain. onResume stamps a resume time that onPause uses to add stay seconds to each screen
 * bundle, and onDestroy sends every bundle not yet marked sent.
 */
package com.ao.minevel.ui.base

import analytics.AnalyticsTracker
import android.app.Dialog
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.databinding.RootLayoutBinding
import com.ao.minevel.R
import livedata.LiveDataUtil
import app.camera.ObserverListener

abstract class MinevelActivity : AppCompatActivity() {

    /**
     * Read in onCreate, onResume and on each focus gain, so a change takes effect at the next of
     * these.
     */
    var isHideSystemUI = false
    var myVib: Vibrator? = null

    //로딩바
    private val dialog: Dialog by lazy {
        // First created in onCreate; it belongs to this activity and onDestroy dismisses it if
        // still showing.
        Dialog(this)
    }

    private var loadingBinding: RootLayoutBinding? = null

    private val fbManager: AnalyticsTracker by lazy {
        AnalyticsTracker(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MinevelApplication.instance.logTiming("MinevelActivity:onCreate:Start")

        // Not cancelable, so neither back nor an outside touch closes the loading dialog; only
        // hideLoading or onDestroy dismisses it.
        dialog.setCancelable(false)
        val window: Window? = dialog.getWindow()
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        val inflater: LayoutInflater = LayoutInflater.from(this)
        loadingBinding = DataBindingUtil.inflate(inflater, R.layout.root_layout, null, false)
        dialog!!.setContentView(loadingBinding!!.getRoot())

        // Set here and again in onResume, so it follows the most recently created or resumed
        // screen.
        MinevelApplication.currentActivity = this

        if (isHideSystemUI)
            hideSystemUI()
        else
            showSystemUI()

        MinevelApplication.instance.logTiming("MinevelActivity:onCreate:End")
        versionCheck()
    }

    /**
     * Does nothing until MinevelApplication has created appDataManager; when it has an update
     * state, ObserverListener receives its values with this activity as owner.
     */
    open fun versionCheck(){
        if(MinevelApplication.appDataManager != null) {
            val updateState = MinevelApplication.appDataManager!!.updateState
            if (updateState != null) {
                LiveDataUtil.observe(updateState, this@MinevelActivity, ObserverListener(this, 1))
            }
        }
    }

    fun loadingDialog(): Dialog {
        return dialog
    }

    @Synchronized
    fun showLoading() {
        if (!dialog!!.isShowing) {
            dialog!!.show()
        }
    }

    @Synchronized
    fun hideLoading() {
        if (dialog!!.isShowing) {
            dialog!!.dismiss()
        }
    }


    /**************************************************
     * Status bar setting
     */
    fun setStatusWhite() {
        // Each status bar helper except showSystemBarSystemUI returns early below API 26.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        window.setBackgroundDrawable(null)
        window.statusBarColor = resources.getColor(android.R.color.white)
        // Assigning systemUiVisibility replaces every flag, which also clears immersive flags set
        // by hideSystemUI; LIGHT_STATUS_BAR gives dark status icons on the white bar.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
    }

    fun setStatusColor(statusColor: Int, isLightTheme: Boolean) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        window.setBackgroundDrawable(null)
        window.statusBarColor = statusColor

        // True omits LIGHT_STATUS_BAR, so the status icons stay light; false adds it for dark
        // icons. Both set a light navigation bar.
        if (isLightTheme) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        } else {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        }
    }

    fun setStatusGreyGradient() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }

        // The transparent status bar lets the grey gradient window background show behind it.
        window.statusBarColor = resources.getColor(android.R.color.transparent)
        window.setBackgroundDrawableResource(R.drawable.bg_top_grey_gradient)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        }
    }

    fun setStatusBarTransparent() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = resources.getColor(android.R.color.transparent)
    }

    fun showStatusBarDarkMode() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.BLACK
    }

    /**
     * ORs the two style flags into one systemUiVisibility value and sets the bar color, with no
     * API level check.
     */
    fun showSystemBarSystemUI(statusStyle: Int, statusBarBgColor: Int, navigationStyle: Int) {
        window.decorView.systemUiVisibility = statusStyle or navigationStyle
        window.statusBarColor = statusBarBgColor
    }

    fun showSystemUI() {
    }

    fun hideSystemUI() {
        // Sticky immersive hides both bars and lets a swipe show them briefly, while the layout
        // flags keep content laid out as if the bars were hidden.
        this.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN

        //Screen Keep On
        this.window.setFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
        this.window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }

    /**
     * Gets the Vibrator on the first call and reuses it afterwards.
     */
    fun onVibrating(millis : Long){

        if(myVib == null) {
            myVib = getSystemService(VIBRATOR_SERVICE) as Vibrator
        }

        myVib?.vibrate(millis)

    }

    override fun onResume() {
        super.onResume()
        if (isHideSystemUI)
            hideSystemUI()
        else
            showSystemUI()

        MinevelApplication.currentActivity = this


        fbManager.resumeTime = System.currentTimeMillis()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            if (isHideSystemUI)
                hideSystemUI()
            else
                showSystemUI()
        }
    }



    override fun onPause() {
        super.onPause()
        val tracker = fbManager
        val bundles = tracker.screenBundles
        // adds the seconds spent since onResume to every tracked screen
        for (key in bundles.keys) {
            val bundle: Bundle = bundles[key]!!
            // Example: resumeTime 10,000 ms and now 12,700 ms give 2.7 seconds, truncated to 2, so
            // the partial second is lost on each pause.
            bundle.putLong(
                "STAY_SECOND",
                bundle.getLong("STAY_SECOND", 0L) + ((System.currentTimeMillis() - tracker.resumeTime) / 1000.0).toInt()
            )
        }
    }

    override fun finish() {
        super.finish()
    }



    override fun onDestroy() {
        // Dismissed before super.onDestroy so the dialog's window does not outlive the activity.
        if (dialog.isShowing) {
            dialog.dismiss()
        }
        super.onDestroy()
        val tracker = fbManager
        val bundles = tracker.screenBundles
        // Each bundle whose isAlreadySend flag is missing or false is sent with false as the
        // second argument.
        for (key in bundles.keys) {
            if (!bundles[key]!!.getBoolean("isAlreadySend", false)) {
                tracker.sendEvent(key, false)
            }
        }
    }
}
