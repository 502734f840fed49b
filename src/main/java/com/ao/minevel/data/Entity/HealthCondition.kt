/*
 * Maps four health levels to fixed integer codes 0 through 3.
 */
package com.ao.minevel.data.Entity

enum class  HealthCondition(val intValue: Int) {
    GREAT(0),
    NORMAL(1),
    POOR(2),
    MANUAL(3),
}
