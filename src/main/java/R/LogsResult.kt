/*
 * Carries a list of logs and a flag marking it complete.
 */
package R

class LogsResult(val logs: List<*>, val isComplete: Boolean)
