/*
 * RecyclerView adapter that inflates item_log_share_media with data binding and feeds each view
 * holder's item LiveData with one Media. The bind_mediaList binding adapter swaps in a whole new
 * list from LiveData and redraws every row.
 */
package app.logbook2

import app.databinding.ToggleBinding as MediaItemBindingBase
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.BindingAdapter
import androidx.databinding.DataBindingUtil
import com.ao.minevel.R

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.ao.minevel.data.Entity.Media

/**
 * The Adapter implementation for the list.
 */
class MediaListAdapter(
    private val lifecycleOwner: LifecycleOwner,
    val viewModel: LogMediaViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Replaced wholesale by bindMediaList, and starts empty so the item count is zero until data
     * arrives.
     */
    var mediaList: List<Media> = ArrayList()

    override fun getItemCount(): Int {
        return mediaList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as LogDetailViewHolder
        // When position is past the list, an empty Media is bound instead, and the flag lets the
        // layout render it as a placeholder.
        val usePlaceholder = position >= mediaList.size
        viewHolder.itemLiveData.value = if (usePlaceholder) Media() else mediaList[position]
        viewHolder.binding.setFlag(usePlaceholder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<MediaItemBindingBase>(
            LayoutInflater.from(parent.context), R.layout.item_log_share_media, parent, false
        ).apply {
            lifecycleOwner = this@MediaListAdapter.lifecycleOwner
            // The binding gets this adapter as its listener, so the layout's handlers call back
            // into it.
            setListener(this@MediaListAdapter)
        }
        return LogDetailViewHolder(binding)
    }

    companion object {
        @JvmStatic
        @BindingAdapter("bind_mediaList")
        fun bindMediaList(recyclerView: RecyclerView, data: MutableLiveData<*>?) {
            // If the RecyclerView has no adapter yet, or the LiveData or its value is null, the
            // current list is left as it is.
            val adapter = recyclerView.adapter as MediaListAdapter?
            if (adapter != null) {
                // The LiveData is untyped, so a non-List value fails at this cast, and the element
                // type is not checked.
                @Suppress("UNCHECKED_CAST")
                val list = data?.value as List<Media>?
                if (list != null) {
                    adapter.mediaList = list
                    // A full refresh, because no diff between the old and new list is computed.
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }
}
