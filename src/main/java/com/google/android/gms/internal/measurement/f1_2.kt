package com.google.android.gms.internal.measurement

import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.view.View
import androidx.lifecycle.AndroidViewModel
import app.core.cache.FileUtils
import app.glide.MediaPaths
import com.ao.minevel.data.Entity.Divedata
import com.ao.minevel.data.Entity.Media
import com.ao.minevel.ui.feature.logbook.logdetail.LogDetailGraphView
import java.io.File

/** The app's outlined static helpers that the minifier merged into one class. */
object f1_2 {

    /**
     * The picture of a log on the map: the thumbnail of its first media file that can be read,
     * otherwise the graph's robot icon (dark for scuba logs, white for the others).
     */
    @JvmStatic
    fun n(context: Context, images: List<Any?>, isScuba: Boolean): Bitmap? {
        for (image in images) {
            val media = image as? Media ?: continue
            val path = MediaPaths.getFilePath(media.fileName, true)
            if (File(path).exists()) {
                val bitmap = BitmapFactory.decodeFile(path)
                if (bitmap != null) {
                    return bitmap
                }
            }
        }
        if (LogDetailGraphView.robotIcon == null) {
            LogDetailGraphView(context)
        }
        return if (isScuba) LogDetailGraphView.robotIcon else LogDetailGraphView.whiteRobotIcon
    }

    /** Draws graphView with the dive data of a log into a width x height bitmap. */
    @JvmStatic
    fun o(diveData: List<*>, width: Int, height: Int, graphView: LogDetailGraphView): Bitmap {
        @Suppress("UNCHECKED_CAST")
        graphView.setDiveData(diveData as List<Divedata>)
        graphView.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        )
        graphView.layout(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        graphView.draw(Canvas(bitmap))
        return bitmap
    }

    /** The file path of the item a picker returned in data (the content URI's _data column). */
    @JvmStatic
    fun s(context: Context, data: Intent): Array<String?> {
        val uri = data.data!!
        val path = FileUtils.getDataColumn(context, uri, null, null) ?: uri.path
        return arrayOf(path)
    }

    /** A string resource of the view model's application. */
    @JvmStatic
    fun t(viewModel: AndroidViewModel, resId: Int): String =
        viewModel.getApplication<Application>().getString(resId)

    /** The JVM internal name of a class descriptor, as the type mapper writes it. */
    @JvmStatic
    fun d(classDescriptor: i3.f, configuration: Any?): String =
        O3.f.g(classDescriptor).i().toString().replace('.', '/')
}
