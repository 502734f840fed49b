/*
 * Builds camera preview settings from the saved Config and from the SurfaceTexture output sizes of
 * the first listed camera. The constructor picks the starting mode and a preview size, then fills
 * optionFlags. Slots 0 to 4 of optionFlags line up with the mode values, and slots 5, 6 and 9 hold
 * the front, back and limit flags. It queries CameraManager synchronously and throws if the config
 * has no resolution or the device lists no camera.
 */
package app.preview

import android.content.Context
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.params.StreamConfigurationMap
import android.util.Size
import app.camera.SortComparator
import app.units.AngleMode
import app.units.Resolution
import com.ao.minevel.data.Entity.Config
import com.ao.minevel.ui.base.MinevelApplication
import repository.ConfigRepository

class PreviewOptions(restricted: Boolean, wideAvailable: Boolean) {

    val config: Config = ConfigRepository.getInstance().getConfig(false)
    val highModeOn: Boolean = config.highModeOn
    val wideAngle: Int = if (config.highAngle == AngleMode.SUPER_WIDE) 1 else 0
    val previewWidth: Int
    val previewHeight: Int
    val frameRate: Int = config.highFrame

    val modeStandard = 1
    val modeWide = 2
    val modeHigh = 3
    val modeLongExposure = 4
    val modeFlags = BooleanArray(10)

    val flagFront = 5
    val flagBack = 6
    val flagLimit = 9
    val optionFlags = BooleanArray(10)

    /**
     * High mode wins; wide is used only when available, otherwise standard.
     */
    var mode: Int = if (highModeOn) modeHigh else (if (!wideAvailable) modeStandard else modeWide)
    /**
     * startMode and selectedMode begin equal, so PreviewCallbacks does not restart the camera
     * until one of them changes.
     */
    var startMode: Int = mode
    var selectedMode: Int = startMode

    init {
        val resolution: Resolution? = config.highResolution
        val cameraManager = MinevelApplication.context().getSystemService(Context.CAMERA_SERVICE) as CameraManager
        val cameraId = cameraManager.getCameraIdList()[0]
        val characteristics = cameraManager.getCameraCharacteristics(cameraId)
        val scalerMap = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP) as StreamConfigurationMap
        val supportedSizes = scalerMap.getOutputSizes(SurfaceTexture::class.java)

        var previewSize: Size? = null
        var found = false

        // Take the first supported size matching a preferred width, else 1920x1080
        for (savedWidth in resolution!!.widthList) {
            val candidates = supportedSizes.sortedWith(SortComparator(20)).reversed()
            for (candidate in candidates) {
                if (candidate.width == savedWidth) {
                    previewSize = candidate
                    found = true
                    break
                }
            }
            if (found) break
        }

        if (!found) previewSize = Size(1920, 1080)

        previewWidth = previewSize!!.width
        previewHeight = previewSize.height

        // Slots 7 and 8 are never written here and stay false.
        optionFlags[1] = true
        optionFlags[0] = wideAvailable
        optionFlags[2] = true
        optionFlags[3] = config.highModeOn
        optionFlags[modeLongExposure] = true

        val enabled = !restricted
        optionFlags[flagFront] = enabled
        optionFlags[flagBack] = enabled
        optionFlags[flagLimit] = false

        // Marks only the starting mode; the array index is the mode value, 1 to 3 here.
        modeFlags[mode] = true
    }
}
