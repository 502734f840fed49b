/*
 * Hosts the logbook screen: it binds the layout to LogbookViewModel and wires DispatchObserver
 * instances to view-model and repository LiveData, so that spinner changes, events and logbook
 * emissions drive reloads through loadData2. Each time the view is created it also measures the
 * media folder and, after two seconds, posts the file counts and sizes to a data-size HTTP API.
 * Both view models come from ViewModelInitializer and are scoped to the activity.
 */
package app.logbook

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.databinding.ActivityContentBinding
import app.events.DataSizeUploadTask
import app.glide.MediaPaths
import app.network.DataSizeApi
import session.UserSession
import app.ui.common.LoadingFragment
import app.ui.renewmain.ReNewMainViewModel
import livedata.LiveDataUtil
import com.ao.minevel.R
import com.ao.minevel.data.Entity.LOGOUT_USER_ID
import com.ao.minevel.server.aws.dto.SaveDataSizeParams
import com.ao.minevel.ui.base.MinevelActivity
import repository.DataRepository
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class LogbookMainFragment : LoadingFragment() {
    lateinit var binding: ActivityContentBinding

    /**
     * The view models are activity-scoped, so they outlive a recreated view and are shared with
     * other fragments of the same activity.
     */
    private val mainViewModel by lazy {
        ViewModelInitializer(this, 0)() as ReNewMainViewModel
    }
    val logbookViewModel by lazy {
        ViewModelInitializer(this, 1)() as LogbookViewModel
    }

    /**
     * Remembers which view lifecycle and which LiveData the id-6 observer was attached to.
     */
    private var dataLoadOwner: LifecycleOwner? = null
    private var dataLoadSource: LiveData<*>? = null

    fun loadData2() {
        Log.d("devlog", "LogbookMainFragment::loadData()")
        // The first call for each view adds the id-6 observer on allLogbooks, whose branch hands
        // the list to DataLoadCoroutine; later calls hand that branch the list it last saw.
        val source = dataLoadSource
        // After the view is recreated, viewLifecycleOwner differs and a fresh observer is
        // registered; if no list has been emitted yet, nothing is dispatched.
        if (dataLoadOwner === viewLifecycleOwner && source != null) {
            source.value?.let { DispatchObserver(this, 6).onChanged(it) }
            return
        }
        dataLoadOwner = viewLifecycleOwner
        // The !! throws if the repository returns no LiveData.
        val logbooks = DataRepository.getInstance().getAllLogbooks()!!
        dataLoadSource = logbooks
        LiveDataUtil.observe(logbooks, viewLifecycleOwner, DispatchObserver(this, 6))
    }

    /**
     * The base URL can be set with the "minevel.api.url" system property; Retrofit needs it to end
     * in "/", which the appended "v3/datasize/" provides.
     */
    val apiBaseUrl = System.getProperty("minevel.api.url", "https://api.service.example/") + "v3/datasize/"

    companion object {

        // Counts the files with one of the given extensions and sums their size in GB
        fun measureDirectory(directory: File, vararg extensions: String): FileTypeStats {
            // Only direct children are counted, not subfolders, and a folder that cannot be listed
            // gives zero files and a size of 0.0.
            var size = 0L
            var count = 0

            directory.listFiles()?.forEach { file ->
                if (file.isFile && extensions.any { file.name.endsWith(".$it", ignoreCase = true) }) {
                    count++
                    size += file.length()
                }
            }

            // Bytes are divided by 2^30, so 1610612736 bytes gives 1.5.
            val sizeInGB = size / (1024.0 * 1024 * 1024)
            val decimalFormat = DecimalFormatSymbols(Locale.US)
            val df = DecimalFormat("#.##", decimalFormat)
            val formattedSize = df.format(sizeInGB).toDouble()

            return FileTypeStats(count, formattedSize)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Each emission geocodes logbooks that have no place yet and then calls loadData2.
        LiveDataUtil.observe(DataRepository.getInstance().getAllLogbooks()!!, viewLifecycleOwner, DispatchObserver(this, 0))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.activity_content, container, false)
        binding.lifecycleOwner = this
        binding.setPresenter(logbookViewModel)
        binding.setActivity(activity!! as MinevelActivity)
        // Observers tied to viewLifecycleOwner are dropped when the view is destroyed and are
        // registered again on the next onCreateView.
        mainViewModel.spinner.selectedType.observe(viewLifecycleOwner, DispatchObserver(this, 1))
        logbookViewModel.diveTypeSpinner.isExpanded.observe(viewLifecycleOwner, DispatchObserver(this, 2))
        logbookViewModel.filterSpinner.isExpanded.observe(viewLifecycleOwner, DispatchObserver(this, 3))
        logbookViewModel.groupedLogbooks.observe(viewLifecycleOwner, DispatchObserver(this, 4))

        mainViewModel.events.observe(viewLifecycleOwner, DispatchObserver(this, 5))


        val retrofit = Retrofit.Builder()
            .baseUrl(apiBaseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()

        val folderPath = MediaPaths.mediaFolderPath
        val videoFolder = File(folderPath)
        val deviceAddress: String = Settings.Secure.getString(activity?.contentResolver, Settings.Secure.ANDROID_ID)
        Log.e("deviceAddress----", "apiCallForSyncData: $deviceAddress")
        // Reports the media folder's file counts and sizes to the data-size API
        if (videoFolder.exists() && videoFolder.isDirectory) {
            // This counts every entry, subfolders and other file types included, so it can exceed
            // the image and video counts together.
            val totalFiles = videoFolder.listFiles()?.size ?: 0
            val imageStats = measureDirectory(videoFolder, "jpg", "png", "jpeg","JPEG")
            val videoStats = measureDirectory(videoFolder, "mp4", "avi", "mkv","MP4")

            // The total is the sum of two values that were already rounded, not a rounding of the
            // raw byte total.
            val dataSize = (imageStats.size + videoStats.size)
            val videoCount = videoStats.count
            val imageCount = imageStats.count

            val platform = "Android"

            val api = retrofit.create(DataSizeApi::class.java)

            // With no signed-in session, the upload is made under LOGOUT_USER_ID.
            val userId = UserSession.current()?.userId ?: LOGOUT_USER_ID
            val saveDataSizeParams = SaveDataSizeParams(
                userId, dataSize, imageStats.size, videoStats.size, imageCount, videoCount, totalFiles, platform, deviceAddress
            )

            val handler = Handler(Looper.getMainLooper())
            // The upload runs on the main looper two seconds after the view is created.
            handler.postDelayed(DataSizeUploadTask(1, api, saveDataSizeParams), 2000)

        } else {
            println("Video files not found")
        }

        return binding.root
    }
}
