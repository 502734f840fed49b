package app.logbook;

import androidx.lifecycle.LifecycleOwner;

public final class RecentLogsLifecycleObserver extends ChildLogAdapter {
    public final LogGroupAdapter item;

    public RecentLogsLifecycleObserver(LogGroupAdapter item, LifecycleOwner owner) {
        super(item, owner);
        // item is set right after super runs.
        this.item = item;
    }
}
