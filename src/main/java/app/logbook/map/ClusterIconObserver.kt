/*
 * Turns a bitmap delivered by LiveData into a labelled map icon. Each change inflates a fresh
 * `icon_label` view, shows the bitmap with rounded corners and the fixed `count` as text, captures
 * the view through `TypeResolver`, and hands the result to `callback`.
 */
package app.logbook.map

import A3.TypeResolver
import app.databinding.IconLabelBinding
import android.graphics.Bitmap
import android.view.LayoutInflater
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import com.ao.minevel.R

class ClusterIconObserver(
    private val renderer: LogbookClusterRenderer,
    private val count: Int,
    private val callback: (Bitmap) -> Unit,
) : Observer<Bitmap> {

    override fun onChanged(bitmap: Bitmap) {
        val context = renderer.context
        val tr = TypeResolver(context)
        tr.setBackground(null)
        val binding = DataBindingUtil.inflate<IconLabelBinding>(
            /* inflater = */
            LayoutInflater.from(context),
            /* layoutId = */
            R.layout.icon_label,
            /* parent = */
            null,
            /* attachToParent = */
            false,
        )
        tr.setContent(binding.root)

        val drawable =
            RoundedBitmapDrawableFactory.create(context.resources, bitmap)
        // `RoundedBitmapDrawable` takes the corner radius in pixels, so the rounding does not
        // scale with screen density.
        drawable.cornerRadius = 18f
        binding.iconView.setImageDrawable(drawable)
        binding.labelView.text = "$count"
        callback(tr.captureBitmap())
    }
}
