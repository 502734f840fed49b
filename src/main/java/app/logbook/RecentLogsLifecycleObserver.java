package app.logbook;

import androidx.lifecycle.LifecycleOwner;

public final class RecentLogsLifecycleObserver extends ChildLogAdapter {
    public final LogGroupAdapter item;

    public RecentLogsLifecycleObserver(LogGroupAdapter item, LifecycleOwner owner) {
        this.item = item;
        // item is set before super runs, so the superclass constructor can use it.
        super(item, owner);
    }
}
