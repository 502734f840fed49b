/*
 * Shows one logbook entry's media in a vertical list and applies the results of screens it starts
 * for changing the cover image or setting the location. onCreate reads the Logbook extra into
 * targetLog, binds the view model and layout, and calls loadLogData. loadLogData clears the media
 * and tag lists, then observes the entry's media and logbook data through LogMediaObserver
 * instances that are given the activity. Cover results update targetLog and reload. Location
 * results are geocoded on a worker thread and saved on the UI thread. The companion's
 * scheduleIndexUpdate debounces changes of selectedIndex with a 500 ms Handler delay.
 */
package com.ao.minevel.ui.feature.logbook.logdetail

import livedata.LiveDataUtil
import app.databinding.LogMediaDetailBinding
import app.minevel.dispatch.MediaLocalSource

import app.dive.dao.getMediaInLog
import app.logbook2.ActionClickListener as LogMediaClickListener
import app.logbook2.LogMediaDetailController
import app.logbook2.LogMediaObserver
import app.logbook2.LogMediaViewModel2
import app.logbook2.MediaAdapter
import app.logbook2.MediaScrollListener
import settings.AppSettings
import common.LogMediaViewModelProvider
import R.ClickHandler
import repository.DataRepository
import com.ao.minevel.R
import com.ao.minevel.data.Entity.Logbook
import com.ao.minevel.data.Entity.Media
import com.ao.minevel.ui.base.MinevelActivity
import com.google.android.material.appbar.CollapsingToolbarLayout
import android.content.Intent
import android.content.pm.ActivityInfo
import android.location.Address
import android.location.Geocoder
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import java.util.Locale

class LogMediaDetailActivity : MinevelActivity() {

    lateinit var binding: LogMediaDetailBinding
    lateinit var mAdapter: MediaAdapter
    lateinit var targetLog: Logbook
    var coverChanged = false
    lateinit var layoutManager: LinearLayoutManager

    val COVER_FILE_NAME_REQUEST_CODE = 716
    val LOCATION_SET_REQUEST_CODE = 800
    private val logbookRepository = DataRepository.getMediaInstance()
    private val logRepository = DataRepository.getDiveDataInstance()

    /**
     * Assigned to the adapter's mediaItems in onCreate and cleared at the start of every
     * loadLogData call.
     */
    val datas: ArrayList<Media> = ArrayList()
    val mediaList: ArrayList<Int> = ArrayList()
    val tagList: ArrayList<Any> = ArrayList()

    val viewModel: LogMediaViewModel2 by lazy (LogMediaViewModelProvider(this, 22))

    /**
     * Starts at -1, so the first scheduleIndexUpdate call with any real index differs from it and
     * schedules an update.
     */
    var selectedIndex: Int = -1
    /**
     * Handler of the pending delayed index update; it is replaced on every index change, so only
     * the latest update can still be cancelled.
     */
    private var resultHandler: Handler? = null

    /**
     * Handles two request codes. The cover result reloads the media and refreshes the list. The
     * location result needs a non-null Intent and an address extra before anything runs.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == COVER_FILE_NAME_REQUEST_CODE) {
            coverChanged = false
            // Result 1714 keeps the old cover name when the extra is missing, whereas 1715 below
            // replaces it with an empty string; both then reload and refresh. data!! throws if
            // either result arrives without an Intent.
            if (resultCode == 1714) {
                val coverFileName = data!!.getStringExtra("changeCoverFileName")
                try {
                    if (coverFileName != null) {
                        targetLog!!.coverImgFileName = coverFileName
                    }
                    loadLogData()
                    refreshAdapter()
                } catch (e: Exception) {
                    e.printStackTrace()
                    e.printStackTrace()
                }
            } else if (resultCode == 1715) {
                val coverFileName = data!!.getStringExtra("changeCoverFileName")

                targetLog!!.coverImgFileName = coverFileName ?: ""
                loadLogData()
                refreshAdapter()
            }
        } else if (requestCode == LOCATION_SET_REQUEST_CODE && data != null) {

            try {
                val address = data.getStringExtra("address")
                // A missing address extra skips the whole update, while missing lat or long extras
                // fall back to 0.0.
                if (address != null) {
                    val lat = data.getDoubleExtra("lat", 0.0)
                    val long = data.getDoubleExtra("long", 0.0)
                    // Geocoder.getFromLocation blocks during the lookup, so it runs on a new
                    // thread and only its results are passed back to the UI thread.
                    Thread {
                    var nationCode = ""
                    var locationLine: String? = null
                    var fullAddress = ""
                    var smallAddress = ""
                    try {
                        val geocoder: Geocoder = Geocoder(this, Locale.getDefault())
                        val addresses: List<Address>? = geocoder.getFromLocation(
                            lat,
                            long,
                            1
                        )
                        // Only the first match is used, since at most one result is requested.
                        if (addresses != null && addresses.size > 0) {
                            nationCode = addresses[0].countryCode ?: ""
                            fullAddress = addresses[0].getAddressLine(0) ?: ""
                            val temp = addresses[0].adminArea ?: ""
                            // The short label is the country name plus the admin area after a
                            // comma when there is one. For example, countryName Korea and
                            // adminArea Seoul give Korea, Seoul, and a missing adminArea gives
                            // just Korea.
                            val area = addresses[0].countryName + if (temp!="") { ", $temp" } else { "" }
                            smallAddress = area
                            locationLine = addresses?.get(0)?.getAddressLine(0) ?: ""
                        } else {
                            nationCode = ""
                            fullAddress = ""
                            smallAddress = ""
                        }

                    } catch (ex: Exception) {
                        ex.getStackTrace();
                    }
                    // targetLog and the binding are changed only here, on the UI thread. When
                    // geocoding finds nothing or fails, the coordinates are still saved with empty
                    // location fields and the location text keeps its old value.
                    runOnUiThread {
                        try {
                            targetLog.latitude=lat
                            targetLog.longitude=long
                            targetLog.nationCode= nationCode
                            targetLog.majorLocation=smallAddress
                            targetLog.fullLocation=fullAddress
                            // If the save throws, the catch below skips setResult(908), so that result is
                            // only set after the save call returns.
                            DataRepository.getInstance().saveLogbookDetail(targetLog)
                            setResult(908)
                            if (locationLine != null) {
                                binding.locationText.text = locationLine
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    }.start()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must exist before the view model and activity are attached; reading
        // viewModel here creates it lazily on first use.
        binding = DataBindingUtil.setContentView(this, R.layout.log_media_detail)
        binding.lifecycleOwner = this
        binding.setMedia(viewModel)

        binding.mActivity = this
        val isMetric = AppSettings.getInstance().isMetric
        binding.setSelected(isMetric)

        // The screen requires a Logbook parcelable extra; without one the cast fails and onCreate
        // throws.
        targetLog = intent.getParcelableExtra<Parcelable>("Logbook") as Logbook

        viewModel.logbook.value = targetLog

        // targetLog must be assigned before this call, since both observed queries use its logId.
        loadLogData()

        (findViewById<View>(R.id.collapsing_toolbar) as CollapsingToolbarLayout).title = " "

        // The adapter is given the same datas list that loadLogData just cleared, then redraws
        // from it.
        mAdapter = LogMediaDetailController(this, targetLog)
        mAdapter.mediaItems = datas
        mAdapter.notifyDataSetChanged()

        binding.apply {
            // Inside binding.apply, mediaList and mActivity resolve to the binding's properties,
            // not to the activity's Int list; after the next lines the layoutManager field holds
            // the list's manager.
            layoutManager = LinearLayoutManager(mActivity)
            mediaList.layoutManager = layoutManager
            layoutManager = mediaList.layoutManager as LinearLayoutManager
            mediaList.adapter = mAdapter
            mediaList.addOnScrollListener(MediaScrollListener(this@LogMediaDetailActivity, binding))
            shareButton.setOnClickListener(LogMediaClickListener(this@LogMediaDetailActivity, 0))
            preview.setOnClickListener(ClickHandler(10, binding, this@LogMediaDetailActivity))
            thumbnail.visibility = View.VISIBLE
            thumbnail.setOnClickListener(LogMediaClickListener(this@LogMediaDetailActivity, 1))
        }

    }

    override fun onResume() {
        // The system UI flag follows the requested orientation: it hides the UI only for
        // landscape, and it is set before super.onResume() is called.
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            isHideSystemUI = true
        } else {
            isHideSystemUI = false
        }
        super.onResume()
    }


    /**
     * Clears datas and tagList before registering new observers, so each load starts from empty
     * lists rather than adding to earlier results. If getLogbook returns null, the !! below
     * throws.
     */
    fun loadLogData() {
        datas.clear()
        mediaList.apply {
            logbookRepository.apply {
                LiveDataUtil.observe((logbookRepository.dao as MediaLocalSource).dao.getMediaInLog(targetLog.logId),
                    this@LogMediaDetailActivity, LogMediaObserver(this@LogMediaDetailActivity, 0))
            }
        }
        tagList.clear()
        LiveDataUtil.observe(logRepository.getLogbook(targetLog.logId)!!,
            this@LogMediaDetailActivity, LogMediaObserver(this@LogMediaDetailActivity, 1))

        if (targetLog.logId == "-1") {

        } else {

        }
        // The selection state is set synchronously from targetLog.logLike, without waiting for
        // either observer.
        viewModel.selectionState.setValue(targetLog.logLike)
    }

    /**
     * Only asks the adapter to redraw from its current items; it loads nothing itself.
     */
    fun refreshAdapter() {
        mAdapter?.apply {
            notifyDataSetChanged()
        }
    }

    companion object {
        /** Request code the log lists start this screen with. */
        const val DEFAULT_REQUEST_CODE_MARKER = 908

        // Restarts the delayed update whenever the selected index changes.

        @JvmStatic
        fun scheduleIndexUpdate(receiver: LogMediaDetailActivity, targetIndex: Int) {
            // Passing the same index again does nothing, so an already pending update is neither
            // cancelled nor restarted.
            if (receiver.selectedIndex == targetIndex) {

            } else {
                receiver.selectedIndex = targetIndex
                // The old handler's callbacks are removed before it is replaced, so within 500 ms
                // only the last distinct index posts its update. For example, calls with 3, 3 and
                // 5 leave only the update for 5.
                receiver.resultHandler?.removeCallbacksAndMessages(null)
                receiver.resultHandler = null
                // A Handler built without a Looper binds to the calling thread's looper, so this
                // must be called from a thread that has one, such as the main thread.
                receiver.resultHandler = Handler()
                receiver.resultHandler?.postDelayed(androidx.core.content.res.a_2(targetIndex, 1, receiver), 500)
            }
        }
    }

}
