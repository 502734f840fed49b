/*
 * Gives get and set access to a ConfigFBModel's housingMode String; a receiver or value of another
 * type fails its cast with an exception.
 */
package app.sync3

import com.ao.minevel.data.firebaseDatabase.Model.ConfigFBModel

import kotlin.jvm.internal.s_2

object ConfigFBHousingModeProperty : s_2(ConfigFBModel::class.java, "housingMode", "getHousingMode()Ljava/lang/String;") {

    override fun get(receiver: Any): Any? {
        return (receiver as ConfigFBModel).housingMode
    }

    override fun set(receiver: Any, value: Any?) {
        (receiver as ConfigFBModel).housingMode = value as String
    }
}
