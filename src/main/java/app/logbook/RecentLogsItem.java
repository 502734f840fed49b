package app.logbook;

import com.ao.minevel.ui.feature.logbook.RecentLogsFragment;

public final class RecentLogsItem extends LogGroupAdapter {
    public final RecentLogsFragment fragment;

    public RecentLogsItem(RecentLogsFragment fragment) {
        this.fragment = fragment;
        // fragment is set before super runs, so the superclass constructor can use it.
        super(fragment);
    }
}
