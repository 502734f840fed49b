/*
 * Abstract adapter for bookmarked log cards. onCreateViewHolder inflates item_bookmark_log, binds
 * this adapter as presenter, and keeps the binding in a LogItemViewHolder. onBindViewHolder then
 * fills that stored binding from items at the given position.
 */
package app.logbook

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.databinding.MediaBinding
import com.ao.minevel.R


abstract class LogItemAdapter(val lifecycleOwner: LifecycleOwner) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Assigning a new list makes no notify call, so the rows change only once the adapter is
     * notified.
     */
    var items: List<LogbookItem> = ArrayList()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, viewPosition: Int) {
        // The cast and the !! below depend on every holder coming from onCreateViewHolder, which
        // sets binding before returning.
        val viewHolder:LogItemViewHolder = holder as LogItemViewHolder

        // Get the data model based on position
        val item: LogbookItem = items[viewPosition]

        // Set item views based on your views and data model
        val b = viewHolder.binding!!
        b.lifecycleOwner = lifecycleOwner
        val liked = item.logbook.logLike
        // A fresh BookmarkLogsViewModel is built on each bind, with liveData seeded from the log's
        // logLike. The like state shown is therefore rebuilt from the log every time a row is
        // rebound.
        val viewItem = BookmarkLogsViewModel()
        MutableLiveData<Boolean>().also {
            it.value = liked
            viewItem.liveData = it
        }
        b.summary = viewItem
        b.detail = item
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val inflater: LayoutInflater = LayoutInflater.from(context)

        // Inflate the custom layout
        val v: MediaBinding = DataBindingUtil.inflate(inflater, R.layout.item_bookmark_log, parent, false)
        v.presenter = this
        v.lifecycleOwner = lifecycleOwner

        // Return a new holder instance
        val viewHolder: LogItemViewHolder = LogItemViewHolder(v.root)
        viewHolder.binding = v
        return viewHolder
    }
}
