/*
 * Runs one of three tap actions chosen by listenerId, with owner, target and extra holding
 * whatever objects that action needs, so their expected types change with the id. Id 0 opens a
 * notice page in a new FragmentActivity and closes the popup dialog; id 1 shows or hides a pair of
 * views on a media screen; any other id toggles video playback and its button icon. Each branch
 * casts its objects directly, so an id paired with the wrong arguments throws ClassCastException
 * when clicked.
 */
package R

import app.location.BaseFragment
import session.UserSession
import app.api.RetrofitHolder
import app.ui.common.MultiInputDialog
import app.ui.common.WebFragment
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import app.logbook2.HideViewsRunnable
import com.ao.minevel.R
import com.ao.minevel.customAnimationBtn.VideoPlayer
import com.ao.minevel.data.Entity.LOGOUT_USER_ID
import com.ao.minevel.server.aws.dto.PopupDTO
import com.ao.minevel.ui.base.FragmentActivity
import com.ao.minevel.ui.feature.logbook.logdetail.MediaViewPagerFragment

// Shared click listener; listenerId selects which action runs on click.
class ActionClickListener : View.OnClickListener {
    /**
     * Any value other than 0 or 1 falls through to the video playback branch.
     */
    val listenerId: Int
    val owner: Any?
    val target: Any?
    val extra: Any?

    // construction
    constructor(owner: Any?, target: Any?, listenerId: Int, extra: Any?) {
        this.listenerId = listenerId
        this.owner = owner
        this.target = target
        this.extra = extra
    }

    // overrides
    override fun onClick(v: View) {
        when (listenerId) {
            0 -> {
                val owner = owner as BaseFragment
                val popup = target as PopupDTO
                val dialog = extra as MultiInputDialog
                val owner_activity = owner.activity as Activity
                val activity = Intent(owner_activity, FragmentActivity::class.java)
                val title = owner_activity.resources.getString(
                    R.string.log_popup_title
                )
                // A missing noticeId becomes -1 and a signed-out user falls back to
                // LOGOUT_USER_ID, so a URL is built in every case.
                val id = popup.noticeId ?: -1L
                val userId = UserSession.currentUser()?.userId ?: LOGOUT_USER_ID
                val url = RetrofitHolder.noticeUrl(id, userId)
                val headerMap: HashMap<String, String> = RetrofitHolder.headerMap
                activity.putExtra(
                    "fragment",
                    WebFragment(title, url, headerMap)
                )
                owner_activity.startActivity(activity)
                dialog.dismiss()
            }
            1 -> {
                val owner = owner as MediaViewPagerFragment
                // Clears every pending callback on the handler first, so a hide queued by an
                // earlier tap cannot fire early and hide views this tap has just shown.
                owner.handler.removeCallbacksAndMessages(null)
                val rl = target as RelativeLayout
                val bottomRl = extra as View
                // Only rl's visibility is read; bottomRl is set to match it on both paths.
                if (rl.visibility == View.VISIBLE) {
                    rl.visibility = View.GONE
                    bottomRl.visibility = View.GONE
                } else {
                    rl.visibility = View.VISIBLE
                    bottomRl.visibility = View.VISIBLE
                    // hide both views again after three seconds
                    owner.handler.postDelayed(HideViewsRunnable(rl, bottomRl, 0), 3000L)
                }
            }
            else -> {
                val owner = owner as VideoPlayer
                val owner_fragment = extra as MediaViewPagerFragment
                val button = target as ImageView
                // mMediaPlayer must be non-null here or !! throws; the icon is chosen from the
                // playing state read before pause or start runs.
                if (owner.mMediaPlayer!!.isPlaying) {
                    button.setImageDrawable(
                        owner_fragment.resources.getDrawable(
                            R.drawable.img_exo7_pause
                        )
                    )
                    owner.pause()
                } else {
                    button.setImageDrawable(
                        owner_fragment.resources.getDrawable(
                            R.drawable.img_exo7_play
                        )
                    )
                    owner.start()
                }
            }
        }
    }
}
