/*
 * Shows an icon, a title and a percentage subtitle. The setters mark bits 0x1 (icon), 0x2 (title)
 * and 0x4 (subtitle) in mDirtyFlags, and invalidateAll sets 0x8. executeBindings clears the flags
 * under the lock and updates only the views whose mask (0x9, 0xa, 0xc) is hit. No observables are
 * registered, so onFieldChange always returns false and changes arrive only through the setters.
 */
package app.databinding

import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.adapters.ImageViewBindingAdapter
import androidx.databinding.adapters.TextViewBindingAdapter
import app.diver.BindingAdapters

class PercentProgressBinding(
    bindingComponent: Any?,
    view: View,
    imageView: ImageView?,
    progressBar: ProgressBar?,
    progressRoot: RelativeLayout?,
    progressSubtitle: TextView?,
    progressText: TextView?
) : InfoBinding(bindingComponent, view, imageView, progressBar, progressRoot, progressSubtitle, progressText) {
    // fields
    var mDirtyFlags: Long = 0

    override fun setTitle(title: String?) {
        this.title = title
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 2L
        }
        notifyPropertyChanged(24)
        super.requestRebind()
    }

    override fun setIcon(icon: Drawable?) {
        this.icon = icon
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1L
        }
        notifyPropertyChanged(32)
        super.requestRebind()
    }

    override fun setSubtitle(subtitle: String?) {
        this.subtitle = subtitle
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 4L
        }
        notifyPropertyChanged(33)
        super.requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags == 0L) {
                return false
            }
        }
        return true
    }

    override fun invalidateAll() {
        synchronized(this) {
            // 0x8 is in all three masks, so a full rebind sets the icon, the title and the
            // subtitle.
            mDirtyFlags = 0x8L
        }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int) = false

    /**
     * Each variable id routes to its setter, which marks the matching bit; any other id returns
     * false.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        when (variableId) {
            32 -> setIcon(value as Drawable?)
            24 -> setTitle(value as String?)
            33 -> setSubtitle(value as String?)
            else -> return false
        }
        return true
    }

    override fun executeBindings() {
        // Copies and clears the flags in one locked step, so a setter called during this pass
        // marks the next one.
        val dirtyFlags = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0x0L
            flags
        }
        val currentIcon = this.icon
        val title = this.title
        val subtitle = this.subtitle
        val dirtyFlags_1 = dirtyFlags and 0x9L
        val dirtyFlags_2 = dirtyFlags and 0xaL
        val dirtyFlags_3 = dirtyFlags and 0xcL
        var isPercent = false
        val sub: String?
        if (dirtyFlags_3 != 0L) {
            sub = subtitle + "%"
            // Only a subtitle of two or more characters makes the view visible. Example: "85"
            // gives isPercent true and the text "85%", while "7" leaves isPercent false.
            if ((subtitle?.length ?: 0) > 1) {
                isPercent = true
            }
        } else {
            sub = null
        }

        if (dirtyFlags_1 != 0L) {
            ImageViewBindingAdapter.setImageDrawable(image, currentIcon)
        }

        if (dirtyFlags_2 != 0L) {
            TextViewBindingAdapter.setText(titleView, title)
        }

        if (dirtyFlags_3 != 0L) {
            BindingAdapters.setVisible(subtitleView, isPercent)
            TextViewBindingAdapter.setText(subtitleView, sub)

            // colour the percentage by its level
            if (subtitle != null) {
                // The subtitle must be integer text, since toInt throws NumberFormatException
                // otherwise. Example: 85 takes the first colour, 50 takes the second (over 40),
                // and 40 or below takes the third.
                val percent = subtitle.toInt()
                if (percent > 80) {
                    subtitleView.setTextColor(subtitleView.context.resources.getColor(2131099795))
                } else if (percent > 40) {
                    subtitleView.setTextColor(subtitleView.context.resources.getColor(2131099797))
                } else {
                    subtitleView.setTextColor(subtitleView.context.resources.getColor(2131099796))
                }
            }
        }
    }

    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray().apply {
            // Maps one layout view id to binding slot 4.
            put(2131362906, 4)
        }
    }
}
