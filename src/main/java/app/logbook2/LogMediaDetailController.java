/*
 * Builds a MediaAdapter for one Logbook and keeps the LogMediaDetailActivity in a final field with
 * its specific type.
 */
package app.logbook2;

import com.ao.minevel.data.Entity.Logbook;
import com.ao.minevel.ui.feature.logbook.logdetail.LogMediaDetailActivity;

public final class LogMediaDetailController extends MediaAdapter {
    public final LogMediaDetailActivity activity2;

    public LogMediaDetailController(LogMediaDetailActivity activity2, Logbook logbook) {
        super(activity2, logbook);
        this.activity2 = activity2;
    }
}
