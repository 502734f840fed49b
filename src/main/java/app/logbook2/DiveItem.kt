/*
 * Holds the display and selection state of one sticker entry shown by LogDetailShareFragment. The
 * fragment is needed at construction so the sticker's pixel size can be read from its resources.
 */
package app.logbook2

import android.graphics.Bitmap
import app.units.PrefsHolder
import com.ao.minevel.R
import java.util.Random

class DiveItem(val fragment: LogDetailShareFragment) {

    // Random 10-character id of lowercase letters, uppercase letters and digits
    val randomId: String = run {
        val cleared = PrefsHolder.appUtils
        val sb = StringBuffer()
        val rnd = Random()
        for (i in 0..9) {
            // A class is picked first and then a character within it, so classes are equally
            // likely: each digit has a 1/30 chance per position and each letter 1/78.
            when (rnd.nextInt(3)) {
                0 -> sb.append('a' + rnd.nextInt(26))
                1 -> sb.append('A' + rnd.nextInt(26))
                // The Int is appended as its decimal text, e.g. nextInt(10)=7 adds '7'.
                2 -> sb.append(rnd.nextInt(10))
            }
        }
        sb.toString()
    }
    var ready: Boolean = true
    var expanded: Boolean = false
    var selected: Boolean = false
    var label: String = "twoString"
    var state: Int = -714
    var subtitle: String = ""
    /**
     * Index 0 is the width and index 1 the height, in that order, both in pixels.
     */
    val dimensions: IntArray
    var title: String = ""
    var backBitmap: Bitmap? = null
    var frontBitmap: Bitmap? = null
    var mode: String = "DEFAULT"
    /**
     * Stays empty until a caller assigns sizes.
     */
    var sizes: IntArray = IntArray(0)
    var colors: IntArray? = null
    val entries = ArrayList<Any?>()

    init {
        dimensions = intArrayOf(
            fragment.resources.getDimensionPixelSize(R.dimen.diveboard_sticker_width),
            fragment.resources.getDimensionPixelSize(R.dimen.diveboard_sticker_height)
        )
    }
}
