package app.ui.common

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemBinding

/**
 * Row holder of ItemListAdapter; item is the ListItem the row shows.
 */
class ListItemHolder(val binding: ItemBinding) : RecyclerView.ViewHolder(binding.root) {
    var item: ListItem? = null
}
