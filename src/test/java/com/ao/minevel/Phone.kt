package com.ao.minevel

import android.content.pm.PackageInfo
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings
import android.util.Range
import android.util.Size
import android.util.SizeF
import androidx.lifecycle.LiveData
import app.api.RetrofitHolder
import com.ao.minevel.data.Entity.Logbook
import com.ao.minevel.server.LoginBlocUserModel
import com.ao.minevel.ui.feature.firstSetting.FirstSettingActivity
import com.ao.minevel.ui.base.MinevelApplication
import listeners.ModelMapper
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.StreamConfigurationMapBuilder
import repository.DataRepository
import restserver.RestServer
import java.time.Duration

/**
 * The phone the main-screen tests run on: Play services installed, an ANDROID_ID, one back camera,
 * GPS off, and frames (with the bindings' rebinds) every 16 ms of Robolectric's clock.
 */
fun setUpPhone(): MinevelApplication {
    val app = RuntimeEnvironment.getApplication() as MinevelApplication
    installPlayServices(app)
    Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
    val camera = ShadowCameraCharacteristics.newCameraCharacteristics()
    shadowOf(camera).set(CameraCharacteristics.LENS_FACING, CameraMetadata.LENS_FACING_BACK)
    shadowOf(camera).set(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS, floatArrayOf(4.2f))
    shadowOf(camera).set(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE, SizeF(5.6f, 4.2f))
    shadowOf(camera).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
        StreamConfigurationMapBuilder.newBuilder().addOutputSize(Size(1920, 1080)).addOutputSize(Size(3840, 2160)).build())
    shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("0", camera)
    // GPS is off on this phone.
    shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
    // Frames (and the bindings' rebinds) come every 16 ms of the clock, as on a phone.
    ShadowChoreographer.setPaused(true)
    ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
    return app
}

/** Play services as a phone has it: the launcher and the sign-in screens use it only when it is usable. */
fun installPlayServices(app: MinevelApplication) {
    shadowOf(app.packageManager).installPackage(PackageInfo().apply {
        packageName = "com.google.android.gms"
        @Suppress("DEPRECATION")
        versionCode = 12451000
    })
}

/** The first setting's pager page of type T. */
inline fun <reified T : androidx.fragment.app.Fragment> page(a: FirstSettingActivity) =
    a.supportFragmentManager.fragments.first { it is T } as T

/** Frames of 16 ms on the main looper. */
fun frames(n: Int) = repeat(n) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }

/** Idles the main looper until get() gives a value, for at most 10 s. */
fun <T> waitFor(get: () -> T?): T {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        get()?.let { return it }
        if (System.currentTimeMillis() > end) throw AssertionError("timed out")
        Thread.sleep(20)
    }
}

/** The logs Room holds now. */
@Suppress("UNCHECKED_CAST")
fun logs(): List<Logbook> = current(DataRepository.getInstance().getAllLogbooks()!!) as List<Logbook>? ?: emptyList()

/** The value a Room LiveData gives now: Room runs the query on its own thread, so this waits up to 2 s for it. */
fun current(live: LiveData<*>): Any? {
    var got: Any? = null
    val o = androidx.lifecycle.Observer<Any?> { got = it }
    (live as LiveData<Any?>).observeForever(o)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    val end = System.currentTimeMillis() + 2_000
    while (got == null && System.currentTimeMillis() < end) { Thread.sleep(5); shadowOf(Looper.getMainLooper()).idle() }
    live.removeObserver(o)
    return got
}

/** The back camera's AE target frame-rate ranges, which the dive preview chooses from. */
fun setCameraFpsRanges(app: MinevelApplication) = shadowOf(app.getSystemService(CameraManager::class.java).getCameraCharacteristics("0"))
    .set(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES, arrayOf(Range(15, 30), Range(30, 30)))

/** Starts the REST server replacement for the app and signs in a verified diver it knows, as a login leaves it. */
fun RestServer.signInDiver(): RestServer.Account {
    System.setProperty("minevel.api.url", start())
    val user = addUser("diver@example.com", "secret123", "Diver", emailVerified = true)
    val token = tokenFor(user.email)
    RetrofitHolder.setUp(hashMapOf("Authorization" to token))
    ModelMapper.saveModel(LoginBlocUserModel("Diver", user.email, "", userId = user.userId, token = token), false)
    return user
}
