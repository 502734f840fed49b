/*
 * Builds one inflated page per Media entry, showing either a zoomable image or a video player with
 * controls. Video pages fill in missing per-file playback position and mute state in maps on the
 * fragment and register their player there under the file name, and destroyItem removes that
 * player again. The layout and tint of the controls follow the screen orientation at the moment
 * each page is built.
 */
package app.logbook2

import android.content.res.Configuration
import com.ao.minevel.R
import android.graphics.Color
import android.media.MediaPlayer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.PagerAdapter
import app.camera.ButtonClickListener
import app.camera.MuteToggleListener
import app.glide.MediaPaths
import R.ActionClickListener
import app.ui.common.ActionClickListener as FragmentClickListener
import app.units.AppUtils
import com.ao.minevel.customAnimationBtn.PinchImageView
import com.ao.minevel.customAnimationBtn.VideoPlayer
import com.ao.minevel.data.Entity.DiveDataType
import com.ao.minevel.data.Entity.Media
import com.ao.minevel.ui.feature.logbook.logdetail.MediaViewPagerFragment
import kotlin.jvm.internal.Ref

class  MediaPagerAdapter(val fragment: MediaViewPagerFragment, val activity: FragmentActivity, val mediaList: ArrayList<Media>?) : PagerAdapter() {
    /**
     * This map is keyed by pager position; this class only removes entries from it, on
     * destroyItem.
     */
    val pageViews = HashMap<Int, View>()
    /**
     * instantiateItem returns the inflated layout itself, so the match test is identity.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun getCount(): Int {
        // This throws if mediaList is null, and the rest of the adapter also relies on a non-null
        // list.
        return mediaList!!.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The destructuring goes by Media's component order: the third component is the file name
        // and the fourth is the type.
        val (_, _, fileName, fileType) = mediaList!![position]
        val inflater = LayoutInflater.from(activity)
        val viewLayout =
            inflater.inflate(R.layout.layout_large_media_page_item, container, false)
        val resolvePath = MediaPaths.resolvePath(fileName, false)
        val rlImgParent =
            viewLayout.findViewById<RelativeLayout>(R.id.rl_img_parent)
        val pinchImageView: PinchImageView = viewLayout.findViewById(R.id.im_com_img)
        val buttonActivity = viewLayout.findViewById<ImageView>(R.id.btn_activity)
        val videoPlayBg = viewLayout.findViewById<RelativeLayout>(R.id.video_play_bg)
        val videoView2 = viewLayout.findViewById<RelativeLayout>(R.id.videoView2)
        val overlay = viewLayout.findViewById<View>(R.id.overlay)
        val isVideo = fileType == DiveDataType.VIDEO
        // The image part and the video part sit in one layout, and the type only decides which
        // part is visible.
        rlImgParent.visibility = if (isVideo) View.GONE else View.VISIBLE
        videoPlayBg.visibility = if (isVideo) View.VISIBLE else View.GONE
        videoView2.visibility = if (isVideo) View.VISIBLE else View.GONE
        if (isVideo) {
            val videoView = viewLayout.findViewById<VideoPlayer>(R.id.simple_video_view)
            val expandAction = viewLayout.findViewById<ImageView>(R.id.expandButton)
            videoView.setVideoPath(resolvePath)

            expandAction.setOnClickListener(VideoPositionSaveListener(fragment, this, position, videoView))
            // A file seen for the first time is given position 0, so the !! in seekTo below cannot
            // fail. Because the key is the file name, pages with the same name share one saved
            // position.
            if (!fragment.playbackPositions.containsKey(mediaList[position].fileName)) {
                fragment.playbackPositions[fileName] = 0
            }
            videoView.seekTo(fragment.playbackPositions[mediaList[position].fileName]!!)
            val buttonState = ButtonClickListener(5)
            // In landscape, this listener is replaced by the one set further down.
            videoView.setOnClickListener(buttonState)
            val mp = MediaPlayer()
            videoView.onPrepared(mp)
            val isLandscape =
                fragment.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
            val videoControlLayout = videoView2.layoutParams as RelativeLayout.LayoutParams
            // In landscape, the controls are pinned to the bottom, the left block is 155 dp wide
            // with a 20 dp margin, and the progress row spans the center block inside 45 dp
            // margins.
            if (isLandscape) {
                videoControlLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                val llVideoController = videoView2.findViewById<LinearLayout>(R.id.ll_video_controller)
                val llProgress = llVideoController.layoutParams as RelativeLayout.LayoutParams
                val rlLeft = videoView2.findViewById<RelativeLayout>(R.id.rl_left)
                val rlLeftParam = rlLeft.layoutParams as RelativeLayout.LayoutParams
                val rlCenter = videoView2.findViewById<RelativeLayout>(R.id.rl_center)
                val rlCenterParam = rlCenter.layoutParams as RelativeLayout.LayoutParams
                rlLeftParam.width = AppUtils.dpToPx(fragment.requireActivity(), 155f).toInt()
                rlLeftParam.leftMargin = AppUtils.dpToPx(fragment.requireActivity(), 20f).toInt()
                rlCenterParam.addRule(RelativeLayout.RIGHT_OF, rlLeft.id)
                llProgress.leftMargin = AppUtils.dpToPx(fragment.requireActivity(), 45f).toInt()
                llProgress.rightMargin = AppUtils.dpToPx(fragment.requireActivity(), 45f).toInt()
                llProgress.addRule(RelativeLayout.ALIGN_LEFT, rlCenter.id)
                llProgress.addRule(RelativeLayout.ALIGN_RIGHT, rlCenter.id)
                llProgress.addRule(RelativeLayout.CENTER_VERTICAL)
                val currentTxt = llVideoController.findViewById<TextView>(R.id.tv_current_duration)
                val durationTxt = llVideoController.findViewById<TextView>(R.id.tv_duration)
                currentTxt.setTextColor(Color.WHITE)
                durationTxt.setTextColor(Color.WHITE)
                // The overlay starts out visible, and the runnable posted below receives both the
                // controls and the overlay and runs 3000 ms later on the fragment's handler.
                overlay.visibility = View.VISIBLE
                videoView.setOnClickListener(ActionClickListener(fragment,videoView2,1, overlay))
                fragment.handler.postDelayed(HideViewsRunnable(videoView2, overlay, 1), 3000)
            }
            else {
                // In portrait, the controls go below the video area, with the progress row 15 dp
                // below the center block.
                videoControlLayout.addRule(RelativeLayout.BELOW, R.id.video_play_bg)
                val llVideoController = videoView2.findViewById<LinearLayout>(R.id.ll_video_controller)
                val llProgress = llVideoController.layoutParams as RelativeLayout.LayoutParams
                llProgress.addRule(RelativeLayout.BELOW, R.id.rl_center)
                llProgress.topMargin = AppUtils.dpToPx(fragment.requireActivity(), 15f).toInt()
            }
            val llVideoController = videoView2.findViewById<LinearLayout>(R.id.ll_video_controller)

            val seekProgress = llVideoController.findViewById<SeekBar>(R.id.sb_player)
            seekProgress.progressDrawable = fragment.resources.getDrawable(R.drawable.progress_horizontal)

            // The icon tint matches the time text: white in landscape and black otherwise.
            val buttonColor = if (isLandscape) Color.WHITE else Color.BLACK

            videoView2.findViewById<ImageView>(R.id.btnForward).setColorFilter(buttonColor)
            videoView2.findViewById<ImageView>(R.id.btnMute).setColorFilter(buttonColor)
            videoView2.findViewById<ImageView>(R.id.btnRewind).setColorFilter(buttonColor)
            videoView2.findViewById<ImageView>(R.id.btnRewinds).setColorFilter(buttonColor)
            videoView2.findViewById<ImageView>(R.id.expandButton).setColorFilter(buttonColor)
            val currentDurationType = viewLayout.findViewById<TextView>(R.id.tv_current_duration)
            val durationType = viewLayout.findViewById<TextView>(R.id.tv_duration)

            // The player is given this page's time labels and seek bar, and changes to the seek
            // bar go to the player's own listener.
            videoView.currentP = currentDurationType
            videoView.durationP = durationType
            videoView.seekB = seekProgress
            videoView.bTimer = true
            seekProgress.setOnSeekBarChangeListener(videoView.seekBarChangeListener)

            // Mute defaults to off for a file seen for the first time, and it is keyed by file
            // name like the playback position.
            if (!fragment.muteStates.containsKey(mediaList[position].fileName)) {
                fragment.muteStates[fileName] = false
            }
            videoView2.layoutParams = videoControlLayout
            videoView.mIsMute= fragment.muteStates[mediaList[position].fileName]!!
            videoView.setRepeat(true)

            // The player is stored under the file name, so a later page with the same name
            // replaces this entry, and destroyItem removes it by the same key.
            fragment.players[fileName] = videoView

            // Every video page is started, then paused at once unless it is the current page, so
            // neighbouring pages that the pager builds ahead stay still.
            videoView.start()
            if (fragment.currentPosition != position) {
                videoView.pause()
            }
            // Setting click listeners
            val buttonMute = viewLayout.findViewById<ImageView>(R.id.btnMute)
            val buttonRewind = viewLayout.findViewById<ImageView>(R.id.btnRewind)
            val buttonForward = viewLayout.findViewById<ImageView>(R.id.btnForward)
            val buttonRewinds = viewLayout.findViewById<ImageView>(R.id.btnRewinds)
            // This is a mutable box seeded from the player's mute flag and handed to the mute
            // listener as its state.
            val value = Ref.BooleanRef()
            value.element= videoView.mIsMute
            buttonMute.setOnClickListener(MuteToggleListener(value, buttonMute, fragment,videoView,5))
            // Both rewind buttons use the same listener class and differ only in the number passed
            // to it.
            buttonRewind.setOnClickListener(VideoSeekListener(videoView, 0))
            buttonRewinds.setOnClickListener(VideoSeekListener(videoView, 1))
            buttonForward.setOnClickListener(ActionClickListener(videoView,buttonForward,2,fragment))
        }
        else {
            // run() executes the task on the calling thread, so it finishes before the page is
            // added to the container.
            Thread(ImageLoadTask(fileName, pinchImageView, resolvePath, this, position)).run()
            val isLandscape =
                fragment.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
            // Image pages show the extra action button only in landscape.
            if (isLandscape) {
                buttonActivity.visibility = View.VISIBLE
                buttonActivity.setOnClickListener(FragmentClickListener(fragment,6))
            } else {
                buttonActivity.visibility = View.GONE
            }
        }
        // The pager later passes this same view back to isViewFromObject and destroyItem.
        container.addView(viewLayout)
        return viewLayout
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // This cast requires the root of the layout to be a RelativeLayout.
        container.removeView(obj as RelativeLayout)

        // Players are kept by file name, and only for video pages.
        fragment.players.remove(mediaList!![position].fileName)
        pageViews.remove(position)
    }
}
