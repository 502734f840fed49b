/*
 * Concrete button binding with no bound variables. It keeps a single dirty flag so the
 * data-binding framework can tell whether a rebind is pending, plus a static table of view ids.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

public final class ButtonDetailBinding extends ButtonBinding {

    /**
     * Maps a layout view resource id to its slot index in the binding's view array; indexes run
     * from 1 to 9, one per id.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * Set to 1 by invalidateAll and cleared to 0 by executeBindings; only read or written under
     * this object's lock.
     */
    public long mDirtyFlags;

    public ButtonDetailBinding(final Object bindingComponent, final View root, final Button actionButton, final View divider) {
        super(bindingComponent, root, actionButton, divider);
    }

    @Override
    public final void executeBindings() {
        // Nothing is bound here, so running bindings only clears the flag, which makes
        // hasPendingBindings return false again.
        synchronized (this) {
            this.mDirtyFlags = 0L;
            return;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // The lock is held only for the read; any nonzero value counts as pending.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Any nonzero value marks the binding pending; requestRebind then schedules
            // executeBindings, which clears it.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int n, final Object o, final int n2) {
        // No observable fields are registered, so no change is ever claimed.
        return false;
    }

    @Override
    public final boolean setVariable(final int n, final Object o) {
        // Accepts any id and object without storing anything, since this binding has no variables.
        return true;
    }

    static {
        (sViewsWithIds = new SparseIntArray()).put(2131363369, 1);
        ButtonDetailBinding.sViewsWithIds.put(2131362178, 2);
        ButtonDetailBinding.sViewsWithIds.put(2131363323, 3);
        ButtonDetailBinding.sViewsWithIds.put(2131362663, 4);
        ButtonDetailBinding.sViewsWithIds.put(2131362473, 5);
        ButtonDetailBinding.sViewsWithIds.put(2131362454, 6);
        ButtonDetailBinding.sViewsWithIds.put(2131362437, 7);
        ButtonDetailBinding.sViewsWithIds.put(2131362438, 8);
        ButtonDetailBinding.sViewsWithIds.put(2131361972, 9);
    }
}
