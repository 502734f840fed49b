/*
 * Exposes Config.unitSystem as a UnitSystem enum; LiveDataValueListener fills this field itself
 * from the String through UnitSystem.valueOf.
 */
package app.sync3

import com.ao.minevel.data.Entity.Config
import com.ao.minevel.data.Entity.UnitSystem

import kotlin.jvm.internal.s_2

object ConfigUnitSystemProperty : s_2(Config::class.java, "unitSystem", "getUnitSystem()Lcom/ao/minevel/data/Entity/UnitSystem;") {

    override fun get(receiver: Any): Any? {
        return (receiver as Config).unitSystem
    }

    override fun set(receiver: Any, value: Any?) {
        (receiver as Config).unitSystem = value as UnitSystem
    }
}
