/*
 * On click, stores the video's current position under the media's file name in the fragment's
 * playbackPositions, then asks the detail activity to toggle orientation.
 */
package app.logbook2

import android.view.View
import com.ao.minevel.customAnimationBtn.VideoPlayer
import com.ao.minevel.ui.feature.logbook.logdetail.MediaViewPagerFragment

class VideoPositionSaveListener(
    val fragment: MediaViewPagerFragment,
    val adapter: MediaPagerAdapter,
    val position: Int,
    val videoPlayer: VideoPlayer
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // mediaList and detailActivity must both be non-null, or the !! throws.
        fragment.playbackPositions[adapter.mediaList!![position].fileName] = videoPlayer.currentPosition
        fragment.detailActivity!!.toggleOrientation()
    }
}
