/*
 * Maps logbook kinds to integer codes and falls back to SCUBA for unknown codes.
 */
package com.ao.minevel.data.Entity

enum class LogbookType(val intValue: Int) {
    SCUBA(0),
    FREE(1),
    ;

    companion object {
        /**
         * For example, getType(1) gives FREE, while getType(7) matches no entry and returns SCUBA.
         */
        fun getType(value: Int): LogbookType = values().firstOrNull { it.intValue == value } ?: SCUBA
    }
}
