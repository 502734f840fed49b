/*
 * Exposes a ConfigFBModel's unitSystem String for get and set; the receiver and the value are each
 * cast, so other types throw at runtime.
 */
package app.sync3

import com.ao.minevel.data.firebaseDatabase.Model.ConfigFBModel

import kotlin.jvm.internal.s_2

object ConfigFBUnitSystemProperty : s_2(ConfigFBModel::class.java, "unitSystem", "getUnitSystem()Ljava/lang/String;") {

    override fun get(receiver: Any): Any? {
        return (receiver as ConfigFBModel).unitSystem
    }

    override fun set(receiver: Any, value: Any?) {
        (receiver as ConfigFBModel).unitSystem = value as String
    }
}
