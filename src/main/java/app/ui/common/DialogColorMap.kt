package app.ui.common

/**
 * Branch numbers of the dialog colours, indexed by DialogColor ordinal: 1 BLUE (primary tint),
 * 2 RED (error tint), 3 DEFAULT (no tint).
 */
object DialogColorMap {
    @JvmField
    val switchMap = IntArray(DialogColor.values().size).also {
        it[DialogColor.BLUE.ordinal] = 1
        it[DialogColor.RED.ordinal] = 2
        it[DialogColor.DEFAULT.ordinal] = 3
    }
}
