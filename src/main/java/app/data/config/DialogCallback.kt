package app.data.config

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import R.ClickHandler
import app.databinding.ButtonBinding2
import app.ui.common.MultiInputDialog
import app.ui.renewmain.ReNewMainViewModel
import com.ao.minevel.R
import com.ao.minevel.data.Entity.ConfigDatas
import com.ao.minevel.ui.base.MinevelActivity
import repository.ConfigRepository

/**
 * List of the housings on the main screen. Each row shows a housing's name and picture, the
 * selected one with its mark; tapping a row goes to ClickHandler kind 5, which may ask about
 * registration first (dialog) or select the housing (sendOrder).
 */
class DialogCallback(
    val activity: MinevelActivity,
    private val items: MutableList<HousingItem>
) : RecyclerView.Adapter<BindingViewHolder>() {

    val context: Context
        get() = activity

    /** The registration question shown for an unregistered housing, while it is open. */
    var dialog: MultiInputDialog? = null

    val viewModel: Lazy<ReNewMainViewModel> = lazy {
        ViewModelProvider(activity).get(ReNewMainViewModel::class.java)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val binding: ButtonBinding2 = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), R.layout.housing_list_item, parent, false
        )
        return BindingViewHolder(binding, this)
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val item = items[position]
        val binding = holder.binding
        binding.labelText.text = item.housingName
        binding.iconImage.setImageResource(item.capacity)
        val selected = item.housingName == viewModel.value.housingLabel.value
        binding.chevronImage.visibility = if (selected) View.VISIBLE else View.INVISIBLE
        binding.actionButton.setOnClickListener(ClickHandler(5, holder, item))
    }

    /** Makes item the selected housing: stored in the config and shown as the main label. */
    fun sendOrder(item: HousingItem) {
        val housing = item.housing ?: return
        val repository = ConfigRepository.getInstance()
        val config = repository.getConfig(false) ?: return
        config.housingMode = housing
        repository.updateConfigData(config, ConfigDatas.HOUSING_MODE)
        viewModel.value.housingLabel.value = item.housingName
        notifyDataSetChanged()
    }
}
