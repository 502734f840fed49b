/*
 * Binds a title text view and a custom circle-stroke view to a DivingSettingsViewModel item, which
 * a concrete subclass receives through setItem and keeps in mItem.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.data.config.DivingSettingsViewModel;

import com.ao.minevel.ui.feature.divehome.DrawCircleStroke;

public abstract class CircleStrokeBinding extends ViewDataBinding {
    @NonNull

    public final TextView titleView;
    @NonNull

    public final DrawCircleStroke strokeView;

    public DivingSettingsViewModel mItem;

    public CircleStrokeBinding(Object _bindingComponent, View _root, TextView titleView, DrawCircleStroke strokeView) {
        // The value 4 is the number of observable fields the base class watches for this layout.
        super(_bindingComponent, _root, 4);
        this.titleView = titleView;
        this.strokeView = strokeView;
    }

    public abstract void setItem(@androidx.annotation.Nullable DivingSettingsViewModel Item);

}
