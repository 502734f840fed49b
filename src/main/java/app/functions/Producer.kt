package app.functions

/** A callback without arguments (the minifier's name for the stdlib Function0). */
typealias Producer = () -> Any?
