package com.ao.minevel.ui.feature.onDiving.housingclick

import androidx.lifecycle.MutableLiveData

/**
 * One place for the housing buttons: where they touch the screen (btnPositionOb, null until the
 * housing is measured) and what they just did (buttonEventOb). Screens observe these to place
 * their controls under the buttons and to react to presses.
 */
class TouchMainCenter private constructor() {

    @JvmField
    val btnPositionOb = MutableLiveData<HousingBtnPositioner>()

    @JvmField
    val buttonEventOb = MutableLiveData<Action>()

    fun getBtnPositionOb(): MutableLiveData<HousingBtnPositioner> = btnPositionOb

    fun getButtonEventOb(): MutableLiveData<Action> = buttonEventOb

    companion object {
        @JvmField
        val instance = TouchMainCenter()

        @JvmStatic
        fun getInstance(): TouchMainCenter = instance
    }
}
