/*
 * Reads and writes Config.seaType as a WaterType, while ConfigFBModel keeps the same field as a
 * String.
 */
package app.sync3

import com.ao.minevel.data.Entity.Config
import com.ao.minevel.data.Entity.WaterType

import kotlin.jvm.internal.s_2

object ConfigSeaTypeProperty : s_2(Config::class.java, "seaType", "getSeaType()Lcom/ao/minevel/data/Entity/WaterType;") {

    override fun get(receiver: Any): Any? {
        return (receiver as Config).seaType
    }

    override fun set(receiver: Any, value: Any?) {
        (receiver as Config).seaType = value as WaterType
    }
}
