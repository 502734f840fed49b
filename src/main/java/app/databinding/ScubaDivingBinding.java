/*
 * Abstract binding for a live dive screen: it exposes control icons, a RealTimeGraphView, marker
 * and separator views, an info panel, a stats row, value and label text views and an overlay
 * frame, all assigned once in the constructor. Two variables drive it, a DivingBaseViewModel and a
 * ScubaDivingViewModel data state. Concrete subclasses receive these through the abstract setters
 * and keep them in the m-prefixed fields for their own binding code.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import diving.DivingBaseViewModel;
import app.diving3.ScubaDivingViewModel;

import com.ao.minevel.ui.feature.onDiving.scubaDiving.customView.RealTimeGraphView;

public abstract class ScubaDivingBinding extends ViewDataBinding {
    @NonNull
    public final ImageView closeIcon;
    @NonNull

    public final ImageView downIcon;
    @NonNull

    public final ImageView upIcon;
    @NonNull

    public final ImageView pauseIcon;
    @NonNull

    public final RealTimeGraphView graphView;
    @NonNull

    public final View depthMarker;
    @NonNull

    public final View timeMarker;
    @NonNull

    public final View separatorTop;
    @NonNull

    public final View separatorBottom;
    @NonNull

    public final View legendLine;
    @NonNull

    public final View legendDot;
    @NonNull

    public final View cursorLine;

    public final ImageView statusIcon;
    @NonNull

    public final ConstraintLayout infoPanel;
    @NonNull

    public final LinearLayout statsRow;

    public final TextView depthValue;
    @NonNull

    public final TextView timeValue;
    @NonNull

    public final TextView tempValue;
    @NonNull

    public final TextView pressureValue;

    public final TextView ascentValue;
    @NonNull

    public final TextView descentValue;
    @NonNull

    public final TextView maxDepthValue;
    @NonNull

    public final TextView avgDepthValue;
    @NonNull

    public final TextView sensorLabel;
    @NonNull

    public final TextView unitLabel;
    @NonNull

    public final TextView titleLabel;
    @NonNull

    public final TextView rateLabel;
    @NonNull

    public final TextView modeLabel;
    @NonNull

    public final TextView limitLabel;
    @NonNull

    public final TextView timeLabel;
    @NonNull

    public final TextView gasLabel;
    @NonNull

    public final TextView ceilingLabel;
    @NonNull

    public final FrameLayout overlayFrame;

    /**
     * Holds the view model for this binding; it starts null until a subclass stores one.
     */
    public DivingBaseViewModel mViewModel;

    /**
     * Holds the data state; it is null until a subclass stores one.
     */
    public ScubaDivingViewModel mDataState;

    /**
     * Each parameter is assigned to the field of the same name. Adding a view therefore means
     * adding a parameter here, a field above and a matching argument in every subclass's super
     * call, in the same position.
     */
    public ScubaDivingBinding(Object _bindingComponent, View _root, ImageView closeIcon, ImageView downIcon, ImageView upIcon, ImageView pauseIcon, RealTimeGraphView graphView, View depthMarker, View timeMarker, View separatorTop, View separatorBottom, View legendLine, View legendDot, View cursorLine, ImageView statusIcon, ConstraintLayout infoPanel, LinearLayout statsRow, TextView depthValue, TextView timeValue, TextView tempValue, TextView pressureValue, TextView ascentValue, TextView descentValue, TextView maxDepthValue, TextView avgDepthValue, TextView sensorLabel, TextView unitLabel, TextView titleLabel, TextView rateLabel, TextView modeLabel, TextView limitLabel, TextView timeLabel, TextView gasLabel, TextView ceilingLabel, FrameLayout overlayFrame) {
        // 39 is the number of observable local fields the base class allots watcher slots for, so
        // local field ids used by subclasses must stay below 39.
        super(_bindingComponent, _root, 39);
        this.closeIcon = closeIcon;
        this.downIcon = downIcon;
        this.upIcon = upIcon;
        this.pauseIcon = pauseIcon;
        this.graphView = graphView;
        this.depthMarker = depthMarker;
        this.timeMarker = timeMarker;
        this.separatorTop = separatorTop;
        this.separatorBottom = separatorBottom;
        this.legendLine = legendLine;
        this.legendDot = legendDot;
        this.cursorLine = cursorLine;
        this.statusIcon = statusIcon;
        this.infoPanel = infoPanel;
        this.statsRow = statsRow;
        this.depthValue = depthValue;
        this.timeValue = timeValue;
        this.tempValue = tempValue;
        this.pressureValue = pressureValue;
        this.ascentValue = ascentValue;
        this.descentValue = descentValue;
        this.maxDepthValue = maxDepthValue;
        this.avgDepthValue = avgDepthValue;
        this.sensorLabel = sensorLabel;
        this.unitLabel = unitLabel;
        this.titleLabel = titleLabel;
        this.rateLabel = rateLabel;
        this.modeLabel = modeLabel;
        this.limitLabel = limitLabel;
        this.timeLabel = timeLabel;
        this.gasLabel = gasLabel;
        this.ceilingLabel = ceilingLabel;
        this.overlayFrame = overlayFrame;
    }

    /**
     * Abstract so each layout variant supplies its own storing and rebinding; the annotation
     * allows a null argument.
     */
    public abstract void setViewModel(@androidx.annotation.Nullable DivingBaseViewModel ViewModel);

    public abstract void setDataState(@androidx.annotation.Nullable ScubaDivingViewModel DataState);

}
