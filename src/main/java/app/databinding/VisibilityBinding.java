/*
 * Switches between two panels from one Boolean variable: when visible is true the container layout
 * shows and the detail layout is gone, otherwise the reverse. setVariable stores the value and
 * sets a dirty bit, and executeBindings reads and clears the bits under the lock before applying
 * both visibilities together.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class VisibilityBinding extends PopupBinding {
    public final ConstraintLayout containerLayout;
    public final RelativeLayout detailLayout;
    /**
     * Null unboxes to false and so shows the detail layout.
     */
    public Boolean visible;
    /**
     * Bit 1 marks a new visible value, bit 2 a full invalidate.
     */
    public long mDirtyFlags;
    public static final SparseIntArray viewIdMap;

    public VisibilityBinding(View root, DataBindingComponent bc) {
        // Eight mapped views and no includes; viewIdMap fills slots 3 to 7 by view id.
        this(bc, root, ViewDataBinding.mapBindings(bc, root, 8, null, viewIdMap));
    }

    private VisibilityBinding(DataBindingComponent bc, View root, Object[] bindings) {
        // Slot 4 goes to the superclass; slot 0 is the root FrameLayout.
        super(bc, root, (View) bindings[4]);
        // All ones until invalidateAll below replaces it with 2.
        this.mDirtyFlags = -1;
        ((FrameLayout) bindings[0]).setTag(null);
        this.containerLayout = (ConstraintLayout) bindings[1];
        this.containerLayout.setTag(null);
        this.detailLayout = (RelativeLayout) bindings[2];
        this.detailLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        int containerVis;
        int detailVis;
        long j;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        containerVis = 0;
        detailVis = 0;
        Boolean visible = (Boolean) this.visible;
        // 3 is 1|2, so a new value or a full invalidate recomputes. Example: true gives
        // containerVis 0 (VISIBLE) and detailVis 8 (GONE); false or null gives the reverse.
        if ((j & 3) != 0) {
            boolean boxStatusVisible = safeUnbox(visible);
            if ((j & 3) != 0) {
                j |= boxStatusVisible ? 40 : 20;
            }
            containerVis = boxStatusVisible ? 0 : 8;
            detailVis = boxStatusVisible ? 8 : 0;
        }
        if ((j & 3) != 0) {
            this.containerLayout.setVisibility(containerVis);
            this.detailLayout.setVisibility(detailVis);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigned, not ORed; 2 still matches mask 3 in executeBindings.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every slot, since this binding registers no observables.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 18 is accepted; a non-Boolean value fails the cast.
        if (18 == variableId) {
            this.visible = (Boolean) variable;
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            notifyPropertyChanged(18);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(2131362358, 3);
        viewIdMap.put(2131362489, 4);
        viewIdMap.put(2131362680, 5);
        viewIdMap.put(2131362678, 6);
        viewIdMap.put(2131362171, 7);
    }
}
