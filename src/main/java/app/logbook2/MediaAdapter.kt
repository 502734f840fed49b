/*
 * Shows a log's Media in a RecyclerView, with the view type set to the DiveDataType ordinal.
 * onCreateViewHolder inflates one layout for both photos and videos and switches the preview,
 * player and mute views on or off. onBindViewHolder hides a row whose local file is missing unless
 * the file repository reports it Complete, loads photos through ImageLoader, and records video
 * holders by file name before preparing playback. Callers replace mediaItems and then notify the
 * adapter themselves, as the observer does.
 */
package app.logbook2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.room.requireAppContext
import com.ao.minevel.R
import com.ao.minevel.data.Entity.DiveDataType

import com.ao.minevel.data.Entity.Logbook
import com.ao.minevel.data.Entity.Media
import com.ao.minevel.ui.base.MinevelApplication
import com.ao.minevel.ui.feature.logbook.logdetail.LogMediaDetailActivity
import common.MediaHelper
import app.databinding.VideoItemBinding
import app.glide.GlideImageListener
import app.glide.ImageLoader
import app.glide.MediaPaths
import repository.ConfigRepository
import repository.MediaFileStatus
import repository.UserRepository
import app.ui.common.ActionClickListener as ItemClickListener
import java.io.File

abstract class MediaAdapter(val myActivity: LogMediaDetailActivity, val logbook: Logbook?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var mediaItems: ArrayList<Media> = arrayListOf()
    /**
     * One map is passed to every MediaViewHolder, so all holders share it.
     */
    val positionHolders: HashMap<String, Int> = HashMap()
    /**
     * Keyed by file name; binding the same file again replaces the earlier holder.
     */
    val videoHolders: HashMap<String, MediaViewHolder> = HashMap()
    var isMulitSelectable: Boolean = true

    /**
     * A single listener, built with this adapter and 5, is set on every row's root view.
     */
    val clickListener: ItemClickListener = ItemClickListener(this, 5)

    /**
     * The property is lazy, so the ViewModelProvider lookup waits until the first view holder is
     * created. Because it is scoped to myActivity, it returns the same MediaListViewModel instance
     * the activity gets.
     */
    val newData: MediaListViewModel by lazy {
        ViewModelProvider(myActivity)[MediaListViewModel::class.java]
    }

    init {
        // Each new adapter replaces the global MediaHelper.instance.
        MediaHelper.instance = MediaHelper(MinevelApplication.context())
        ConfigRepository.getInstance().getConfig(false).isMetric()
    }

    private val selectionMap: HashMap<String, Int> = HashMap()

    override fun getItemCount(): Int = mediaItems.size
    /**
     * Only PHOTO and VIDEO ordinals are handled in onCreateViewHolder; any other type reaches the
     * !! there with null and throws NullPointerException.
     */
    override fun getItemViewType(position: Int): Int = mediaItems[position].fileType.ordinal
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val mediaHolder = holder as MediaViewHolder
        // Visibility is reset first because holders are recycled; without this, a row hidden for
        // an earlier item would stay GONE.
        mediaHolder.binding!!.root.visibility = View.VISIBLE

        mediaItems[position].let { item ->
            if(item.fileType == DiveDataType.PHOTO) {
                if(!File(MediaPaths.getFilePath(item.fileName, false)).exists()) {
                    // The repository is consulted only when the local file is absent. Its current
                    // value is read once, and no observer is added here.
                    UserRepository.getFileInstance().observeFile(item.fileName).let {  result ->
                        if(result.value == null) {
                            mediaHolder.binding!!.root.visibility = View.GONE
                            // This return leaves onBindViewHolder entirely, since let is inline,
                            // so neither the image load nor the cover badge runs for the hidden
                            // row.
                            return
                        }


                        // A Complete status lets the row through to loadMedia even though the
                        // local file check failed.
                        if(result.value?.status != MediaFileStatus.Complete) {
                            mediaHolder.binding!!.root.visibility = View.GONE
                            return
                        }

                    }
                }

                ImageLoader.loadMedia(myActivity.applicationContext, mediaHolder.previewView, GlideImageListener(item.fileName).apply { fullSize = false })
            }
            else {
                if(!File(MediaPaths.getFilePath(item.fileName, false)).exists()) {
                    // Same two checks as the photo branch, but the value is read before let, so
                    // result is already the file status entry.
                    UserRepository.getFileInstance().observeFile(item.fileName).value.let {  result ->
                        if(result == null) {
                            mediaHolder.binding!!.root.visibility = View.GONE
                            return
                        }

                        if(result.status != MediaFileStatus.Complete) {
                            mediaHolder.binding!!.root.visibility = View.GONE
                            return
                        }

                    }
                }

                // The holder is stored before prepareVideo, so the map holds it even if
                // preparation fails.
                videoHolders[item.fileName] = mediaHolder
                mediaHolder.prepareVideo(myActivity.applicationContext, item)
            }

            // logbook!! throws if the adapter was built with a null logbook and any row binds this
            // far. The badge shows only on an exact file-name match.
            val isCover = logbook!!.coverImgFileName.equals(item.fileName)
            mediaHolder.coverImage!!.visibility = if(isCover) View.VISIBLE else View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val rootView: View?
        val mediaHolder: MediaViewHolder?
        val mInflater = LayoutInflater.from(parent.context)

        // Both branches inflate item_logdetail_media; photo and video rows differ only in which
        // child views are visible.
        if(viewType == DiveDataType.PHOTO.ordinal) {
            val mBinding: VideoItemBinding = DataBindingUtil.inflate(mInflater, R.layout.item_logdetail_media, parent, false)
            // Setting the lifecycle owner lets LiveData-backed bindings in the layout update while
            // the activity is active.
            mBinding.lifecycleOwner = myActivity
            rootView = mBinding.root
            // This is the first read of newData, which triggers its lazy lookup.
            mediaHolder = MediaViewHolder(mBinding, newData.positions, positionHolders)
            rootView.setOnClickListener(clickListener)
            mediaHolder.videoPlayer!!.visibility = View.GONE
            mediaHolder.muteButton!!.visibility = View.GONE
        }
        else if(viewType == DiveDataType.VIDEO.ordinal) {
            val mBinding: VideoItemBinding = DataBindingUtil.inflate(mInflater, R.layout.item_logdetail_media, parent, false)
            mBinding.lifecycleOwner = myActivity
            mediaHolder = MediaViewHolder(mBinding, newData.positions, positionHolders)
            rootView = mBinding.root
            rootView.setOnClickListener(clickListener)
            mediaHolder.previewView!!.visibility = View.GONE
            mediaHolder.videoPlayer!!.visibility = View.VISIBLE
            mediaHolder.muteButton!!.visibility = View.VISIBLE
        }
        else {
            rootView = null
            mediaHolder = null
        }

        // The root's tag holds the holder itself.
        rootView!!.tag = mediaHolder
        return mediaHolder!!
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // The base adapter's payload overload calls the two-argument onBindViewHolder, so payloads
        // are ignored and each partial update does a full rebind.
        super.onBindViewHolder(holder as MediaViewHolder, position, payloads)
    }
}
