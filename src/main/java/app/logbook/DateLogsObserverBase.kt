package app.logbook

import androidx.lifecycle.LifecycleOwner

/** Base of the date-logs row state: the group list adapter and the lifecycle owner its rows bind under. */
open class DateLogsObserverBase(
    val adapter: DateLogsAdapter,
    val owner: LifecycleOwner
)
