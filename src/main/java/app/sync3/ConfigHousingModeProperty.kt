/*
 * Gives get and set access to Config.housingMode as a Housing; set throws unless the value is a
 * non-null Housing.
 */
package app.sync3

import com.ao.minevel.data.Entity.Config
import com.ao.minevel.data.Entity.Housing

import kotlin.jvm.internal.s_2

object ConfigHousingModeProperty : s_2(Config::class.java, "housingMode", "getHousingMode()Lcom/ao/minevel/data/Entity/Housing;") {

    override fun get(receiver: Any): Any? {
        return (receiver as Config).housingMode
    }

    override fun set(receiver: Any, value: Any?) {
        (receiver as Config).housingMode = value as Housing
    }
}
