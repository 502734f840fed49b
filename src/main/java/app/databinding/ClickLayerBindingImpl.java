/*
 * Binds a layout holding one ClickViewLayer and, whenever a rebind finds bit 1 set, calls
 * ClickViewLayer.initPortrait on it with false. The constructor maps two views, clears their tags,
 * tags the root and calls invalidateAll, which sets bit 1 and requests a rebind. No variables or
 * observable fields are used, so setVariable returns true for any id and onFieldChange reports no
 * change.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ao.minevel.ui.feature.onDiving.housingclick.ClickViewLayer;

public final class ClickLayerBindingImpl extends ViewBindingBase {
    public final ClickViewLayer clickLayer;
    public long mDirtyFlags = -1L;

    public ClickLayerBindingImpl(View view, DataBindingComponent component) {
        // Two slots: the root at 0 and the ClickViewLayer at 1.
        this(view, component, ViewDataBinding.mapBindings(component, view, 2, null, null));
    }

    private ClickLayerBindingImpl(View view, DataBindingComponent component, Object[] views) {
        super(component, view, 0);

        ((ConstraintLayout) views[0]).setTag(null);
        this.clickLayer = (ClickViewLayer) views[1];
        this.clickLayer.setTag(null);

        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long mDirtyFlags;
        synchronized (this) {
            // Read and cleared together under the lock, so an invalidate that arrives during
            // binding sets fresh bits for the next pass instead of being lost.
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        if ((mDirtyFlags & 1L) != 0L) {
            com.ao.minevel.ui.feature.onDiving.housingclick.ClickViewLayer.initPortrait(clickLayer, Boolean.FALSE);
        }
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        return true;
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }
}
