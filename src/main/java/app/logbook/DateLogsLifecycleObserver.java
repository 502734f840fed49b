package app.logbook;

import androidx.lifecycle.LifecycleOwner;

public final class DateLogsLifecycleObserver extends DateLogsObserverBase {
    public final DateLogsAdapter item;

    public DateLogsLifecycleObserver(DateLogsAdapter item, LifecycleOwner owner) {
        this.item = item;
        // item is set before super runs, so the superclass constructor can use it.
        super(item, owner);
    }
}
