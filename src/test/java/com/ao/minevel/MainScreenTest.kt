package com.ao.minevel

import android.content.pm.PackageInfo
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.os.Looper
import android.provider.Settings
import android.util.Size
import android.util.SizeF
import androidx.viewpager.widget.ViewPager
import app.data.config.DiveComMainFragment
import app.ui.common.MultiInputDialog
import com.ao.minevel.ui.base.MinevelApplication
import com.ao.minevel.ui.feature.ReNewMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.StreamConfigurationMapBuilder
import java.time.Duration

/** The main screen (D1) as the launcher's guest route opens it, on a phone with a back camera. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    @Before
    fun phone() {
        val app = RuntimeEnvironment.getApplication() as MinevelApplication
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.google.android.gms"
            @Suppress("DEPRECATION")
            versionCode = 12451000
        })
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        val camera = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(camera).set(CameraCharacteristics.LENS_FACING, CameraMetadata.LENS_FACING_BACK)
        shadowOf(camera).set(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS, floatArrayOf(4.2f))
        shadowOf(camera).set(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE, SizeF(5.6f, 4.2f))
        shadowOf(camera).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
            StreamConfigurationMapBuilder.newBuilder().addOutputSize(Size(1920, 1080)).addOutputSize(Size(3840, 2160)).build())
        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("0", camera)
        // GPS is off on this phone.
        shadowOf(app.getSystemService(android.location.LocationManager::class.java))
            .setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, false)
        // Frames (and the bindings' rebinds) come every 16 ms of the clock, as on a phone.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
    }

    @Test
    fun d1_mainScreenShowsFourTabsAndAsksForGps() {
        val main = Robolectric.buildActivity(ReNewMainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val pager = pagerIn(main.window.decorView)!!
        assertEquals(4, pager.adapter!!.count)
        assertTrue(main.supportFragmentManager.fragments.any { it is DiveComMainFragment })
        // With GPS off the location prompt shows instead of the notice popup.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is MultiInputDialog && dialog.isShowing)
    }

    private fun pagerIn(view: android.view.View): ViewPager? = when (view) {
        is ViewPager -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { pagerIn(view.getChildAt(it)) }
        else -> null
    }
}
