package J2

import com.ao.minevel.data.Entity.Config
import repository.ConfigRepository

/** One of the app's statics the minifier merged: k() gives a copy of the current config. */
object u_2 {

    @JvmStatic
    fun k(): Config = ConfigRepository().getConfig(false)!!
}
