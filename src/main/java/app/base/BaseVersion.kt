package app.base

/** A version as its numbers, most significant first (Version(1, 0, 7) is 1.0.7). */
open class BaseVersion(vararg val numbers: Int)
