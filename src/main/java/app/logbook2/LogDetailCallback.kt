package app.logbook2

/**
 * Host of a log's media list (the log detail screen).
 */
interface LogDetailCallback
