/*
 * Mutable container for a counter, an ordered list, an insertion-ordered map and two text fields
 * that start empty.
 */
package app.logbook;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class FileStatsHolder {
    public int count;
    public final ArrayList entries = new ArrayList();
    public final LinkedHashMap entriesByKey = new LinkedHashMap();
    public String title = "";
    public String subtitle = "";
}
