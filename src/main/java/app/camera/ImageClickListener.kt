/*
 * Handles the image screen's buttons by type. Types 0 and 1 close the activity. Types 2 and 3 open
 * the document picker for one MP4 file, with request codes 2 and 12. Types 4 and 5 pick an image
 * from external media, with request codes 1 and 11. The activity's result handler tells these
 * apart by request code. Any other type shows the image state, hides the video state and queues a
 * render command for the native layer.
 */
package app.camera

import android.content.Intent
import android.provider.MediaStore
import android.view.View
import camera.RenderCommand
import com.ao.minevel.R
import com.ao.minevel.module.underfilter.GL2ImageActivity
import com.ao.minevel.module.underfilter.GL2JNILib

internal class ImageClickListener(
    private val activity: GL2ImageActivity,
    private val type: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        val d = activity
        when (type) {
            0 -> {
                d.finish()
            }
            1 -> {
                d.finish()
            }
            2 -> {
                // This action string is Intent.ACTION_OPEN_DOCUMENT, and the OPENABLE category
                // limits results to items that can be opened as streams.
                val intent = Intent("android.intent.action.OPEN_DOCUMENT")
                intent.addCategory("android.intent.category.OPENABLE")
                // Multiple selection is turned off, so at most one URI comes back.
                intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", false)
                intent.type = "video/mp4"
                d.startActivityForResult(intent, 2)
            }
            3 -> {
                val intent = Intent("android.intent.action.OPEN_DOCUMENT")
                intent.addCategory("android.intent.category.OPENABLE")
                intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", false)
                intent.type = "video/mp4"
                d.startActivityForResult(intent, 12)
            }
            4 -> {
                val intent = Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                )
                d.startActivityForResult(intent, 1)
            }
            5 -> {
                val intent = Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                )
                d.startActivityForResult(intent, 11)
            }
            else -> {
                // Both state views must exist in the activity's layout, or findViewById returns
                // null and setting visibility throws.
                d.findViewById<View>(R.id.imagestate).visibility = View.VISIBLE
                d.findViewById<View>(R.id.videostate).visibility = View.GONE
                val command = RenderCommand()
                command.type = 13
                command.fps = 30
                // The command is only added to the shared queue; nothing here runs it.
                GL2JNILib.commandQueue.add(command)
            }
        }
    }
}
