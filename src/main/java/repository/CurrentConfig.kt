package repository

import com.ao.minevel.data.Entity.Config

/** copy() gives a copy of the current config. */
object CurrentConfig {

    @JvmStatic
    fun copy(): Config = ConfigRepository().getConfig(false)!!
}
