package app.login.handlers

/**
 * Result of one app version check: whether a newer version must be installed, and whether the
 * check itself succeeded.
 */
class FovComparator {
    var needToUpdate = false
    var success = false
}
