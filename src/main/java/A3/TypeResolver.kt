package A3

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import app.glide.ResultCallback

/**
 * The minifier gave this name to two classes. Made with a context, it draws a content view on an
 * optional background into a bitmap (a stand-in for the maps-utils icon generator, not served).
 * Made as TypeResolver(callback, generator, binding, renderer, 9), it is the app's image-load
 * callback of a map icon: once the image is in the generator's content, the icon is drawn and
 * handed to callback.
 */
class TypeResolver : ResultCallback {
    private val container: FrameLayout?
    private var callback: ((Bitmap) -> Unit)? = null
    private var generator: TypeResolver? = null

    constructor(context: Context) {
        container = FrameLayout(context)
    }

    constructor(callback: (Bitmap) -> Unit, generator: TypeResolver, binding: Any?, renderer: Any?, kind: Int) {
        container = null
        this.callback = callback
        this.generator = generator
    }

    fun setBackground(drawable: Drawable?) {
        container!!.background = drawable
    }

    fun setContent(view: View?) {
        container!!.removeAllViews()
        if (view != null) {
            container.addView(view)
        }
    }

    /** Measures the content at its own size and draws it into a new bitmap. */
    fun captureBitmap(): Bitmap {
        val frame = container!!
        val unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        frame.measure(unspecified, unspecified)
        val width = maxOf(frame.measuredWidth, 1)
        val height = maxOf(frame.measuredHeight, 1)
        frame.layout(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        frame.draw(Canvas(bitmap))
        return bitmap
    }

    /** The icon image finished loading (null when it failed): the icon is drawn as it is now. */
    override fun onResult(result: Any?) {
        callback!!.invoke(generator!!.captureBitmap())
    }
}
