/*
 * Holds one housing entry: its id, name, capacity and an optional Housing, with fields exposed to
 * Java through @JvmField.
 */
package app.data.config

import com.ao.minevel.data.Entity.Housing

class HousingItem(
    @JvmField val id: Int,
    @JvmField val housingName: String,
    @JvmField val capacity: Int,
    @JvmField val housing: Housing?
)
