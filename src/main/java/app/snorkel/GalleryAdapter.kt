/*
 * Lists the presenter's media newest first for SnorkleDivingGalleryFragment and binds each row
 * through a MediaViewHolder.
 */
package app.snorkel

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.ao.minevel.R
import com.ao.minevel.ui.base.MinevelApplication
import com.ao.minevel.ui.feature.onDiving.snorkel.SnorkleDivingGalleryFragment

class GalleryAdapter(private val fragment: SnorkleDivingGalleryFragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Reads the size live on each call, so the list must be notified after the data changes.
     */
    override fun getItemCount(): Int {
        return MinevelApplication.presenter!!.getDataList()!!.size
    }

    /**
     * The cast holds because onCreateViewHolder only makes MediaViewHolder instances.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // newest media is shown first
        (holder as MediaViewHolder).run {
            // Mirrors the position: with 5 items, position 0 binds index 4 and position 4 binds
            // index 0.
            image = MinevelApplication.presenter!!.getDataList()!![MinevelApplication.presenter!!.getDataList()!!.size - 1 - position]
            binding.model = this
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MediaViewHolder(
                DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context),
                        R.layout.item_diving_snorkle_gallery_photo,
                        parent,
                        false))
    }
}
