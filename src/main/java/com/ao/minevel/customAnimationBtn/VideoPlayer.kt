/*
 * Extends VideoView to keep the underlying MediaPlayer, apply mute and looping when the first
 * video frame renders, and optionally drive a seek bar and mm:ss labels. onPrepared stores the
 * player and registers onInfo. The player reference is cleared when the surface is destroyed or
 * playback stops, and while it is null setVolume and setRepeat leave the player untouched. When
 * bTimer is set, progressUpdater reposts itself on handler every updateInterval ms while playing;
 * start posts it and pause removes it.
 */
package com.ao.minevel.customAnimationBtn

import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.widget.SeekBar
import android.widget.TextView
import android.widget.VideoView
import app.media.listeners.SeekBarListener
import java.util.concurrent.TimeUnit
import kotlin.math.ln

class VideoPlayer @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : VideoView(context, attrs), MediaPlayer.OnPreparedListener,
    MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener {

    // #region Fields
    var mMediaPlayer: MediaPlayer? = null
    var mIsMute = false
    private var repeat = false
    var bTimer = false
    var durationP: TextView? = null
    var currentP: TextView? = null
    var seekB: SeekBar? = null
    var `this`: VideoPlayer = this
    val updateInterval = 16 // 60fps
    // #endregion
    // #region Constructors
    init {
        setOnPreparedListener(this)
        setOnErrorListener(this)
        holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(surfaceHolder: SurfaceHolder) {}
            override fun surfaceChanged(surfaceHolder: SurfaceHolder, format: Int, width: Int, height: Int) {}
            override fun surfaceDestroyed(surfaceHolder: SurfaceHolder) {
                // Playback ends with the surface, so the stale player is dropped and later volume
                // or loop calls skip it.
                mMediaPlayer = null
            }
        })
    }

    // #endregion
    // #region Private Methods
    private fun setVolume(value: Int) {
        if (mMediaPlayer != null) {
            // Maps 0..100 onto a logarithmic gain: 100 gives 1, 0 gives 1 - ln 100 / ln 100 = 0,
            // and 50 gives 1 - ln 50 / ln 100, about 0.15. The invertedValue > 0 check keeps ln(0)
            // out of the 100 case.
            val invertedValue = 100 - value
            val logarithmicVolume = 1 - (if (invertedValue > 0) ln(invertedValue.toDouble()) else 0.0) / ln(100.0)
            mMediaPlayer!!.setVolume(logarithmicVolume.toFloat(), logarithmicVolume.toFloat())
        }
    }

    // #endregion
    // #region Override Methods
    override fun onPrepared(mediaPlayer: MediaPlayer) {
        this.mMediaPlayer = mediaPlayer
        // Info events, including the first-frame event that applies mute and looping, reach this
        // view only after this registration.
        mediaPlayer.setOnInfoListener(this)
    }

    override fun onError(mediaPlayer: MediaPlayer, what: Int, extra: Int): Boolean {
        // Returning false reports the error as not handled by this listener.
        return false
    }

    override fun onInfo(mediaPlayer: MediaPlayer, what: Int, extra: Int): Boolean {
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            setVolume(if (mIsMute) 0 else 100)
            if (mMediaPlayer != null) {
                mMediaPlayer!!.isLooping = repeat
            }
            if (bTimer) {
                // Removing before posting keeps a single update loop running.
                handler.removeCallbacks(progressUpdater)
                handler.post(progressUpdater)
            }
            // Without a seek bar the labels are left alone; durationP must be set whenever seekB
            // is.
            if (seekB == null) return true
            val duration = mMediaPlayer!!.duration
            // Formats whole minutes and leftover seconds: 125000 ms gives 2 min and 125 - 120 = 5
            // s, shown as 02:05.
            durationP!!.text = String.format(
                "%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(duration.toLong()),
                TimeUnit.MILLISECONDS.toSeconds(duration.toLong()) - TimeUnit.MINUTES.toSeconds(
                    TimeUnit.MILLISECONDS.toMinutes(duration.toLong())
                )
            )
            // Seek bar units are milliseconds, matching currentPosition in progressUpdater.
            seekB!!.max = mMediaPlayer!!.duration
            return true
        }
        return false
    }
    // #endregion
    // #region Public Methods
    /**
     * Set mute mode
     * @param enabled Set the mute mode
     */
    fun setMute(enabled: Boolean) {
        // The flag is kept so the choice is reapplied at first render, since before onPrepared
        // there is no player to change.
        mIsMute = enabled
        setVolume(if (enabled) 0 else 100)
    }

    /**
     * Set repeat mode
     * @param repeat Set the repeat mode
     */
    fun setRepeat(repeat: Boolean) {
        // Stored for the same reason as mIsMute: onInfo applies it once rendering starts.
        this.repeat = repeat
        if (mMediaPlayer != null) {
            mMediaPlayer!!.isLooping = repeat
        }
    }

    val mediaPlayer: MediaPlayer?
        get() = if (mMediaPlayer != null) {
            mMediaPlayer
        } else null
    // #endregion
    private val handler = Handler()
    /**
     * Reposts itself only while playing, so updates stop once playback stops or there is no
     * player. It needs seekB, durationP and currentP to be non-null.
     */
    val progressUpdater: Runnable = object : Runnable {
        override fun run() {
            if (mediaPlayer?.isPlaying == true) {
                seekB!!.progress = mediaPlayer!!.currentPosition
                val duration = mediaPlayer!!.duration
                val currentPosition = mediaPlayer!!.currentPosition

                // Format the time as strings and update TextViews
                val durationText = String.format(
                    "%02d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes(duration.toLong()),
                    TimeUnit.MILLISECONDS.toSeconds(
                        duration.toLong()
                    ) - TimeUnit.MINUTES.toSeconds(
                        TimeUnit.MILLISECONDS.toMinutes(
                            duration.toLong()
                        )
                    )
                )
                durationP!!.text = durationText

                val positionText = String.format(
                    "%02d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes(currentPosition.toLong()),
                    TimeUnit.MILLISECONDS.toSeconds(
                        currentPosition.toLong()
                    ) - TimeUnit.MINUTES.toSeconds(
                        TimeUnit.MILLISECONDS.toMinutes(
                            currentPosition.toLong()
                        )
                    )
                )
                currentP!!.text = positionText

                // Schedule the next update
                handler.postDelayed(
                    this,
                    updateInterval.toLong()
                )
            }
        }
    }
    var seekBarChangeListener: SeekBar.OnSeekBarChangeListener = SeekBarListener(this, 1)
    override fun stopPlayback() {
        super.stopPlayback()
        // Drops the player so volume and loop calls wait for the next onPrepared.
        mMediaPlayer = null
    }
    override fun pause() {
        super.pause()
        try {
            // Paused playback ends the update loop here; start posts it again.
            handler.removeCallbacks(progressUpdater)
        } catch (e: Exception) {
            // No callback to stop
        }
    }

    override fun start() {
        super.start()
        try {
            // If the player is not playing yet, the first run finds isPlaying false and does not
            // repost; onInfo starts the loop again at first render.
            if (bTimer) {
                handler.post(progressUpdater)
            }
        } catch (e: Exception) {
            // No callback to start
        }
    }
}
