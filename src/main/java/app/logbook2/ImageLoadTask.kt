/*
 * Loads one pager page's image from disk as a Drawable, sets it on the given PinchImageView along
 * with imagePath, and stores that view in the adapter's pageViews at its position.
 */
package app.logbook2

import android.graphics.drawable.Drawable
import app.glide.MediaPaths
import com.ao.minevel.customAnimationBtn.PinchImageView
import java.io.File

class ImageLoadTask(
    val fileName: String,
    val image: PinchImageView,
    val imagePath: String,
    val adapter: MediaPagerAdapter,
    val position: Int
) : Runnable {
    override fun run() {
        var path = MediaPaths.resolvePath(fileName, true)
        if (!File(path).exists())
            // The path resolved with false is used only when no file exists at the first resolved
            // path, and the second path is not checked before decoding.
            path = MediaPaths.resolvePath(fileName, false)
        val d = Drawable.createFromPath(path)
        image.setImage(imagePath, d)
        adapter.pageViews[position] = image
    }
}
