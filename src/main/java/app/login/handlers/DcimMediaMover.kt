/*
 * Moves media files whose names start with IMG_ or VID_ from a VENDOR folder at the external
 * storage root into a VENDOR folder under the public DCIM directory. Each moved file is announced
 * with a media scanner broadcast. The BUGCARE_MOVE_TO_DCIM global boolean stops further passes
 * once one succeeds. Any exception ends the pass silently with the flag unset, so the next run
 * tries again.
 */
package app.login.handlers

import android.content.Intent
import android.net.Uri
import android.os.Environment
import com.ao.minevel.ui.base.MinevelApplication
import app.units.AppUtils
import java.io.File

class DcimMediaMover {

    fun run() {
        val boo = AppUtils.getGlobalBoolean(
            MinevelApplication.context(),
            "BUGCARE_MOVE_TO_DCIM",
            false
        )
        // The flag is saved only after a pass moves every file without an exception, so later
        // runs skip the move.
        if (!boo) {
            val path = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM
            ).absolutePath + "/VENDOR/"
            val f = File(Environment.getExternalStorageDirectory().toString() + "/VENDOR/")
            var allMoved = true
            try {
                if (f.exists()) {
                    val fileTo = File(path)
                    // mkdir creates only the last path segment and its result is ignored. If it
                    // fails, the renames below fail and allMoved becomes false.
                    fileTo.mkdir()
                    val fileList: Array<File> = f.listFiles()

                    val fList: MutableList<File> = ArrayList()

                    for (file in fileList) {
                        // The prefix match is case-sensitive. Other files stay in place and do not
                        // keep the flag from being saved.
                        if (file.name.startsWith("IMG_", false) || file.name.startsWith("VID_", false)) {
                            fList.add(file)
                        }
                    }


                    fList.forEach {
                        val to = File(path + it.name)
                        // renameTo reports failure by returning false rather than throwing. A
                        // failed file skips its scan broadcast, but return@forEach acts like
                        // continue, so the remaining files are still tried.
                        if (!it.renameTo(to)) {
                            allMoved = false
                            return@forEach
                        }


                        val uri = Uri.fromFile(to)
                        val scanFileIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri)
                        MinevelApplication.context().sendBroadcast(scanFileIntent)
                    }
                }
                // Also reached when the source folder does not exist, so that case sets the flag
                // as well.
                if (allMoved) {
                    AppUtils.saveGlobalBoolean(
                        MinevelApplication.context(),
                        "BUGCARE_MOVE_TO_DCIM",
                        true
                    )
                }
            } catch (_: Exception) {
            }
        }
    }
}
