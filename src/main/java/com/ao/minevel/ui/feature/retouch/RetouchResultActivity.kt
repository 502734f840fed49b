/*
 * Shows the retouch result for one image. It logs a save event through a shared analytics tracker
 * and binds the image path and a StoreLinkViewModel to the layout. It then wires touch, click and
 * seek-bar listeners. Only when the OpenCV loader check passes does it load the native ImageFilter
 * library, flag the view model's UI state and set the seek bar to 10.
 */
package com.ao.minevel.ui.feature.retouch

import analytics.AnalyticsTracker
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import app.camera.ActionClickListener
import app.camera.MultiTouchListener
import app.camera.ProgressSeekBarListener
import com.ao.minevel.R
import com.ao.minevel.ui.base.MinevelActivity
import com.google.firebase.analytics.FirebaseAnalytics
import app.databinding.RetouchResultBinding
import app.download.StoreLinkViewModel
import app.media.listeners.LazyResultSource
import app.media.listeners.SeekBarListener
import org.opencv.android.OpenCVLoader

class RetouchResultActivity : MinevelActivity() {

    /**
     * Selector 0 supplies the image path bound to the layout; selector 1 supplies the
     * StoreLinkViewModel.
     */
    private val imageUri = lazy(LazyResultSource(this, 0))
    private val viewModel = lazy(LazyResultSource(this, 1))
    private lateinit var binding: RetouchResultBinding
    fun getBinding() = binding
    fun getViewModel() = viewModel.value as StoreLinkViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Create the shared analytics tracker on first use
        if (AnalyticsTracker.instance == null) {
            val tracker = AnalyticsTracker()
            tracker.eventParams = HashMap()
            HashMap<String, Any>()
            val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
            tracker.firebaseAnalytics = firebaseAnalytics
            AnalyticsTracker.instance = tracker
        }
        // Logged on every onCreate, so recreating the activity, for example after a rotation, logs
        // the event again.
        AnalyticsTracker.instance?.logEvent("FILTER_V2_SAVE_EVENT")

        binding = DataBindingUtil.setContentView<RetouchResultBinding>(this, R.layout.retouch_activity_result)
            .apply {
                lifecycleOwner = this@RetouchResultActivity
                // The cast throws unless the lazy source yields a String.
                imagePath = imageUri.value as String
                activity = this@RetouchResultActivity
                zoomModel = getViewModel()
            }


        binding.seekBar.setOnSeekBarChangeListener(ProgressSeekBarListener(8))
        binding.valueText.setOnTouchListener(MultiTouchListener(this, 2))
        binding.seekBar.setOnSeekBarChangeListener(
            SeekBarListener(
                this,
                0
            )
        )
        binding.previewImage.setOnClickListener(ActionClickListener(this, 3))

        /* Load needed library */
        if (OpenCVLoader.a()) {
            // The library, the UI-state flag and the starting progress of 10 are all set only when
            // the check succeeds. Otherwise the seek bar keeps its layout default and the flag is
            // never posted.
            System.loadLibrary("ImageFilter")
            (getViewModel().uiState.h as MutableLiveData<Boolean>).postValue(true)
            binding.seekBar.progress = 10
        }
    }

    companion object {
        private val DEFAULT_VALUE = 0
    }
}
