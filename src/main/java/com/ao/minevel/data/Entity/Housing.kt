/*
 * Lists housing choices, each pairing a numeric code, a drawable and a label.
 */
package com.ao.minevel.data.Entity

import com.ao.minevel.R

enum class Housing(val code: Int, val img: Int, val displayName: String) {
    NON_SELECTED(-1, -1, "No Select"),
    UNIVERSAL(11, R.drawable.ic_housing_universal, "UNIVERSAL")
}
