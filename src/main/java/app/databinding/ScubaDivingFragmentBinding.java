/*
 * Keeps a single dirty flag, mDirtyFlags, instead of one bit per field. setDataState,
 * invalidateAll and any LiveData change set it to 1, and executeBindings clears it and rewrites
 * every view from the data state. The read helper both registers a LiveData under a slot from 0 to
 * 13 and returns its value, so each rebind observes the data state's current LiveData objects.
 * setViewModel only stores the model and notifies, and never causes a rebind.
 */
package app.databinding;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.diving3.ScubaDivingViewModel;
import com.ao.minevel.ui.feature.onDiving.scubaDiving.customView.RealTimeGraphView;
import diving.DivingBaseViewModel;

/**
 * Binding of fragment_layer_info (inflated as scuba_diving). Its views are the ones tagged
 * binding_1 to binding_33, in the order of the ScubaDivingBinding constructor. The data state's
 * texts, colours, status icon and panel alpha are shown in them; the shared view model is only
 * kept. Every LiveData read is observed, and a change of any of them rebinds all.
 */
public final class ScubaDivingFragmentBinding extends ScubaDivingBinding {
    public long mDirtyFlags = -1L;

    public ScubaDivingFragmentBinding(View root, DataBindingComponent bindingComponent) {
        // mapBindings fills 34 slots from root. The super call takes b[1] to b[33] in order and
        // does not receive b[0].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, null, null));
    }

    private ScubaDivingFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] b) {
        super(bindingComponent, root, (ImageView) b[1], (ImageView) b[2], (ImageView) b[3], (ImageView) b[4],
                (RealTimeGraphView) b[5], (View) b[6], (View) b[7], (View) b[8], (View) b[9], (View) b[10],
                (View) b[11], (View) b[12], (ImageView) b[13], (ConstraintLayout) b[14], (LinearLayout) b[15],
                (TextView) b[16], (TextView) b[17], (TextView) b[18], (TextView) b[19], (TextView) b[20],
                (TextView) b[21], (TextView) b[22], (TextView) b[23], (TextView) b[24], (TextView) b[25],
                (TextView) b[26], (TextView) b[27], (TextView) b[28], (TextView) b[29], (TextView) b[30],
                (TextView) b[31], (TextView) b[32], (FrameLayout) b[33]);
        for (Object view : b) {
            ((View) view).setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setViewModel(DivingBaseViewModel ViewModel) {
        this.mViewModel = ViewModel;
        // Unlike setDataState, this neither sets the dirty flag nor requests a rebind, and
        // executeBindings never reads mViewModel.
        notifyPropertyChanged(4);
    }

    @Override
    public void setDataState(ScubaDivingViewModel DataState) {
        this.mDataState = DataState;
        synchronized (this) {
            // The flag is set under the same monitor that executeBindings uses to clear it.
            mDirtyFlags = 1L;
        }
        notifyPropertyChanged(35);
        requestRebind();
    }

    /** Id 4 is the shared view model, 35 the data state; any other id returns false. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (4 == variableId) {
            setViewModel((DivingBaseViewModel) variable);
        } else if (35 == variableId) {
            setDataState((ScubaDivingViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only fieldId 0 counts. Any slot's change marks the whole binding dirty, and returning
        // true lets the base class rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /** Observes data under localFieldId (null drops the slot's observer) and returns its value. */
    private <T> T read(int localFieldId, LiveData<T> data) {
        updateLiveDataRegistration(localFieldId, data);
        // A null LiveData gives a null value; the caller then clears the text or leaves the colour
        // and icon as they are.
        return data != null ? data.getValue() : null;
    }

    private static void setTextColor(TextView view, String color) {
        // parseColor accepts forms such as #RRGGBB and #AARRGGBB, and throws
        // IllegalArgumentException for a string it does not recognise.
        if (color != null) {
            view.setTextColor(Color.parseColor(color));
        }
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // The flag is cleared before the values are read, so a change that arrives during the
            // bind sets it again and schedules another pass.
            mDirtyFlags = 0L;
        }
        ScubaDivingViewModel s = mDataState;
        // With no data state every read passes null, which drops the observers in slots 0 to 13.
        boolean set = s != null;
        TextViewBindingAdapter.setText(depthValue, read(0, set ? s.getDepthText() : null));
        TextViewBindingAdapter.setText(timeValue, read(1, set ? s.getTimeText() : null));
        TextViewBindingAdapter.setText(tempValue, read(2, set ? s.getTempText() : null));
        setTextColor(tempValue, read(3, set ? s.getTempColor() : null));
        TextViewBindingAdapter.setText(ascentValue, read(4, set ? s.getAscentText() : null));
        setTextColor(ascentValue, read(5, set ? s.getAscentColor() : null));
        TextViewBindingAdapter.setText(unitLabel, read(6, set ? s.getUnitText() : null));
        TextViewBindingAdapter.setText(limitLabel, read(7, set ? s.getStopLabel() : null));
        setTextColor(limitLabel, read(8, set ? s.getStopColor() : null));
        TextViewBindingAdapter.setText(ceilingLabel, read(9, set ? s.getStopDepthText() : null));
        TextViewBindingAdapter.setText(timeLabel, read(10, set ? s.getStopUnit() : null));
        TextViewBindingAdapter.setText(sensorLabel, read(11, set ? s.getSensorText() : null));
        Integer icon = read(12, set ? s.getIconRes() : null);
        if (icon != null) {
            statusIcon.setImageResource(icon);
        }
        // safeUnbox turns a null alpha into 0, so without a gauge value the panel becomes fully
        // transparent.
        infoPanel.setAlpha(safeUnbox(read(13, set ? s.getGaugeAlpha() : null)));
    }
}
