/*
 * Declares the log detail screen's binding: twenty-one view references and one nested toolbar
 * binding, all fixed at construction. It also has four mutable slots, for a unit helper, a metric
 * flag, a media view model and an activity. Subclasses implement setters for three of these slots;
 * units has no setter here and is reached only through its public field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ao.minevel.ui.feature.logbook.logdetail.LogDetailActivity;
import com.ao.minevel.ui.feature.logbook.logdetail.LogDetailGraphView;
import com.ao.minevel.ui.feature.logbook.logdetail.LogDetailRecyclerView;

import app.units.AppUtils;
import app.logbook2.LogMediaViewModel;

public abstract class LogDetailBindingBase extends ViewDataBinding {

    public AppUtils units;

    @Nullable
    public Boolean isMetric;

    @Nullable public LogMediaViewModel viewModel;

    @Nullable public LogDetailActivity activity;

    @NonNull
    public final ConstraintLayout graphLayout;

    @NonNull
    public final TextView divingTimeText;

    @NonNull
    public final TextView durationText;

    @NonNull
    public final ImageView diveIcon;

    public final ImageView sideIcon;

    @NonNull
    public final LinearLayout statsLayout;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView endText;

    @NonNull
    public final TextView idText;

    @NonNull
    public final TextView locationText;

    @NonNull
    public final LogDetailGraphView graphView;

    @NonNull
    public final LogDetailRecyclerView logRecyclerView;

    @NonNull
    public final ConstraintLayout summaryLayout;

    /**
     * A nested binding for the included toolbar, not a view; it keeps its own pending state and
     * binding pass.
     */
    public final ToolbarLayoutBinding toolbarBinding;

    @NonNull
    public final TextView maxDepthText;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView startText;

    public final TextView tempText;

    @NonNull
    public final TextView typeText;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final View divider;

    public LogDetailBindingBase(Object _bindingComponent, View _root
        , ConstraintLayout graphLayout, TextView divingTimeText, TextView durationText, ImageView diveIcon
        , ImageView sideIcon, LinearLayout statsLayout, ConstraintLayout rootLayout, RecyclerView recyclerView
        , TextView endText, TextView idText, TextView locationText, LogDetailGraphView graphView
        , LogDetailRecyclerView logRecyclerView, ConstraintLayout summaryLayout, ToolbarLayoutBinding toolbarBinding
        , TextView maxDepthText, TextView dateText, TextView startText, TextView tempText, TextView typeText
        , TextView timeText, View divider
        ) {
        // The last argument is the number of observable local fields ViewDataBinding reserves for
        // this layout, 9 here; subclasses must register LiveData or observables at indexes below
        // that count.
        super( _bindingComponent, _root, 9);
        this.graphLayout = graphLayout;
        this.divingTimeText = divingTimeText;
        this.durationText = durationText;
        this.diveIcon = diveIcon;
        this.sideIcon = sideIcon;
        this.statsLayout = statsLayout;
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.endText = endText;
        this.idText = idText;
        this.locationText = locationText;
        this.graphView = graphView;
        this.logRecyclerView = logRecyclerView;
        this.summaryLayout = summaryLayout;
        this.toolbarBinding = toolbarBinding;
        this.maxDepthText = maxDepthText;
        this.dateText = dateText;
        this.startText = startText;
        this.tempText = tempText;
        this.typeText = typeText;
        this.timeText = timeText;
        this.divider = divider;
    }

    /**
     * The activity slot is also a public field, so assigning it directly bypasses whatever the
     * subclass setter does.
     */
    public abstract void setActivity(@Nullable LogDetailActivity activity);

    /**
     * Takes a nullable Boolean, so callers may clear the flag as well as set it.
     */
    public abstract void setMetric(@Nullable Boolean metric);

    public abstract void setViewModel(@Nullable LogMediaViewModel viewModel);
}
