/*
 * Wraps one ButtonBinding2 row for a RecyclerView, keeping the binding, its DialogCallback and the
 * binding's root view together.
 */
package app.data.config

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ButtonBinding2

class BindingViewHolder(val binding: ButtonBinding2, val adapter: DialogCallback) :
    RecyclerView.ViewHolder(binding.root) {
    val root: View

    init {
        this.root = binding.getRoot()
    }
}
