package app.diving3

/**
 * Alarms logged as dive events; the event is stored under the enum name.
 */
enum class AlarmType {
    CriticalDepth
}
