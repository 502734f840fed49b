/*
 * Abstract binding for a row with a button, an icon, a divider and four text views, tied to three
 * variables: a LogEntryAdapter view model, a RecentLogsViewModel state and a LogbookClusterItem
 * handler. Subclasses implement the setters and keep the m-prefixed fields current, while the
 * getters only read those fields back.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.logbook.LogEntryAdapter;
import app.logbook.RecentLogsViewModel;
import app.logbook.map.LogbookClusterItem;

public abstract class DiveSettingsBinding2 extends ViewDataBinding {
    /**
     * Assigned in the static block rather than at its declaration, so it is not a compile-time
     * constant and callers read its value of 0 at run time.
     */
    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
    }

    @NonNull

    public final Button actionButton;
    @NonNull

    public final TextView titleView;

    public final ImageView iconView;
    @NonNull

    public final View dividerView;
    @NonNull

    public final TextView subtitleView;
    @NonNull

    public final TextView valueView;
    @NonNull

    public final TextView descriptionView;

    public LogEntryAdapter mViewModel;

    public RecentLogsViewModel mState;

    public LogbookClusterItem mHandler;

    public DiveSettingsBinding2(Object _bindingComponent, View _root, Button actionButton, TextView titleView, ImageView iconView, View dividerView, TextView subtitleView, TextView valueView, TextView descriptionView) {
        // The base class tracks one observable field for this layout.
        super(_bindingComponent, _root, 1);
        this.actionButton = actionButton;
        this.titleView = titleView;
        this.iconView = iconView;
        this.dividerView = dividerView;
        this.subtitleView = subtitleView;
        this.valueView = valueView;
        this.descriptionView = descriptionView;
    }

    public LogEntryAdapter getViewModel() {
        return mViewModel;
    }

    public RecentLogsViewModel getState() {
        return mState;
    }

    public LogbookClusterItem getHandler() {
        return mHandler;
    }

    public abstract void setViewModel(@androidx.annotation.Nullable LogEntryAdapter ViewModel);

    public abstract void setState(@androidx.annotation.Nullable RecentLogsViewModel State);

    public abstract void setHandler(@androidx.annotation.Nullable LogbookClusterItem Handler);

}
