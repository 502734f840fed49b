package app.logbook;

import com.ao.minevel.ui.feature.logbook.BookmarkLogsFragment;

public final class BookmarkLogsItem extends LogItemAdapter {
    public final BookmarkLogsFragment fragment;

    public BookmarkLogsItem(BookmarkLogsFragment fragment) {
        super(fragment);
        // fragment is set right after super runs.
        this.fragment = fragment;

    }
}
