package com.ao.minevel.ui.feature.onDiving.scubaDiving.echo

/**
 * Whether the echo guide may speak its labels. Nothing in this version sets it, so it keeps its
 * initial false.
 */
object Main {
    @JvmField
    var isReady = false
}
