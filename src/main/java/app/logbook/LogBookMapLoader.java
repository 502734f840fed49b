/*
 * List-backed adapter for the logbook map fragment that also serves as a MapItemListener and keeps
 * a reference to that fragment.
 */
package app.logbook;

import androidx.fragment.app.FragmentActivity;

import com.ao.minevel.ui.base.MinevelActivity;
import com.ao.minevel.ui.feature.logbook.LogBookMapFragment;

import java.util.ArrayList;

import logbookmap.MapItemListener;

public final class LogBookMapLoader extends LogEntryAdapter implements MapItemListener {
    public final LogBookMapFragment fragment;

    public LogBookMapLoader(LogBookMapFragment fragment, FragmentActivity activity, ArrayList list) {
        // The activity is cast, so any FragmentActivity that is not a MinevelActivity throws
        // ClassCastException here.
        super((MinevelActivity) activity, list);
        this.fragment = fragment;
    }
}
