/*
 * Feeds a RecyclerView of a logbook's photos and videos, framed by a spacer row on top and an
 * invisible row at the bottom, so adapter positions are dataset indices shifted by one. View types
 * come from each item's fileType ordinal, and photo and video rows share one layout, differing
 * only in which child views are shown. Binding hides any row whose file is neither on disk nor
 * reported complete by the file repository. It loads photos through the image loader, and for
 * videos it records the holder in pendingHolders by file name before preparing playback.
 */
package app.logbook2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.data.store.SyncDataStore
import app.databinding.VideoItemBinding as SwipeLineBindingBase
import app.glide.GlideImageListener
import app.glide.ImageLoader
import app.glide.MediaPaths
import app.ui.common.ActionClickListener
import com.ao.minevel.R
import com.ao.minevel.data.Entity.DiveDataType
import com.ao.minevel.data.Entity.Divedata
import com.ao.minevel.data.Entity.Logbook
import com.ao.minevel.data.Entity.Media
import com.ao.minevel.ui.base.MinevelActivity
import com.ao.minevel.ui.base.MinevelApplication
import repository.ConfigRepository
import repository.MediaFileStatus
import repository.UserRepository
import java.io.File
import java.util.HashMap

class MediaAdapter2(
    private val activity: MinevelActivity,
    val dataset: ArrayList<Media>,
    val logbook: Logbook,
    mRecyclerView: RecyclerView,
    divedataList: ArrayList<Divedata>
) :
    RecyclerView.Adapter<MediaViewHolder>() {

    /**
     * Negative, so they cannot collide with the enum ordinals used as media view types.
     */
    val VIEW_TYPE_SPACE = -1
    val VIEW_TYPE_DELETED = -2
    private val VIEW_TYPE_PHOTO = DiveDataType.PHOTO.ordinal
    private val VIEW_TYPE_VIDEO = DiveDataType.VIDEO.ordinal

    /**
     * Passed as the states map to every photo and video holder this adapter creates.
     */
    private val sharedStates = HashMap<String, Int>()
    /**
     * Filled during binding, keyed by video file name; a later bind of the same name overwrites
     * the earlier holder.
     */
    val pendingHolders = HashMap<String, MediaViewHolder>()
    var initialized = true

    private val clickListener = ActionClickListener(this, 3)
    /**
     * Lazy, so the ViewModelProvider lookup against the activity happens only when the first media
     * holder is created.
     */
    val mediaViewModel: LogMediaViewModel by lazy {
        ViewModelProvider(activity).get(LogMediaViewModel::class.java)
    }
    var mediaHelper: LogDetailCallback? = null
    var callback: MediaScrollTarget? = null

    // Position 0 is the header spacer, the last position a hidden footer
    override fun getItemViewType(position: Int): Int =
        when (position) {
            // Example with three media: position 0 is the spacer, positions 1 to 3 map to
            // dataset[0] to dataset[2], and position 4 falls to the deleted type.
            0 -> VIEW_TYPE_SPACE
            in 1..dataset.size -> dataset[position - 1].fileType.ordinal
            else -> VIEW_TYPE_DELETED
        }


    /**
     * Replaces the SyncDataStore singleton each time an adapter is built, using the application
     * context.
     */
    init {
        SyncDataStore.instance = SyncDataStore(MinevelApplication.instance.applicationContext)
        ConfigRepository.getInstance().getConfig(false).isMetric()
    }

    override fun getItemCount(): Int {
        // Two more than the media count, for the spacer and the footer; an empty dataset still
        // yields two rows.
        return dataset.size + 2
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaViewHolder {
        val view: View?
        val viewHolder: MediaViewHolder?
        when {
            viewType === VIEW_TYPE_SPACE -> {
                view = View(parent.context)
                // Spacer height comes from the log_bar_header dimension.
                view.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    parent.context.resources.getDimension(R.dimen.log_bar_header).toInt()
                )
                viewHolder = MediaViewHolder(view)
            }
            viewType === VIEW_TYPE_PHOTO -> {
                val binding: SwipeLineBindingBase = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.item_logdetail_media,
                    parent,
                    false
                )

                binding.lifecycleOwner = activity
                view = binding.root
                // Both media holder kinds receive the view model's selectionMap, which the holder
                // keeps as its playback position map.
                viewHolder = MediaViewHolder(binding, mediaViewModel.selectionMap, sharedStates)
                // One shared ActionClickListener instance serves every media row.
                view.setOnClickListener(clickListener)

                viewHolder.videoPlayer?.visibility = View.GONE
                viewHolder.muteButton?.visibility = View.GONE

            }
            viewType === VIEW_TYPE_VIDEO -> {
                val binding: SwipeLineBindingBase = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.item_logdetail_media,
                    parent,
                    false
                )
                binding.lifecycleOwner = activity
                viewHolder = MediaViewHolder(binding, mediaViewModel.selectionMap, sharedStates)
                view = binding.root
                view.setOnClickListener(clickListener)

                // Video rows hide the still preview and show the player and mute button, the
                // reverse of photo rows.
                viewHolder.previewView?.visibility = View.GONE
                viewHolder.videoPlayer?.visibility = View.VISIBLE
                viewHolder.muteButton?.visibility = View.VISIBLE

            }
            viewType === VIEW_TYPE_DELETED -> {
                view = View(parent.context)
                // The footer is a bare View kept GONE, so it takes no space.
                view.visibility = View.GONE
                viewHolder = MediaViewHolder(view)
            }
            else -> {
                view = null
                viewHolder = null
            }
        }
        // For any view type outside the four handled ones, both values are still null here, so
        // these assertions throw.
        view!!.tag = viewHolder
        return viewHolder!!
    }

    override fun onBindViewHolder( holder: MediaViewHolder, posintion: Int){
        // Spacer and footer rows have nothing to bind.
        if (posintion == 0 || posintion == dataset.size + 1) {
        } else {
            val media = dataset[posintion - 1]
            // Set visible first because a recycled holder may have been hidden by an earlier bind.
            holder.binding?.root?.visibility = View.VISIBLE

            val type = media.fileType
            if (type == DiveDataType.PHOTO) {

                val fileExists=File(MediaPaths.mediaPath(media.fileName, false));
                // A row is hidden only when its file is missing locally and its observed status is
                // not Complete; a null LiveData value also counts as not complete.
                if(!fileExists.exists()){
                    if (UserRepository.getFileInstance()
                            .observeFile(media.fileName).value?.status !=
                        MediaFileStatus.Complete
                    ) {
                        holder.binding?.root?.visibility = View.GONE
                        return
                    }
                }

                ImageLoader.loadMedia(
                    activity.applicationContext,
                    holder.previewView,
                    GlideImageListener(media.fileName).apply { this.centerCrop = false }
                )
            } else {

                val fileExists=File(MediaPaths.mediaPath(media.fileName, false));
                if(!fileExists.exists()){
                    if (UserRepository.getFileInstance()
                            .observeFile(media.fileName).value?.status !=
                        MediaFileStatus.Complete
                    ) {
                        holder.binding?.root?.visibility = View.GONE
                        return
                    }
                }

                // Recorded before prepareVideo, which itself returns early when the file is still
                // absent even though its status is Complete.
                pendingHolders[media.fileName] = holder

                // Video items require the scroll target to be attached
                callback!!

                holder.prepareVideo(activity.applicationContext,media)
            }
            // Only the media whose file name equals the logbook's coverImgFileName shows the cover
            // marker; other rows clear it, because holders are reused.
            if(logbook.coverImgFileName == media.fileName){
                holder.coverImage?.visibility = View.VISIBLE
            }else{
                holder.coverImage?.visibility = View.GONE
            }
        }

    }


    override fun onBindViewHolder(holder: MediaViewHolder, posintion: Int, payloads: MutableList<Any>) {
        // The default implementation ignores payloads and calls the two-argument onBindViewHolder.
        super.onBindViewHolder(holder,posintion,payloads)
    }

}
