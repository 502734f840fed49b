package com.ao.minevel.ui.feature.onDiving.housingclick

/**
 * What a housing button did: a click, a long press, or its release after a long press. button is
 * the housing button (1 to 3).
 */
enum class Action(val button: Int) {
    Btn1Click(1),
    Btn2Click(2),
    Btn3Click(3),
    Btn1Long(1),
    Btn2Long(2),
    Btn3Long(3),
    Btn1Up(1),
    Btn2Up(2),
    Btn3Up(3)
}
