/*
 * Reads and writes seaType on a ConfigFBModel; set accepts only a non-null String, because any
 * other value fails the cast.
 */
package app.sync3

import com.ao.minevel.data.firebaseDatabase.Model.ConfigFBModel

import kotlin.jvm.internal.s_2

object ConfigFBSeaTypeProperty : s_2(ConfigFBModel::class.java, "seaType", "getSeaType()Ljava/lang/String;") {

    override fun get(receiver: Any): Any? {
        return (receiver as ConfigFBModel).seaType
    }

    override fun set(receiver: Any, value: Any?) {
        (receiver as ConfigFBModel).seaType = value as String
    }
}
