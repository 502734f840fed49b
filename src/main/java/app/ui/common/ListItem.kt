package app.ui.common

/**
 * One row of a ListDialog: the label shown and the share target it stands for.
 */
class ListItem {
    var label: String? = null
    var action: ButtonAction? = null
}
