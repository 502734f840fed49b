package com.ao.minevel.ui.feature.onDiving.scubaDiving.echo

/**
 * Options of the echo guide: oplix makes the guide also speak the tool labels.
 */
object DivingVar {
    @JvmField
    var oplix = false
}
