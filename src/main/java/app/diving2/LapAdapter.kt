/*
 * Adapter that shows StatsData rows inflated from the stats layout. The first row created saves
 * its text colours as defaults. Rows at positions 0 to 5 get a tone chosen from the item's
 * colorCode, and later rows get the saved defaults back. This matters because recycled views keep
 * the colour they were last given.
 */
package app.diving2

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.StatsBindingBase
import com.ao.minevel.R

class LapAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Callers fill and clear this list directly; nothing here notifies the list view of changes.
     */
    val items = ArrayList<StatsData>()
    private var defaultCountColors: ColorStateList? = null
    private var defaultLabelColors: ColorStateList? = null
    private var defaultNameColors: ColorStateList? = null

    companion object{
        val COLOR_BLUE = 1
        val COLOR_ORANGE = 2
        val COLOR_GREEN = 3
        val COLOR_DEFAULT = 0
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<StatsBindingBase>(inflater, R.layout.stats, parent, false)
        if (defaultCountColors == null) {
            defaultCountColors = binding.countText.textColors
            defaultLabelColors = binding.labelText.textColors
            defaultNameColors = binding.nameText.textColors
        }
        return StatsHolder(binding)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val statsHolder = holder as StatsHolder
        val itemData = items.get(position)
        val binding = statsHolder.binding
        binding.setStatsData(itemData)

        if(position <= 5)
        {
            // colorCode must be non-null for these rows, or the !! throws.
            var colorCode = itemData.colorCode!!
            // Codes above COLOR_GREEN wrap by modulo 3: 4 gives blue, 5 gives orange and 6 gives
            // 0, the default green. A negative code falls to the else branch and gets blue.
            var validColorCode = if (colorCode > COLOR_GREEN) colorCode % 3 else colorCode
            var colorRes = R.color.color_green_tone
            when(validColorCode)
            {
                COLOR_DEFAULT -> colorRes = R.color.color_green_tone
                COLOR_BLUE -> colorRes = R.color.color_blue_tone
                COLOR_ORANGE -> colorRes = R.color.color_orange_tone
                COLOR_GREEN -> colorRes = R.color.color_green_tone
                else -> colorRes = R.color.color_blue_tone
            }
            binding.countText.setTextColor(statsHolder.itemView.getResources().getColor(colorRes))
            binding.labelText.setTextColor(statsHolder.itemView.getResources().getColor(colorRes))
            binding.nameText.setTextColor(statsHolder.itemView.getResources().getColor(colorRes))
        }
        else
        {
            // Restoring the saved colours undoes any tone a recycled view kept from an earlier
            // position.
            defaultCountColors?.let { binding.countText.setTextColor(it) }
            defaultLabelColors?.let { binding.labelText.setTextColor(it) }
            defaultNameColors?.let { binding.nameText.setTextColor(it) }
        }
    }
}
