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
    }
}
