package R

/** Dialog button that closes its MultiInputDialog. */
typealias DialogClickListener = DismissDialogClickListener
