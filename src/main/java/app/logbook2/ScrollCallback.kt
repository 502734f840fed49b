package app.logbook2

/**
 * Receiver of a log detail list's scroll state; LogDetailCoordinator is the one in use.
 */
abstract class ScrollCallback
