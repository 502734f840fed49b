/*
 * Holds one Config in the companion, so every ConfigRepository shares it, and loads it through
 * ModelMapper on the first read that finds it null. Edits either change that cached object in
 * place or replace it, then store it back through ModelMapper. They run only when UserRepository
 * is not disabled and a user is signed in, and otherwise do nothing.
 */
package repository

import com.ao.minevel.data.Entity.Config
import com.ao.minevel.data.Entity.ConfigDatas
import listeners.ModelMapper
import session.UserSession

class ConfigRepository : DialogCallback {

    // With highlight set the cached instance itself is returned, otherwise a copy of it.
    fun getConfig(highlight: Boolean): Config {
        var current = config
        if (current == null) {
            // Locks on this repository object, not on the companion lock that getInstance uses.
            synchronized(this) {
                current = config
                if (current == null) {
                    // If load yields null, the cache stays null and the !! below throws.
                    current = ModelMapper.load(Config::class.java, false) as Config?
                    config = current
                }
            }
        }
        return if (highlight) current!!
        else {
            current!!.copy()
        }
    }

    fun updateConfigData(config: Config, value: ConfigDatas) {
        if (!UserRepository.disabled && UserSession.currentUser() != null) {
            updateConfigDatas(config, arrayOf(value))
        }
    }

    fun updateConfigDatas(config: Config, values: Array<ConfigDatas>) {
        if (!UserRepository.disabled && UserSession.currentUser() != null) {
            // Edits go onto the cached instance itself, not onto a copy; the passed config only
            // feeds each domain.set call.
            val current = getConfig(true)!!
            for (value in values) {
                value.domain.set(config, current)
            }
            current.updateDate = TimestampUtil.currentTimestamp(this)
            ModelMapper.store(current, false)
        }
    }

    /**
     * Java callers see this form as updateConfigDataList.
     */
    @JvmName("updateConfigDataList")
    fun updateConfigDatas(config: Config, vararg values: ConfigDatas) {
        updateConfigDatas(config, arrayOf(*values))
    }

    companion object {
        @Volatile
        private var instance: ConfigRepository? = null
        @Volatile
        var config: Config? = null
        private val lock = AppRepository()

        @JvmStatic
        fun getInstance(): ConfigRepository =
            instance ?: synchronized(lock) { instance ?: ConfigRepository().also { instance = it } }
        fun saveConfig(config: Config) {
            if (!UserRepository.disabled && UserSession.currentUser() != null) {
                ConfigRepository.config = config
                ModelMapper.store(config, false)
            }
        }
    }
}
