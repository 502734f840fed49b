/*
 * Reads and writes the HealthCondition enum on a Config; LiveDataValueListener puts this object's
 * name, with the other three Config properties, into the set passed to ModelMapper.convert.
 */
package app.sync3

import com.ao.minevel.data.Entity.Config
import com.ao.minevel.data.Entity.HealthCondition

import kotlin.jvm.internal.s_2

object ConfigHealthConditionProperty : s_2(Config::class.java, "healthCondition", "getHealthCondition()Lcom/ao/minevel/data/Entity/HealthCondition;") {

    override fun get(receiver: Any): Any? {
        return (receiver as Config).healthCondition
    }

    override fun set(receiver: Any, value: Any?) {
        (receiver as Config).healthCondition = value as HealthCondition
    }
}
