package app.logbook;

import com.ao.minevel.ui.feature.logbook.DateLogsFragment;

public final class DateLogsItem extends DateLogsAdapter {
    public final DateLogsFragment fragment;

    public DateLogsItem(DateLogsFragment fragment) {
        this.fragment = fragment;
        // fragment is set before super runs, so the superclass constructor can use it.
        super(fragment);
    }
}
