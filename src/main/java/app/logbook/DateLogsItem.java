package app.logbook;

import com.ao.minevel.ui.feature.logbook.DateLogsFragment;

public final class DateLogsItem extends DateLogsAdapter {
    public final DateLogsFragment fragment;

    public DateLogsItem(DateLogsFragment fragment) {
        super(fragment);
        // fragment is set right after super runs.
        this.fragment = fragment;

    }
}
