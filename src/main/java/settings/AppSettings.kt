package settings

import com.ao.minevel.data.Entity.Config
import com.ao.minevel.data.Entity.User
import listeners.ModelMapper
import repository.AppRepository

/** Read access to the current config and user for screens and the BLE code. */
class AppSettings private constructor() {

    /** Distances and temperatures in metric units. */
    val isMetric: Boolean
        get() = getConfig().isMetric()

    /** The registered mini's serial ("" when none is registered). */
    fun getMiniSerial(): String = getConfig().miniSerial

    fun getAvailableImgUpload(): Boolean = getConfig().availableImgUpload

    fun getUserId(): String = getUser().userId

    companion object {
        private val shared = AppSettings()

        @JvmStatic
        fun getInstance(): AppSettings = shared

        /** The config in use (the repository's cached instance, so changes to it are seen everywhere). */
        @JvmStatic
        fun getConfig(): Config = AppRepository.configRepository.getConfig(true) ?: Config()

        @JvmStatic
        fun current(): Config = getConfig()

        @JvmStatic
        fun currentConfig(): Config = getConfig()

        /** The stored user, or the logged-out user when none is stored. */
        @JvmStatic
        fun getUser(): User = ModelMapper.load(User::class.java, false)

        @JvmStatic
        fun getUnitSetting(): AppSettings = shared

        @JvmStatic
        fun getUnitSettings(): AppSettings = shared

        @JvmStatic
        fun getUserSettings(): AppSettings = shared

        /**
         * Draws a log's dive profile in a logbook row's graph: the log's dive data are loaded once
         * by logId and handed to the graph. Free-dive logs draw in the reversed colour mode. With
         * no logId the graph is left as it is.
         */
        @JvmStatic
        fun showLogChart(
            graphView: com.ao.minevel.ui.feature.logbook.logdetail.LogDetailGraphView,
            logId: String?,
            isFree: Boolean
        ) {
            if (logId == null) return
            val diveData = repository.DataRepository.getDiveDataInstance().getLogbook(logId) ?: return
            livedata.LiveDataUtil.observeOnce(diveData, androidx.lifecycle.Observer<Any?> { value ->
                val list = value as List<com.ao.minevel.data.Entity.Divedata>? ?: return@Observer
                graphView.setColorReversedMode(isFree)
                graphView.reset()
                graphView.setDiveData(list)
            })
        }
    }
}
