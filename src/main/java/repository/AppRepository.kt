package repository

import com.ao.minevel.data.Entity.Config
import com.ao.minevel.data.Entity.ConfigDatas
import session.UserSession

/**
 * A repository's lock object (each repository's companion holds one); the companion gives the
 * screens' access to the config and the login state.
 */
class AppRepository {

    /** The config as the settings screens use it: always a config, a default one when none is stored. */
    class ConfigAccess {
        private val repository = ConfigRepository()

        fun getConfig(cached: Boolean): Config = repository.getConfig(cached) ?: Config()

        fun updateConfigData(config: Config, value: ConfigDatas) = repository.updateConfigData(config, value)
    }

    companion object {
        @JvmStatic
        val configRepository: ConfigAccess by lazy { ConfigAccess() }

        /** True while a user is signed in. */
        @JvmStatic
        fun isLoggedIn(): Boolean = UserSession.currentUser() != null
    }
}
