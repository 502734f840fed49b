package app.camera

import android.view.View
import android.widget.ImageView
import com.ao.minevel.R
import com.ao.minevel.customAnimationBtn.VideoPlayer
import com.ao.minevel.ui.feature.logbook.logdetail.MediaViewPagerFragment
import kotlin.jvm.internal.Ref

/**
 * Mute button of a video page in the media viewer (kind 5): each click flips the page's mute
 * flag, applies it to the player and shows the matching icon.
 */
class MuteToggleListener(
    private val muted: Ref.BooleanRef,
    private val button: ImageView,
    private val fragment: MediaViewPagerFragment,
    private val player: VideoPlayer,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        muted.element = !muted.element
        player.mIsMute = muted.element
        player.setMute(muted.element)
        val icon = if (muted.element) R.drawable.minevel_ic_event_mute else R.drawable.minevel_ic_event_umute
        button.setImageDrawable(fragment.resources.getDrawable(icon, null))
    }
}
