/*
 * Holds the views of one media-list row and drives video playback for it. The binding constructor
 * wires the row's views and the starting depth, speed and progress values into the layout, and
 * keeps the passed map for playback positions. The plain view constructor serves rows without
 * media views. prepareVideo loads a local video, seeks to its remembered position and leaves it
 * paused; play and pause then toggle playback and the mute button icon.
 */
package app.logbook2

import android.content.Context
import android.media.MediaPlayer
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.minevel.dispatch.DispatchRunnable
import app.events.DataSizeUploadTask
import app.databinding.VideoItemBinding as SwipeLineBindingBase
import app.glide.MediaPaths
import app.ui.common.ActionClickListener
import com.ao.minevel.R
import com.ao.minevel.customAnimationBtn.VideoPlayer
import com.ao.minevel.data.Entity.Media
import com.ao.minevel.ui.custom.WidFixImgItemView
import java.io.File

class MediaViewHolder : RecyclerView.ViewHolder {
    var context: Context? = null
    private var playing = false

    var media: Media? = null
    /**
     * Shared map from file name to playback position; prepareVideo stores 0 for a name the first
     * time it sees it.
     */
    private var playbackPositions: MutableMap<String, Int>? = null
    private var pendingPositions: MutableMap<String, Int>? = null
    var binding: SwipeLineBindingBase? = null

    var root: View? = null
    var previewView: WidFixImgItemView? = null
    var videoPlayer: VideoPlayer? = null
    var muteButton: ImageView? = null
    var playButton: ImageView? = null
    var coverImage: ImageView? = null

    constructor(viewBinding: SwipeLineBindingBase, positions: HashMap<String, Int>, states: HashMap<String, Int>) : super(viewBinding.root) {
        var depthData = MutableLiveData<Float>()
        var speedData = MutableLiveData<Int>()
        var progressData = MutableLiveData<Float>()
        playbackPositions = positions
        binding = viewBinding
        depthData.value = 0.0f
        speedData.value = 4
        progressData.value = 0.0f
        viewBinding.setDepth(depthData)
        viewBinding.setSpeed(speedData)
        viewBinding.setProgress(progressData)
        binding.let {
            root = it?.root
            previewView = it?.mediaImage
            videoPlayer = it?.mediaVideo
            muteButton = it?.overlayIcon
            playButton = it?.imageOne
            coverImage = it?.imageTwo


            // Clicks on the mute button go through an ActionClickListener bound to this holder.
            muteButton!!.setOnClickListener(ActionClickListener(this, 4))
        }
    }

    /**
     * Spacer and footer rows use this constructor, so binding and every view field stay null.
     */
    constructor(view: View) : super(view) {
        MutableLiveData<Float>()
        MutableLiveData<Int>()
        MutableLiveData<Float>()
    }


    fun prepareVideo(contexts: Context, mediazzz: Media) {
        context = contexts
        media = mediazzz

        // Returns before touching the player when the file is missing, with context and media
        // already set.
        val fileExists = File(MediaPaths.mediaPath(media!!.fileName, false))
        if (!fileExists.exists()) return

        val player=videoPlayer!!
        player.setVideoPath(MediaPaths.mediaPath(media!!.fileName, false))
        Thread(DispatchRunnable(this, 14)).run()
        Thread(DataSizeUploadTask(11, MediaPaths.mediaPath(media!!.fileName, false), this)).run()

        if (!playbackPositions!!.containsKey(media!!.fileName)) {
            playbackPositions!!.put(media!!.fileName, 0)
        }
        // Seeks to the stored position, which is 0 on first preparation.
        player.seekTo(playbackPositions!![media!!.fileName]!!)


        player.onPrepared(MediaPlayer())
        player.mIsMute = false
        player.setRepeat(true)
        // Started and then paused at once, so the player is loaded but not playing.
        player.start()
        player.pause()
    }

    /**
     * Needs a prior prepareVideo to set media and context; the player starts only when the file
     * exists, but the mute icon is updated either way.
     */
    fun play() {
        playing = true


        val fileExists = File(MediaPaths.mediaPath(media!!.fileName, false))

        val player=videoPlayer
        if (fileExists.exists()) {
            player!!.start()
            player.setBackground(null)
        }

        // The icon follows the mute flag: the mute drawable when muted, otherwise the unmute one.
        if (player!!.mIsMute) muteButton!!.setImageDrawable(context!!.getResources().getDrawable( R.drawable.minevel_ic_event_mute))
        else muteButton!!.setImageDrawable(context!!.getResources().getDrawable( R.drawable.minevel_ic_event_umute))

    }

    fun pause() {
        playing = false
        Thread(DispatchRunnable(this, 14)).run()
        videoPlayer!!.pause()
        // Pausing shows the pause icon on the same button.
        muteButton!!.setImageDrawable(context!!.getResources().getDrawable( R.drawable.minevel_ic_pause_round_white))
    }
}
