package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import app.logbook.LogEntryAdapter;
import app.logbook.RecentLogsViewModel;
import app.logbook.map.LogbookClusterItem;
import logbookmap.MapItemListener;

/**
 * Binding of one logbook map list item. One observable slot, the view model's like state. As a
 * DiveSettingsBinding2 (how the list adapter binds it) its views come in the same order, the adapter is
 * the item listener and the state the view model.
 */
public abstract class LogbookMapItemBindingBase extends DiveSettingsBinding2 {

    public final Button btnOpen;

    public final TextView logbookmapListItemView13;

    public final ImageView btnLike;

    public final View noCoverView;

    public final TextView logbookmapListItemView14;

    public final TextView titleView;

    public final TextView numberView;

    // variables (platform-typed: the click handler reads them as set)
    public LogbookClusterItem handler;

    public RecentLogsViewModel viewModel;

    public MapItemListener itemListener;

    public LogbookMapItemBindingBase(Object bindingComponent, View root, Button btnOpen,
            TextView logbookmapListItemView13, ImageView btnLike, View noCoverView,
            TextView logbookmapListItemView14, TextView titleView, TextView numberView) {
        super(bindingComponent, root, btnOpen, logbookmapListItemView13, btnLike, noCoverView,
                logbookmapListItemView14, titleView, numberView);
        this.btnOpen = btnOpen;
        this.logbookmapListItemView13 = logbookmapListItemView13;
        this.btnLike = btnLike;
        this.noCoverView = noCoverView;
        this.logbookmapListItemView14 = logbookmapListItemView14;
        this.titleView = titleView;
        this.numberView = numberView;
    }

    public abstract void setItemListener(@Nullable MapItemListener itemListener);

    public abstract void setHandler(@Nullable LogbookClusterItem handler);

    public abstract void setViewModel(@Nullable RecentLogsViewModel viewModel);

    @Override
    public void setViewModel(@Nullable LogEntryAdapter adapter) {
        setItemListener((MapItemListener) adapter);
    }

    @Override
    public void setState(@Nullable RecentLogsViewModel state) {
        setViewModel(state);
    }
}
