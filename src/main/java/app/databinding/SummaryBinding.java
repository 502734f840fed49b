/*
 * Abstract base for a dive summary layout: it keeps six rows, a top layout, and label and value
 * text views, plus a settings view model that a subclass binds through setSummaryModel.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.data.config.DivingSettingsViewModel;

public abstract class SummaryBinding extends ViewDataBinding {
    public final TextView labelDepth;

    public final TextView labelGas;

    public final TextView labelMix;

    public final TextView labelNote;

    public final TextView labelPressure;

    public final TextView labelRate;

    public final TextView labelTemp;

    public final TextView labelTime;

    public final RelativeLayout layoutTop;
    public final LinearLayout row1;
    public final LinearLayout row2;
    public final LinearLayout row3;
    public final LinearLayout row4;
    public final LinearLayout row5;
    public final LinearLayout row6;
    public final TextView valueGas;
    public final TextView valueMix;

    public final TextView valueNote;
    public final TextView valuePressure;

    public final TextView valueRate;

    public final TextView valueTemp;

    public final TextView valueTime;

    /**
     * The only non-view field; unlike the views it is not final, so it can be replaced after
     * construction.
     */
    public DivingSettingsViewModel summaryModel;

    /**
     * Arguments come grouped by line, label before value, and not in field order, so a caller must
     * keep this exact sequence; swapping two TextView arguments still compiles but binds the wrong
     * view.
     */
    public SummaryBinding(
            Object bindingComponent, View root, LinearLayout row1, LinearLayout row2,
            LinearLayout row3, LinearLayout row4, LinearLayout row5,
            LinearLayout row6, RelativeLayout layoutTop, TextView labelDepth,
            TextView labelTemp, TextView valueTemp, TextView labelTime,
            TextView valueTime, TextView labelPressure, TextView valuePressure,
            TextView labelGas, TextView valueGas, TextView labelMix,
            TextView valueMix, TextView labelRate, TextView valueRate,
            TextView labelNote, TextView valueNote
    ) {
        // Eight observation slots are reserved for a subclass to register observables it reads
        // from the model.
        super(bindingComponent, root, 8);
        this.row1 = row1;
        this.row2 = row2;
        this.row3 = row3;
        this.row4 = row4;
        this.row5 = row5;
        this.row6 = row6;
        this.layoutTop = layoutTop;
        this.labelDepth = labelDepth;
        this.labelTemp = labelTemp;
        this.valueTemp = valueTemp;
        this.labelTime = labelTime;
        this.valueTime = valueTime;
        this.labelPressure = labelPressure;
        this.valuePressure = valuePressure;
        this.labelGas = labelGas;
        this.valueGas = valueGas;
        this.labelMix = labelMix;
        this.valueMix = valueMix;
        this.labelRate = labelRate;
        this.valueRate = valueRate;
        this.labelNote = labelNote;
        this.valueNote = valueNote;
    }

    /**
     * Declared abstract so each concrete binding decides how a new model leads to rebinding.
     */
    public abstract void setSummaryModel(DivingSettingsViewModel diveViewModel);
}
