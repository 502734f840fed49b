/*
 * Extends ScrollCallback and keeps three final references set once at construction: a
 * LogDetailActivity, a LogDetailRecyclerView and a LogDetailBindingBase stored as the callback; it
 * adds no behaviour of its own.
 */
package app.logbook2;

import app.databinding.LogDetailBindingBase;

import com.ao.minevel.ui.feature.logbook.logdetail.LogDetailActivity;
import com.ao.minevel.ui.feature.logbook.logdetail.LogDetailRecyclerView;

public final class LogDetailCoordinator extends ScrollCallback {
    public final LogDetailActivity activity;
    public final LogDetailRecyclerView recyclerView;
    public final LogDetailBindingBase callback;

    public LogDetailCoordinator(LogDetailActivity _activity, LogDetailRecyclerView _recyclerView, LogDetailBindingBase _callback) {
        activity = _activity;
        recyclerView = _recyclerView;
        callback = _callback;
    }
}
