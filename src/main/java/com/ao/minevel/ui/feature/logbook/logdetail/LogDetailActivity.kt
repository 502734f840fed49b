/*
 * Shows one logbook entry passed in the intent under "Logbook": its media list, its dive data,
 * summary values in metric or imperial units and an address looked up from its coordinates.
 * onCreate must set targetLog first, because the view model, loadLogData and the adapters all read
 * it. loadLogData clears the shared media lists and observes repository LiveData to fill them
 * again. MediaAdapter2, LogDetailRecyclerView and MediaScrollListener2 all get the same allMedias
 * and positionMedias instances, so a change made by one is seen by all. onActivityResult reloads
 * after an edit while keeping the scroll state, or geocodes a picked location on a worker thread
 * and saves it on the UI thread.
 */
package com.ao.minevel.ui.feature.logbook.logdetail

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Resources
import android.location.Address
import android.location.Geocoder
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.support.v4.media.f
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import app.minevel.dispatch.LogbookRepository

import app.dive.dao.getMediaListByLogId
import app.databinding.LogDetailBindingBase
import R.ClickHandler
import network.HttpTask
import livedata.LiveDataUtil
import app.logbook2.LogDetailCallback
import app.logbook2.LogDetailClickListener
import app.logbook2.LogDetailCoordinator
import app.logbook2.LogDetailObserver
import app.logbook2.LogDetailViewModelProvider
import app.logbook2.LogMediaViewModel
import app.logbook2.MediaAdapter2
import app.logbook2.MediaListAdapter
import app.logbook2.MediaPlaybackRunnable
import app.logbook2.MediaScrollListener2
import repository.DataRepository
import settings.AppSettings
import app.units.AppUtils
import com.ao.minevel.R
import com.ao.minevel.data.Entity.Divedata
import com.ao.minevel.data.Entity.Logbook
import com.ao.minevel.data.Entity.LogbookType
import com.ao.minevel.data.Entity.Media
import com.ao.minevel.ui.base.MinevelActivity
import com.ao.minevel.ui.custom.LockableLinearLayoutManager
import com.google.android.material.appbar.CollapsingToolbarLayout
import java.util.Locale
import kotlin.jvm.internal.Ref

class LogDetailActivity : MinevelActivity(), LogDetailCallback {

    companion object {
        const val DEFAULT_FLAG = 0

        fun refreshAfterDelay(
            flag: Int,
            activity: LogDetailActivity,
            hashExistFlag: Boolean
        ) {
            // The no-argument Handler binds to the calling thread's Looper, so this must be called
            // from a thread that has one, such as the main thread; the runnable runs 500 ms later.
            Handler().postDelayed(MediaPlaybackRunnable(flag, activity, hashExistFlag), 500)
        }
    }

    private val logTag = "LogDetailActivity"
    /**
     * onActivityResult compares against this code to pick the edit branch, which restores
     * scrolling and reloads the media.
     */
    val requestEditCode = 714
    /**
     * onActivityResult compares against this code to pick the location branch, which geocodes the
     * returned coordinates and saves them into the log.
     */
    val requestLocationCode = 800
    private lateinit var binding: LogDetailBindingBase
    lateinit var mAdapter: MediaAdapter2
    lateinit var mLogShareMediaAdapter: MediaListAdapter
    /**
     * Holds the list layout state captured just before a reload after an edit; it stays null until
     * an edit result arrives.
     */
    var recyclerViewState: Parcelable? = null

    /**
     * Set once in onCreate from the intent extra; reading it earlier throws because it is
     * lateinit.
     */
    private lateinit var targetLog: Logbook
    var isChanged = false

    private val logRepository: DataRepository = DataRepository.getInstance()

    private val mediaRepository: DataRepository = DataRepository.getDiveDataInstance()

    /**
     * The same list object is shared with the adapter, the custom recycler and the scroll
     * listener, so the clear in loadLogData empties what all of them see.
     */
    val allMedias = ArrayList<Media>()
    val positionMedias = ArrayList<Int>()
    val medias = ArrayList<Divedata>()

    /**
     * Built on first access, which is the binding assignment in onCreate, and cast to
     * LogMediaViewModel by getViewModel.
     */
    private val viewModelLazy: Lazy<Any> = lazy(LogDetailViewModelProvider(this, 1))

    fun getBinding(): LogDetailBindingBase = binding
    fun getTargetLog(): Logbook = targetLog
    fun getViewModel(): LogMediaViewModel = viewModelLazy.value as LogMediaViewModel


    var selectedPosition = -1
    /**
     * Reset to false whenever an edit result comes back, whatever its result code.
     */
    var isRequestPending = false

    /**
     * Routes on requestCode; any other request code, and a null intent in either branch, does
     * nothing beyond the call to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == requestEditCode) {
            isRequestPending = false
            data?.let { intent ->
                val changedPosition = intent.getIntExtra("changedPosition", -1)
                // Because let is inline, this return leaves onActivityResult itself, so nothing is
                // scrolled or reloaded when the extra is missing.
                if (changedPosition == -1) return
                getBinding().graphView.scrollToMediaIndex(changedPosition)
                when (resultCode) {
                    1714 -> {
                        val coverInfo = intent.getStringExtra("changeCoverFileName")
                        try {
                            coverInfo?.let {
                                targetLog.coverImgFileName = it
                            }
                            // Captured before loadLogData clears allMedias, while the old items
                            // are still laid out.
                            recyclerViewState =
                                getBinding().logRecyclerView.layoutManager?.onSaveInstanceState()
                            loadLogData()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            e.printStackTrace()
                        }
                    }
                    1715 -> {
                        // Unlike the 1714 branch, which keeps the old cover name when the extra is
                        // missing, this branch sets the name to an empty string.
                        targetLog.coverImgFileName = intent.getStringExtra("changeCoverFileName") ?: ""
                        recyclerViewState = getBinding().logRecyclerView.layoutManager?.onSaveInstanceState()
                        loadLogData()
                    }
                    else -> {
                    }
                }

            }
        } else if (requestCode == requestLocationCode) {
            data?.let {
                try {
                    // The address text only serves as a presence check; missing coordinates
                    // default to 0.0.
                    val newAddress = it.getStringExtra("address")
                    newAddress?.let {
                        val latitude = data.getDoubleExtra("lat", 0.0)
                        val longitude = data.getDoubleExtra("long", 0.0)
                        // The lookup runs off the main thread; the save and the text follow on it.
                        Thread {
                        var mNationCode = ""
                        var majorLocation = ""
                        var fullLocation = ""
                        var locationLine: String? = null

                        try {
                            val mGeocoder = Geocoder(this, Locale.getDefault())
                            // getFromLocation blocks and can throw; if it throws or returns no
                            // result, the location fields stay empty strings and locationLine
                            // stays null.
                            val mResultList = mGeocoder.getFromLocation(latitude, longitude, 1)

                            if (mResultList != null && mResultList.size > 0) {
                                mNationCode = mResultList[0].countryCode ?: ""
                                fullLocation = mResultList[0].getAddressLine(0) ?: ""
                                var adminArea = mResultList[0].adminArea ?: ""
                                // For example, with country "France" and admin area "Provence",
                                // majorLocation becomes "France, Provence"; with no admin area it
                                // is just "France".
                                adminArea = if (adminArea == "") "" else ", $adminArea"
                                majorLocation = mResultList[0].countryName + adminArea
                                locationLine = mResultList[0]?.getAddressLine(0) ?: ""
                            }
                        } catch (e: Exception) {
                            e.stackTrace
                        }
                        runOnUiThread {
                            try {
                                // The text only changes when geocoding returned a result, but the
                                // save below runs either way, possibly with empty location
                                // strings.
                                if (locationLine != null) {
                                    getBinding().divingTimeText.text = locationLine
                                }
                                getTargetLog().latitude = latitude
                                getTargetLog().longitude = longitude
                                getTargetLog().nationCode = mNationCode
                                getTargetLog().majorLocation = majorLocation
                                getTargetLog().fullLocation = fullLocation
                                DataRepository.getInstance().saveLogbookDetail(getTargetLog())
                                // The caller receives result code 908 when this screen finishes,
                                // after the edited log has been saved.
                                setResult(908)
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
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.log_detail_v2)
        // Setting the lifecycle owner lets LiveData expressions in the layout update the views.
        getBinding().lifecycleOwner = this
        getBinding().viewModel = getViewModel()
        getBinding().activity = this

        binding.isMetric = AppSettings.getUnitSettings().isMetric

        // The cast throws when the extra is absent or is not a Logbook.
        targetLog = intent.getParcelableExtra<Parcelable>("Logbook") as Logbook

        Log.e(logTag, "targetLog.logbookType: ${getTargetLog().logbookType.name}")

        val isFreeLog = getTargetLog().logbookType == LogbookType.FREE

        getBinding().graphView.setColorReversedMode(isFreeLog)

        // Must come before the unit text further down, which reads the temperature, depth and
        // coordinates from this LiveData.
        getViewModel().logbookLiveData.value = getTargetLog()

        loadLogData()

        val collapsingToolbar =
            findViewById<CollapsingToolbarLayout>(R.id.toolbar_layout_detail)
        collapsingToolbar.title = " "

        getTargetLog().apply {

            val logPath = coverImgFileName
        }

        // recycler view
        mAdapter = MediaAdapter2(
            activity = this,
            dataset = allMedias,
            logbook = getTargetLog(),
            mRecyclerView = getBinding().logRecyclerView,
            divedataList = medias
        ).apply {
            // The graph view receives the adapter's callbacks, and the activity serves as its
            // media helper.
            callback = getBinding().graphView
            mediaHelper = this@LogDetailActivity
        }
        mLogShareMediaAdapter =
            MediaListAdapter(
                this,
                getViewModel()
            )

        // Inside this block, the bare "this" is the binding, so the coordinator and ClickHandler
        // receive the binding, not the activity.
        with(getBinding()) {

            // basic adapter
            val adapter = mAdapter

            // 1. coordinator
            val coordinator = LogDetailCoordinator(
                this@LogDetailActivity,
                logRecyclerView,
                this
            )

            // 2. layout manager
            val layoutManager = LockableLinearLayoutManager(this@LogDetailActivity).apply {
                verticalScrollEnabled = true
                verticalScrollEnabled = true
            }

            // 3. 리사이클러 뷰 세팅
            logRecyclerView.apply {
                // The custom recycler's fields are filled with the activity's list instances
                // before its layout manager is attached.
                mLayoutManager = layoutManager
                allMedias = this@LogDetailActivity.allMedias
                positionMedias = this@LogDetailActivity.positionMedias
                scrollCalback = coordinator
                setLayoutManager(mLayoutManager)
                setHasFixedSize(true)
                isNestedScrollingEnabled = true
                setOnScrollListener(
                    MediaScrollListener2(
                        logRecyclerView,
                        graphView,
                        this@LogDetailActivity.allMedias,
                        coordinator,
                        this@LogDetailActivity.positionMedias
                    )
                )
                this.adapter = adapter
            }

            graphView.apply {
                setAdapter(adapter)
                setPhotoList(logRecyclerView)
                liveData.observe(this@LogDetailActivity, LogDetailObserver(this@LogDetailActivity, 0))
            }

            var rv = recyclerView
            val layoutManagerMedia = GridLayoutManager(this@LogDetailActivity, 4)
            rv.layoutManager = layoutManagerMedia
            // get height
            val height = Resources.getSystem().displayMetrics.heightPixels - rv.resources.getDimension(
                R.dimen.toolbar_height).toInt() - rv.resources.getDimension(R.dimen.cardview_padding_normal).toInt() - rv.resources.getDimension(
                R.dimen.cardview_padding_normal).toInt()
            rv.layoutParams.height = height
            rv.adapter = mLogShareMediaAdapter


            // handle toolbar click

            with(toolbarBinding) {

                backButton.setOnClickListener(
                    LogDetailClickListener(
                        this@LogDetailActivity,
                        0
                    )
                )
                shareButton.setOnClickListener(
                    LogDetailClickListener(
                        this@LogDetailActivity,
                        1
                    )
                )

                captionView.setOnClickListener(
                    LogDetailClickListener(
                        this@LogDetailActivity,
                        2
                    )
                )
            }

            sideIcon.setOnClickListener(
                ClickHandler(8, this, this@LogDetailActivity)
            )

            diveIcon.also {
                it.visibility = View.VISIBLE
                it.setOnClickListener(
                    LogDetailClickListener(
                        this@LogDetailActivity,
                        3
                    )
                )
            }

            // target log
            val metric = AppSettings.getUnitSettings().isMetric
            val temp = startText
            val tx = idText

            // Imperial units are used when the setting is not metric; for example, 25 °C shows as
            // "77°F", and a 30 m depth divided by 0.3048 gives 98.43, shown as "98ft".
            if (!metric) {
                // Fahrenheit
                val valueTemp = this@LogDetailActivity.getViewModel().logbookLiveData.value?.bottomTemp
                tx.text = String.format("%.0f°F", valueTemp?.let { AppUtils.celsiusToFahrenheit(it) })

                // Feet (1 foot = 0.3048 meter)
                val depth = this@LogDetailActivity.getViewModel().logbookLiveData.value?.maxDepth?.div(0.3048f)
                temp.text = String.format("%.0fft", depth)
            } else {
                val valueTemp = this@LogDetailActivity.getViewModel().logbookLiveData.value?.bottomTemp
                tx.text = String.format("%.0f°C", valueTemp)

                val depth = this@LogDetailActivity.getViewModel().logbookLiveData.value?.maxDepth
                temp.text = String.format("%.0fm", depth)
            }

            // location
            divingTimeText.text = ""
            val latitude = this@LogDetailActivity.getViewModel().logbookLiveData.value?.latitude
            val longitude = this@LogDetailActivity.getViewModel().logbookLiveData.value?.longitude
            val locale = Locale.getDefault()
            // This lookup runs synchronously on the UI thread, unlike the one after a location
            // pick; any failure leaves the text empty.
            val geocoder = Geocoder(this@LogDetailActivity, locale)
            var address: MutableList<Address>? = null
            try {
                if (latitude != null && longitude != null) {
                    address = geocoder.getFromLocation(latitude, longitude, 1)
                }

                if (address != null && address.size > 0) {
                    divingTimeText.text = address.get(0)?.getAddressLine(0) ?: ""
                }
            } catch (e: Exception) {
                divingTimeText.text = ""
                e.printStackTrace()
            }
        }

        getViewModel().locationLiveData.observe(this, LogDetailObserver(this, 3))
    }


    override fun onResume() {
        // True only when landscape orientation is requested; it is assigned before the base
        // class's onResume runs.
        isHideSystemUI = (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        super.onResume()
    }

    fun shareLog() {
        val hashExistFlag = Ref.BooleanRef()

        val callback = f(1, this, hashExistFlag)

        // The flag is read right after the callback is built; when it is set, only a toast is
        // shown and no request is sent.
        if (hashExistFlag.element) {
            Toast.makeText(baseContext, getString(R.string.share_success), Toast.LENGTH_LONG).show()
        } else {
            val temp =
                HttpTask(
                    applicationContext,
                    System.getProperty("minevel.functions.url", "https://functions.example/") + "rw_check_log_share_hash_exist",
                    callback
                )

            // The arguments are alternating key and value pairs: the user id, the log id and two
            // debug fields.
            temp.execute(
                "userID", AppSettings.getUserSettings().getUserId(),
                "logID", getTargetLog().logId,
                "debugErrKey", "hashExist",
                "debugDatabase", "false"
            )

            val userId = AppSettings.getUserSettings().getUserId()
            val logId = getTargetLog().logId
        }
    }

    /**
     * Both lists are cleared here and filled again by the observers when the LiveData emits; the
     * !! throws if the repository returns no LiveData for the log id.
     */
    fun loadLogData() {

        allMedias.clear()
        val logId = getTargetLog().logId
        LiveDataUtil.observe(
            (logRepository.dao as LogbookRepository).dao.getMediaListByLogId(logId),
            this,
            LogDetailObserver(this, 1)
        )

        medias.clear()
        LiveDataUtil.observe(
            mediaRepository.getLogbook(getTargetLog().logId)!!,

            this,
            LogDetailObserver(this, 2)
        )

        getTargetLog().logId == "-1"
        val logLike = getTargetLog().logLike
        // Copies the log's like value into the view model so that bound views show it.
        getViewModel().logLike.value = logLike
    }
}
