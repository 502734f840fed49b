/*
 * Manages video playback across the pages of a media pager, keyed by each Media's component3()
 * value. onPageSelected pauses the player of the page being left and records a position for it. It
 * then starts the player of the newly selected page and moves currentPosition. onResume replays
 * this for the current page. Players, playback positions, page views and mute states live in maps
 * that share this key.
 */
package com.ao.minevel.ui.feature.logbook.logdetail

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.logbook2.MediaPageChangeListener
import app.logbook2.MediaPagerAdapter
import com.ao.minevel.R
import com.ao.minevel.customAnimationBtn.PinchViewPager.SwipeViewPager
import com.ao.minevel.customAnimationBtn.VideoPlayer
import com.ao.minevel.data.Entity.Media

class MediaViewPagerFragment:Fragment() {

    var mediaList:ArrayList<Media>?=null
    val players:HashMap<String, VideoPlayer> = HashMap()
    var playbackPositions:HashMap<String, Int> = HashMap()
    val pageViews:HashMap<String, View> = HashMap()
    /** Whether each video (by file name) is muted. */
    val muteStates:HashMap<String, Boolean> = HashMap()

    lateinit var viewPager:SwipeViewPager
    var pagerAdapter:MediaPagerAdapter?=null
    var currentPosition:Int=0
    var detailActivity:LogBookDetailMediaActivity?=null
    val handler = Handler()
    val pageChangeListener = MediaPageChangeListener(this)

    fun onPageSelected(position:Int) {
        mediaList?.apply {
            // Negative positions are ignored and a null mediaList skips everything, while a
            // currentPosition or position beyond the list makes get throw.
            if (position < 0) return
            val hashCurrent = get(currentPosition).component3()
            val hashNew = get(position).component3()
            // The safe calls skip pages that have no registered player.
            players?.get(hashCurrent)?.apply {
                this.pause()
                // Inside apply this reads the player's playback position.
                this@MediaViewPagerFragment.playbackPositions?.put(hashCurrent, currentPosition)
            }
            players?.get(hashNew)?.run {
                this.start()
            }
            // Updated last, so the pause above still targets the page being left.
            currentPosition = position
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view:View = inflater.inflate(R.layout.fragment_media_viewpager, container, false)
        viewPager = view.findViewById(R.id.media_pager)
        // The host must be a LogBookDetailMediaActivity or null; any other activity type makes the
        // cast throw.
        detailActivity = getActivity() as LogBookDetailMediaActivity?
        return view
    }

    override fun onResume() {
        super.onResume()
        // Because position equals currentPosition here, the current page's player is paused and
        // then started again.
        onPageSelected(currentPosition)
    }
}
