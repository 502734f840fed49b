package app.data.config

/** Tap on the hint overlay: moves the hint sequence to its next step. */
typealias HintClickListener = SpotlightClickListener
