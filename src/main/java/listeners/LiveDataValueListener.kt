/*
 * Turns database snapshots into LiveData values, with mode choosing the result. Mode 0 builds one
 * Config from a ConfigFBModel, mode 1 maps one MediaFileTable through ValueMapper, and any other
 * mode maps each child into a list. Writes go through setValue, so these callbacks must run on the
 * main thread.
 */
package listeners

import app.sync3.ConfigHealthConditionProperty
import app.sync3.ConfigHousingModeProperty
import app.sync3.ConfigSeaTypeProperty
import app.sync3.ConfigUnitSystemProperty
import app.sync3.RenewalDatabase

import common.CollectionHelper

import progression.ProgressionStep

import mapping.ValueMapper
import app.minevel.dispatch.MediaFileTable

import androidx.lifecycle.MutableLiveData

import com.ao.minevel.data.Entity.Config
import com.ao.minevel.data.Entity.HealthCondition
import com.ao.minevel.data.Entity.Housing
import com.ao.minevel.data.Entity.UnitSystem
import com.ao.minevel.data.Entity.WaterType
import com.ao.minevel.data.firebaseDatabase.Model.ConfigFBModel
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError

class LiveDataValueListener(val liveData: MutableLiveData<Any?>, val mode: Int) : ProgressionStep() {

    /**
     * Every mode posts null on cancellation, so in the list mode observers get null here rather
     * than the empty list that onDataChange can post.
     */
    override fun onCancelled(databaseError: DatabaseError) {
        when (mode) {
            0 -> liveData.value = null
            1 -> liveData.value = null
            else -> liveData.value = null
        }
    }

    override fun onDataChange(snapshot: DataSnapshot) {
        when (mode) {
            0 -> {
                if (snapshot.e() == null) {
                    liveData.value = null
                } else {
                    // If f() returns null, a new ConfigFBModel is used instead, and the enum
                    // lookups below read that model's fields.
                    val model: ConfigFBModel = snapshot.f(ConfigFBModel::class.java) ?: ConfigFBModel()
                    // The capacity of 4 matches the four Config properties listed below, and their
                    // names become the set handed to ModelMapper.convert.
                    val propertyNames = ArrayList<String>(4)
                    for (property in arrayOf(
                        ConfigHealthConditionProperty,
                        ConfigUnitSystemProperty,
                        ConfigSeaTypeProperty,
                        ConfigHousingModeProperty
                    )) {
                        propertyNames.add(property.name)
                    }
                    // these enum fields are set by hand below
                    val config: Config = ModelMapper.convert(model, Config::class.java, CollectionHelper.toSet(propertyNames)) as Config
                    // getInstance() is called before getCurrentUser(), and its result is
                    // discarded.
                    RenewalDatabase.getInstance()
                    config.userId = RenewalDatabase.getCurrentUser().uid
                    // Each valueOf needs the stored String to equal a constant name exactly, case
                    // included; otherwise IllegalArgumentException leaves onDataChange and
                    // liveData keeps its previous value.
                    config.healthCondition = HealthCondition.valueOf(model.healthCondition)
                    config.unitSystem = UnitSystem.valueOf(model.unitSystem)
                    config.seaType = WaterType.valueOf(model.seaType)
                    config.housingMode = Housing.valueOf(model.housingMode)
                    liveData.value = config
                }
            }
            1 -> {
                if (snapshot.e() == null) {
                    liveData.value = null
                } else {
                    val value = snapshot.f(MediaFileTable::class.java)
                    // a null value is posted as null
                    if (value != null) {
                        liveData.value = ValueMapper.map(value)
                    } else {
                        liveData.value = null
                    }
                }
            }
            else -> {
                // Unlike modes 0 and 1, this branch has no e() check, so it posts a list rather
                // than null, and the list is empty when no child maps.
                val children = snapshot.c()
                val items = ArrayList<Any?>()
                for (child in children) {
                    // Each child is cast to DataSnapshot before f() is called, and the list keeps
                    // the iteration order of c().
                    val value = (child as DataSnapshot).f(MediaFileTable::class.java)
                    // a null value is skipped
                    if (value != null) {
                        items.add(ValueMapper.map(value))
                    }
                }
                liveData.value = items
            }
        }
    }
}
