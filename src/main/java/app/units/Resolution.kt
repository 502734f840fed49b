package app.units

import android.util.Size

/**
 * High-mode video resolution kept in the config (by name). widthList holds the frame widths that
 * stand for it; size is set to the camera output size found for one of them. DEFAULT has none.
 */
enum class Resolution(val widthList: List<Int>) {
    DEFAULT(listOf()),
    FHD(listOf(1920)),
    QHD(listOf(2560)),
    UHD_4K(listOf(3840));

    var size: Size? = null
}
