package app.logbook;

import com.ao.minevel.ui.feature.logbook.RecentLogsFragment;

public final class RecentLogsItem extends LogGroupAdapter {
    public final RecentLogsFragment fragment;

    public RecentLogsItem(RecentLogsFragment fragment) {
        super(fragment);
        // fragment is set right after super runs.
        this.fragment = fragment;

    }
}
