/*
 * Two base adapters each show a vertical list of GroupSummary rows, one per day, with a title, a
 * subtitle, a count and a horizontal child list of that day's logs. Each row's child list and its
 * adapter are built once in onCreateViewHolder. onBindViewHolder then sorts the group's entries in
 * place and hands them to that child adapter, which redraws in full. Because the sort runs on the
 * summary's own list, the new order stays in items.
 */
package app.logbook

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.HeaderItemBinding
import app.databinding.ListItemBinding
import app.camera.SortComparator
import com.ao.minevel.R

abstract class LogGroupAdapter(
    val lifecycleOwner: LifecycleOwner
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items = mutableListOf<GroupSummary>()

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val item = items[position]
        val binding = (holder as LogRowViewHolder).binding
        binding.title = item.title
        binding.subtitle = item.subtitle
        binding.badgeCount = item.count
        binding.lifecycleOwner = lifecycleOwner
        val recyclerView = binding.listView
        val horizontalAdapter = recyclerView.adapter as ChildLogAdapter?
        val lvl = item.entries
        // Lists of zero or one entry are already in order, so the sort is skipped.
        if (lvl.size > 1) {
            lvl.sortWith(SortComparator(11))
        }

        // The child adapter is read back as nullable, so a row whose child list has no adapter is
        // bound without its logs.
        if (horizontalAdapter != null) {
            horizontalAdapter.items = lvl as List<LogbookItem>
            horizontalAdapter.notifyDataSetChanged()
        }

        // A recycled row keeps its old horizontal scroll offset, so each bind resets it to the
        // first log.
        recyclerView.scrollToPosition(0)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<ListItemBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_recent_log_in_day,
            parent,
            false
        )!!

        val recyclerView = binding.listView

        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.layoutManager = LinearLayoutManager(parent.context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        recyclerView.adapter = RecentLogsLifecycleObserver(this, lifecycleOwner)
        // Negative margin lets neighbouring cards overlap
        val decor = RightSpacingDecoration()
        // The offset is minus the group height dimension, so with a 100-pixel height each card is
        // pulled 100 pixels back over its neighbour.
        decor.rightMargin = -parent.context.resources
            .getDimension(R.dimen.list_item_group_height).toInt()
        recyclerView.addItemDecoration(decor)

        binding.lifecycleOwner = lifecycleOwner
        val holder = LogRowViewHolder(binding.root)
        holder.binding = binding
        return holder
    }
}

/** The date-logs screen's list of log groups: one row per day, its logs in a horizontal child list. */
abstract class DateLogsAdapter(val lifecycleOwner: LifecycleOwner) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items = mutableListOf<GroupSummary>()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<HeaderItemBinding>(
            LayoutInflater.from(parent.context), R.layout.item_date_log_in_day, parent, false)
        binding.list.layoutManager = LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
        binding.list.adapter = DateLogsLifecycleObserver(this, lifecycleOwner)
        binding.lifecycleOwner = lifecycleOwner
        return DateViewHolder(binding.root).also { it.binding = binding }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val binding = (holder as DateViewHolder).binding
        binding.setTitle(item.title)
        binding.setSubtitle(item.subtitle)
        binding.setCount(item.count)
        // entries must actually be an ArrayList of LogbookItem, or this cast throws.
        val logs = item.entries as ArrayList<LogbookItem>
        if (logs.size > 1) logs.sortWith(SortComparator(11))
        (binding.list.adapter as DateLogsObserverBase).run {
            items = logs
            notifyDataSetChanged()
        }
    }
}
