package tasks

import android.content.Context
import android.os.AsyncTask
import android.util.Log
import java.io.File
import java.io.IOException

/**
 * Copies the map files bundled in the app's assets (folder "map") to files/map in the background,
 * so the dive screen can read them as plain files. Files already copied are kept.
 */
class ExtractMapAssetsTask : AsyncTask<Context, Void, Int>() {

    override fun doInBackground(vararg params: Context): Int {
        val context = params[0]
        val names = try {
            context.assets.list(FOLDER) ?: emptyArray()
        } catch (e: IOException) {
            emptyArray()
        }
        val target = File(context.filesDir, FOLDER)
        var copied = 0
        for (name in names) {
            val out = File(target, name)
            if (out.exists()) continue
            try {
                target.mkdirs()
                context.assets.open("$FOLDER/$name").use { input ->
                    out.outputStream().use { input.copyTo(it) }
                }
                copied++
            } catch (e: IOException) {
                Log.w("ExtractMapAssetsTask", "could not copy $name: " + e.message)
                out.delete()
            }
        }
        return copied
    }

    companion object {
        const val FOLDER = "map"
    }
}
