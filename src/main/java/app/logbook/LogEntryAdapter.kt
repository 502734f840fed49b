/*
 * Base list adapter that shows LogbookClusterItem rows inflated from a data-binding layout, giving
 * each row its item as handler, a fresh liked-state holder and the adapter itself as the binding's
 * view model. View type 0 builds a bare spacer view with no binding, and type 1 builds a bound
 * row; onBindViewHolder fills only positions that are not items.size, which matches the spacer
 * condition.
 */
package app.logbook

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.databinding.DiveSettingsBinding2
import app.logbook.map.LogbookClusterItem
import com.ao.minevel.R
import com.ao.minevel.ui.base.MinevelActivity

abstract class LogEntryAdapter(
    val activity: MinevelActivity,
    val items: ArrayList<Any>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    override fun getItemCount(): Int = this.items.size

    override fun getItemViewType(position: Int): Int {
        return when (position == items.size) {
            true -> 0
            false -> 1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder2 = holder as BindingViewHolder
        if (position != this.items.size) {
            // Every element of items must be a LogbookClusterItem, or this cast throws.
            val item = this.items[position] as LogbookClusterItem
            holder2.binding.lifecycleOwner = activity
            holder2.binding.viewModel = this
            val binding = holder2.binding
            // A fresh state seeded from item.isLiked on every bind keeps a recycled row from showing
            // the previous item's liked flag.
            val state = RecentLogsViewModel()
            val data = MutableLiveData<Boolean>()
            data.value = item.isLiked
            state.liveData = data
            binding.state = state
            holder2.binding.handler = item

            holder2.binding.titleView.text = item.time
            holder2.binding.subtitleView.text = item.duration
            // The tag lets code that holds only the row view read back its item.
            holder2.itemView.tag = item
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType == 0) {
            true -> {
                // The spacer is 30 pixels wide and as tall as a main list item; its holder's
                // binding stays unset, so it must never reach the bind branch above.
                BindingViewHolder (
                    View(parent.context)
                        .apply {
                            layoutParams = ViewGroup.LayoutParams(
                                30,
                                parent.resources.getDimension(R.dimen.list_item_height_main).toInt()
                            )
                        }
                )
            }
            false -> {
                val binding = DataBindingUtil.inflate<DiveSettingsBinding2>(
                    LayoutInflater.from(parent.context),
                    R.layout.list_item_detail,
                    parent,
                    false
                )!!

                val holder = BindingViewHolder(binding.root)
                holder.binding = binding

                holder
            }
        }
    }
}
