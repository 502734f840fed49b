/*
 * Reads and writes the healthCondition String on a ConfigFBModel as an s_2 subclass; both casts
 * throw when the receiver or value has another type.
 */
package app.sync3

import com.ao.minevel.data.firebaseDatabase.Model.ConfigFBModel

import kotlin.jvm.internal.s_2

object ConfigFBHealthConditionProperty : s_2(ConfigFBModel::class.java, "healthCondition", "getHealthCondition()Ljava/lang/String;") {

    override fun get(receiver: Any): Any? {
        return (receiver as ConfigFBModel).healthCondition
    }

    override fun set(receiver: Any, value: Any?) {
        (receiver as ConfigFBModel).healthCondition = value as String
    }
}
