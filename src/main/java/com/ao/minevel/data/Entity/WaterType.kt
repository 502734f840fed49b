package com.ao.minevel.data.Entity

/**
 * Codes are explicit, so reordering the constants does not change intValue.
 */
enum class WaterType(val intValue: Int) {
	SEA(0),//海水
	FRESH(1),//淡水
}
