package app.logbook

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.databinding.DetailHeaderBinding
import com.ao.minevel.R

/** The logs of one date-logs row, side by side; each card binds under owner with this as its state. */
open class DateLogsObserverBase(
    val adapter: DateLogsAdapter,
    val owner: LifecycleOwner
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items: List<LogbookItem> = ArrayList()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<DetailHeaderBinding>(
            LayoutInflater.from(parent.context), R.layout.item_date_log_one_log, parent, false)
        binding.setState(this)
        return LogHeaderViewHolder(binding.root).also { it.binding = binding }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        (holder as LogHeaderViewHolder).binding.run {
            setInfo(item)
            // Cards count down: with 3 logs they read 3, 2, 1.
            setCount(items.size - position)
            // A fresh view model per bind makes the like state follow the log, not the recycled card.
            setConfig(DateLogsViewModel().also { it.liveData = MutableLiveData(item.logbook.logLike) })
            lifecycleOwner = owner
        }
    }
}
