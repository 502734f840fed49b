/*
 * Shows one StatsData record in three text views: count, label and name. setStatsData stores the
 * record, sets bit 0 and requests a rebind. executeBindings then copies the record's fields into
 * the views, turning the Integer count into text. Nothing is observed, so later edits to the same
 * record's fields show only after setStatsData or invalidateAll runs again.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.adapters.TextViewBindingAdapter;

import app.diving2.StatsData;

public final class StatsBinding extends StatsBindingBase {

    // Bit 0: stats data, bit 1: everything.
    public long dirtyFlags;

    public StatsBinding(Object dataBindingComponent, View view, LinearLayout linearLayout2, TextView textView, TextView textView2, TextView textView3) {
        super(dataBindingComponent, view, linearLayout2, textView, textView2, textView3);
    }

    @Override
    public final void setStatsData(StatsData statsData) {
        // Stores the record before marking bit 0, so the rebind reads it. 37 is the same id that
        // setVariable routes here.
        this.mStatsData = statsData;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        long flags;
        String countString;
        String label;
        Integer count;
        String name;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        StatsData statsData = this.mStatsData;
        // Runs for a new record (bit 0) or a full rebind (bit 1). A null record or null count
        // leaves the text null; a count of 42 becomes "42".
        if ((flags & 3) != 0) {
            if (statsData != null) {
                name = statsData.name;
                count = statsData.count;
                label = statsData.label;
            } else {
                name = null;
                count = null;
                label = null;
            }
            if (count != null) {
                countString = count.toString();
            } else {
                countString = null;
            }
        } else {
            countString = null;
            label = null;
            name = null;
        }
        if ((flags & 3) != 0) {
            TextViewBindingAdapter.setText(this.countText, countString);
            TextViewBindingAdapter.setText(this.labelText, label);
            TextViewBindingAdapter.setText(this.nameText, name);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 1 runs the same section as a record change, because executeBindings tests flags
            // & 3.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int i, Object obj, int i2) {
        // No observable is registered, so field changes never cause a rebind.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int i, Object obj) {
        // Only variable id 37 is handled; every other id returns false.
        if (37 != i) {
            return false;
        }
        setStatsData((StatsData) obj);
        return true;
    }
}
