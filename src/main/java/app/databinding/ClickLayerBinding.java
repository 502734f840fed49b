/*
 * Binding for a layout whose root is a FrameLayout container holding a ClickViewLayer.
 * Construction finds both views through mapBindings, clears their tags, marks the binding dirty
 * and requests a rebind. executeBindings then calls ClickViewLayer.initPortrait with false once
 * per invalidation. The binding has no variables and watches no observable fields.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ao.minevel.ui.feature.onDiving.housingclick.ClickViewLayer;

public final class ClickLayerBinding extends ViewGroupBinding  {

    /**
     * mapBindings places each view whose id is a key into the array slot given by its value; slots
     * 0 and 1, which the constructor reads, are not in this table.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362088, 2);
        sViewsWithIds.put(2131362087, 3);
        sViewsWithIds.put(2131362084, 4);
        sViewsWithIds.put(2131362085, 5);
        sViewsWithIds.put(2131362131, 6);
    }
    // views
    @NonNull
    public final ClickViewLayer clickLayer;

    public ClickLayerBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Seven slots are allocated, indices 0 to 6, covering the two views read below and the
        // five table entries.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private ClickLayerBinding(DataBindingComponent bindingComponent, View root, Object[] viewIds) {
        super(bindingComponent, root, (FrameLayout) viewIds[0]);
        this.container.setTag(null);
        this.clickLayer = (ClickViewLayer) viewIds[1];
        this.clickLayer.setTag(null);
        // Stores this binding in the root view's tag, so the binding can be looked up from that
        // view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the 0x1 bit set by invalidateAll triggers the call, so a repeated executeBindings
        // without a new invalidation does nothing.
        if ((dirtyFlags & 0x1L) != 0) {
            ClickViewLayer.initPortrait(this.clickLayer, Boolean.FALSE);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variable, @Nullable Object variableValue)  {
        return true;
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
