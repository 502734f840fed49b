package app.logbook;

import com.ao.minevel.ui.feature.logbook.BookmarkLogsFragment;

public final class BookmarkLogsItem extends LogItemAdapter {
    public final BookmarkLogsFragment fragment;

    public BookmarkLogsItem(BookmarkLogsFragment fragment) {
        this.fragment = fragment;
        // fragment is set before super runs, so the superclass constructor can use it.
        super(fragment);
    }
}
