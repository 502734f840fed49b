/*
 * Wraps one stats row's binding; its root becomes the item view.
 */
package app.diving2

import androidx.recyclerview.widget.RecyclerView
import app.databinding.StatsBindingBase

class StatsHolder(val binding: StatsBindingBase) : RecyclerView.ViewHolder(binding.root)
