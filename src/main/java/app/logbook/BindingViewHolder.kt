/*
 * Holds a list row whose data binding is assigned after construction, before any bind.
 */
package app.logbook

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.databinding.DiveSettingsBinding2

class BindingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    lateinit var binding: DiveSettingsBinding2
}
