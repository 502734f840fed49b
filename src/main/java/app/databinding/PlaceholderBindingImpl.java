/*
 * Binding with no bound views: it tracks only a dirty flag and accepts a LogBookMapViewModel under
 * variable id 37 without storing it. invalidateAll sets bit 2 and requests a rebind, while
 * executeBindings just clears the flags, so a rebind does no view work.
 */
package app.databinding;

import android.view.View;

import app.logbook.LogBookMapViewModel;

public final class PlaceholderBindingImpl extends BaseItemBinding {

    /**
     * Starts at zero, so hasPendingBindings is false until invalidateAll runs.
     */
    public long mDirtyFlags;

    public PlaceholderBindingImpl(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean setVariable(int variable, Object value) {
        if (37 == variable) {
            LogBookMapViewModel logBookMapViewModel = (LogBookMapViewModel) value;
            return true;
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
