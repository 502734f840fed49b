/*
 * Full-screen viewer that pages through a list of media passed in the launching intent, starting
 * at a given index. `onCreate` reads the extras, restores saved playback positions, chooses system
 * UI flags by orientation, and wires the header buttons to `MediaDetailClickListener` instances
 * told apart by an int. It then configures `MediaViewPagerFragment`. A sensor listener is active
 * only between `onResume` and `onPause`, and `toggleOrientation` stores an explicit orientation in
 * `PrefsHolder`. On back, it returns the last shown position and, if the cover changed, the new
 * cover file name.
 */
package com.ao.minevel.ui.feature.logbook.logdetail

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import app.databinding.RowBindingBase
import app.logbook2.LogBookOrientationListener
import app.logbook2.LogDetailShareFragment
import app.logbook2.MediaDetailClickListener
import app.logbook2.MediaDetailRunnable
import app.logbook2.MediaPagerAdapter
import app.logbook2.MediaVisibilityAnimatorListener
import app.units.Orientation
import app.units.PrefsHolder
import com.ao.minevel.data.Entity.DiveDataType
import com.ao.minevel.data.Entity.Logbook
import com.ao.minevel.data.Entity.Media
import com.ao.minevel.ui.base.MinevelActivity

class LogBookDetailMediaActivity : MinevelActivity() {

    val logTag = "LBDMActivity"
    var isVideo = false
    var isLandscape = false
    var logbook: Logbook? = null
    /**
     * Starting index from the intent; `changedPosition` starts equal to it, tracks the shown item
     * and is returned to the caller.
     */
    var currentPosition = 0
    var changedPosition = 0
    var isFirstLoad = true
    /**
     * Selects result code 1715 instead of `RESULT_OK` in `onBackPressed`.
     */
    var coverChanged = false
    /**
     * Starts as an empty map, so the pager setup in `onCreate` also runs on first launch; it
     * becomes null only when a restored bundle has no "HashMap" entry, and then that setup is
     * skipped.
     */
    var savedStates: HashMap<String, Int>? = hashMapOf()
    var coverFileName = ""
    /**
     * While true, back closes the overlay through the title click instead of leaving.
     */
    var overlayVisible = false

    val editRequestCode = 714

    var contentLayout: FrameLayout? = null
    lateinit var headerLayout: RelativeLayout
    lateinit var footerLayout: RelativeLayout
    var bottomBar: LinearLayout? = null
    lateinit var prevButton: ImageView
    lateinit var favoriteIcon: ImageView
    lateinit var coverButton: ImageView
    lateinit var menuButton: ImageView
    lateinit var deleteButton: ImageView
    lateinit var editButton: ImageView
    lateinit var backButton: ImageView
    lateinit var titleView: TextView
    var pagerFragment: MediaViewPagerFragment? = null
    lateinit var orientationListener: LogBookOrientationListener

    /**
     * Index 5 is shared by `prevButton` and `titleView`.
     */
    val clickListener = MediaDetailClickListener(this, 5)
    var pageListener: LogDetailShareFragment? = null
    lateinit var mediaList: ArrayList<Media>

    lateinit var binding: RowBindingBase

    companion object {
        const val DEFAULT_ID = 0

        /**
         * The result takes `bmp1`'s size and config, and `bmp2` is drawn over it at the origin.
         * For example, with a 100x100 `bmp1` and a 200x50 `bmp2`, the output is 100x100 and
         * `bmp2`'s right half is clipped.
         */
        fun overlayBitmaps(bmp1: Bitmap, bmp2: Bitmap): Bitmap {
            val bmOverlay = Bitmap.createBitmap(bmp1.width, bmp1.height, bmp1.config)
            val canvas = Canvas(bmOverlay)
            canvas.drawBitmap(bmp1, DEFAULT_ID.toFloat(), DEFAULT_ID.toFloat(), null)
            canvas.drawBitmap(bmp2, DEFAULT_ID.toFloat(), DEFAULT_ID.toFloat(), null)
            return bmOverlay
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.apply {
            // A missing extra yields 0.
            currentPosition = getIntExtra("position", DEFAULT_ID)
            changedPosition = currentPosition

            logbook = getParcelableExtra("logbook")
            // Gives the extras a class loader that can resolve `Media` parcelables in the list.
            setExtrasClassLoader(Media::class.java.classLoader)
            // Casting null to a non-null `ArrayList` throws, so the "mDataset" extra is required.
            mediaList = getParcelableArrayListExtra<Media>("mDataset") as ArrayList<Media>

            // Requires a non-empty list and a valid position; otherwise this indexing throws.
            isVideo = (mediaList[currentPosition].fileType == DiveDataType.VIDEO)
        }

        savedInstanceState?.let {
            @Suppress("UNCHECKED_CAST")
            savedStates = it.getSerializable("HashMap") as HashMap<String, Int>?
        }

        // Portrait uses light status and navigation bars; landscape uses sticky immersive
        // fullscreen with the navigation bar hidden.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        } else {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
        }

        binding = DataBindingUtil.setContentView(this, 2131558444)
        prevButton = binding.senaryImageView
        titleView = binding.titleText

        prevButton.setOnClickListener(clickListener)
        titleView.setOnClickListener(clickListener)

        headerLayout = binding.rightLayout
        footerLayout = binding.leftLayout
        favoriteIcon = binding.quinaryImageView
        coverButton = binding.quaternaryImageView
        menuButton = binding.tertiaryImageView
        deleteButton = binding.septenaryImageView
        editButton = binding.secondaryImageView
        backButton = binding.imageView

        menuButton.setOnClickListener(MediaDetailClickListener(this, 0))
        deleteButton.setOnClickListener(MediaDetailClickListener(this, 1))
        coverButton.setOnClickListener(MediaDetailClickListener(this, 2))
        editButton.setOnClickListener(MediaDetailClickListener(this, 3))
        backButton.setOnClickListener(MediaDetailClickListener(this, 4))

        // Previous and title controls are hidden when the starting item is a video.
        prevButton.visibility = if (isVideo) View.GONE else View.VISIBLE
        titleView.visibility = if (isVideo) View.GONE else View.VISIBLE

        // Must run after `mediaList`, `logbook` and `coverButton` are set, since it reads all
        // three.
        updateCoverIcon()

        runOnUiThread(MediaDetailRunnable(this, 0))

        contentLayout = findViewById(2131362275)
        val headerContentLayout = findViewById<LinearLayout>(2131362638)
        bottomBar = findViewById(2131362662)

        // Cast to a nullable type; if no such fragment exists, the `!!` below throws.
        pagerFragment = supportFragmentManager.findFragmentById(2131362294) as MediaViewPagerFragment?
        val states = savedStates
        if (states != null) {
            // Hand the media list, position and saved playback states to the pager and show the current item
            val fragment = pagerFragment!!
            fragment.mediaList = mediaList
            fragment.currentPosition = currentPosition
            fragment.playbackPositions = states
            // The adapter wraps the fragment's list, and the page listener is attached before
            // `currentItem` is set, so it is already in place when the pager moves to the starting
            // item.
            fragment.pagerAdapter = MediaPagerAdapter(fragment, fragment.activity!!, fragment.mediaList)
            fragment.viewPager!!.adapter = fragment.pagerAdapter
            fragment.pagerAdapter!!.notifyDataSetChanged()
            fragment.viewPager!!.addOnPageChangeListener(fragment.pageChangeListener)
            fragment.viewPager!!.currentItem = fragment.currentPosition

        }
    }

    override fun onResume() {
        super.onResume()
        // A new listener is created on each resume and disabled in `onPause`, so it never runs
        // while paused.
        orientationListener = LogBookOrientationListener(this)
        orientationListener.enable()
    }

    override fun onPause() {
        orientationListener.disable()
        super.onPause()
    }

    override fun onBackPressed() {
        if (overlayVisible) {
            titleView.callOnClick()
            return
        }

        // Reuses the launching intent as the result, so its original extras go back to the caller
        // along with the new ones.
        val intent = intent

        intent.putExtra("changedPosition", changedPosition)

        if (coverChanged) {
            intent.putExtra("changeCoverFileName", coverFileName)
            setResult(1715, intent)
        } else {
            setResult(RESULT_OK, intent)
        }

        super.onBackPressed()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Requires `pagerFragment` to be non-null; its playback positions come back in `onCreate`
        // as `savedStates`.
        outState.putSerializable("HashMap", pagerFragment!!.playbackPositions)
        // Re-store the current orientation setting
        PrefsHolder.orientation = PrefsHolder.orientation
    }

    /**
     * For a fade-in, the view is made visible at alpha 0 first so the animation starts from
     * transparent; the end state of both directions is left to `MediaVisibilityAnimatorListener`.
     * The view must be non-null.
     */
    fun animateFade(view: View?, fadeIn: Boolean) {
        if (fadeIn) {
            view!!.apply {
                alpha = 0f
                visibility = View.VISIBLE
            }
        }
        view!!.animate()
            .alpha(if (fadeIn) 1f else 0f)
            .setDuration(300)
            .setListener(MediaVisibilityAnimatorListener(fadeIn, this, view))
    }

    /**
     * Disables the sensor listener so it cannot override the explicit request, then flips relative
     * to the current configuration and stores the choice.
     */
    fun toggleOrientation() {
        orientationListener.disable()
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            PrefsHolder.orientation = Orientation.LandScape
            this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            PrefsHolder.orientation = Orientation.Portrait
            this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    // The cover button is hidden for videos; for photos it shows whether the photo is the logbook cover
    fun updateCoverIcon() {
        // With an empty list the button is left unchanged.
        if (mediaList.size == 0) return
        val item = mediaList[changedPosition]
        // Here a video is detected by "VID_" in the file name, not by `fileType` as in `onCreate`.
        if (item.fileName.contains("VID_")) {
            coverButton.visibility = View.GONE
        } else {
            coverButton.visibility = View.VISIBLE
            // Requires `logbook` to be non-null; the icon differs when the shown photo's file name
            // equals the cover file name.
            coverButton.setImageResource(
                if (logbook!!.coverImgFileName == item.fileName) 2131231243
                else 2131231242
            )
        }
    }
}
