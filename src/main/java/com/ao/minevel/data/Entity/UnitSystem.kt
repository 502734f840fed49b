package com.ao.minevel.data.Entity

/**
 * Codes are explicit, so reordering the constants does not change intValue.
 */
enum class UnitSystem(val intValue: Int) {
	METRIC(0),//公制
	FEET(1),//英制
}
