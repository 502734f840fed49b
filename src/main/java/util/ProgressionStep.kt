package util

import android.content.Context
import android.net.Uri
import app.core.cache.FileUtils

/**
 * File path of a picked document or media Uri (documents outside the device storage are first
 * copied into it, see FileUtils.getFileFromUri).
 */
object ProgressionStep {
    @JvmStatic
    fun getPath(context: Context, uri: Uri?): String {
        return FileUtils.getFileFromUri(context, uri!!).path
    }
}
