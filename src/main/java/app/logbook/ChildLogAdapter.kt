package app.logbook

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AbstractSettingItemBinding
import com.ao.minevel.R

abstract class ChildLogAdapter(
    private val parentAdapter: LogGroupAdapter,
    val lifecycleOwner: LifecycleOwner
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    lateinit var context: Context
    var items: List<LogbookItem> = ArrayList()

    override fun getItemCount(): Int {
        return items.size
    }

    // "Inflates" the View from XML and returns a holder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)

        // Inflate the custom layout
        val v: AbstractSettingItemBinding =
            DataBindingUtil.inflate(inflater, R.layout.item_recent_log_one_log, parent, false)
        v.setSetting(this)
        // context is lateinit and assigned only here, so reading it before any holder exists
        // throws.
        context = parent.context
        // Return a new holder instance
        val viewHolder: TrackViewHolder = TrackViewHolder(v.root)
        // onBindViewHolder reads this binding with !!, so it must be set before returning.
        viewHolder.binding = v
        return viewHolder
    }

    // Involves populating data into the item through holder
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, viewPosition: Int) {
        // Get the data model based on position
        val viewHolder: TrackViewHolder = holder as TrackViewHolder
        val item: LogbookItem = items[viewPosition]
        // The context is only set once a holder has been created
        val boundContext: Context = context
        // Badges count down: with 3 items they read 3, 2, 1. indexOf finds the first equal item,
        // so equal items share that item's badge.
        val index = item.let { items.size - items.indexOf(it) }
        // Set item views based on your views and data model

        val b = viewHolder.binding!!
        b.run {
            setInfoItem(item)
            setBadgeCount(index)
            val liked = item.logbook.logLike

            // A fresh view model per bind makes the like state follow the item rather than the
            // recycled holder.
            setViewItem(LogBookMapViewModel().also {
                it.liveData = MutableLiveData<Boolean>().apply {
                    value = liked
                }
            })
            lifecycleOwner = this@ChildLogAdapter.lifecycleOwner
        }

    }
}
