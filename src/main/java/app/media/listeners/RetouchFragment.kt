/*
 * Plays a help video from the app's raw resources inside a layout bound to a SampleViewModel, and
 * keeps the playback position across pause and resume. On creation it builds the shared
 * AnalyticsTracker once if none exists, logs an event, wires the binding and video listeners, and
 * then asks for write-storage permission if it is denied. onPause stores the position that
 * onResume seeks back to before restarting.
 */
package app.media.listeners

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.databinding.DataBindingUtil
import app.databinding.VideoBinding
import app.download.SampleViewModel
import app.ui.common.LoadingFragment
import com.ao.minevel.R
import com.ao.minevel.ui.base.MinevelApplication
import com.ao.minevel.ui.preClass.main.NewMainActivity
import com.google.firebase.analytics.FirebaseAnalytics
import analytics.AnalyticsTracker

class RetouchFragment : LoadingFragment() {

    lateinit var binding: VideoBinding
    val viewModel by lazy { SampleViewModel(requireActivity().application) }
    var savedPosition = 0

    /**
     * Only a NewMainActivity host gets a back handler; any other activity leaves this fragment
     * without one.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        if (activity !is NewMainActivity) {
            return
        }
        activity.backHandler = android.support.v4.media.f(23, this, activity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Falls back to the application's current activity when the fragment has no context, and
        // skips tracker setup if neither exists.
        val analyticsContext = context ?: MinevelApplication.currentActivity
        if (analyticsContext != null && AnalyticsTracker.instance == null) {
            AnalyticsTracker.instance = AnalyticsTracker().apply {
                params = HashMap()
                HashMap<String, Any>()
                firebaseAnalytics = FirebaseAnalytics.getInstance(analyticsContext)
            }
        }

        // When no tracker exists, the ?. call skips logging.
        AnalyticsTracker.instance?.logEvent("TRUE_COLOR_AUTO_COLORECTION")

        binding = DataBindingUtil.inflate(inflater, R.layout.video, container, false)
        binding.setState(viewModel)
        // state cannot be null here because it was set on the line before.
        binding.state!!.host = this
        binding.player = this

        val uri = Uri.parse("android.resource://${activity!!.application.packageName}/${R.raw.retouch_help}")

        binding.video.run {
            setVideoURI(uri)
            requestFocus()
            setOnPreparedListener(VideoPreparedListener())
            setOnCompletionListener(VideoCompletionListener())
            setOnErrorListener(VideoErrorListener())
        }

        if (context!!.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
            PackageManager.PERMISSION_DENIED) {
            // The inner catch prints and rethrows, and the outer catch discards the error, so a
            // failed permission request never stops the view from being returned.
            try {
                try {
                    ActivityCompat.requestPermissions(activity as Activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1)
                } catch (e: Exception) {
                    e.printStackTrace()
                    throw e
                }
            } catch (ignored: Throwable) {
            }
        }

        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Pausing first makes currentPosition the frame the user left on.
        binding.video.let {
            it.pause()
            savedPosition = it.currentPosition
        }
    }

    override fun onResume() {
        super.onResume()
        Log.e("RetouchFragment", "onResume")
        // savedPosition starts at 0, so the first resume plays from the start.
        val tmp = savedPosition
        binding.video.let {
            it.seekTo(tmp)
            it.start()
        }
    }

}
