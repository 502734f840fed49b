package app.storage

import android.os.Environment
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Paths for files the filter screens export: DCIM/filter/VID_<time>.mp4 for videos, IMG_<time>.<ext>
 * otherwise. The folder is created when missing.
 */
object OutputPathBuilder {

    @JvmStatic
    fun build(extension: String): String {
        val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "filter")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        val prefix = if (extension.equals("mp4", true)) "VID_" else "IMG_"
        val time = SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.ENGLISH).format(Date())
        return File(dir, "$prefix$time.$extension").absolutePath
    }
}
