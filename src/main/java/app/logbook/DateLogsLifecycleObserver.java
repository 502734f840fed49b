package app.logbook;

import androidx.lifecycle.LifecycleOwner;

public final class DateLogsLifecycleObserver extends DateLogsObserverBase {
    public final DateLogsAdapter item;

    public DateLogsLifecycleObserver(DateLogsAdapter item, LifecycleOwner owner) {
        super(item, owner);
        // item is set right after super runs.
        this.item = item;
    }
}
