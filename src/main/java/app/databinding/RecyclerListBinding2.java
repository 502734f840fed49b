package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Concrete list binding without variables. It keeps a pending-rebind flag and a static table
 * mapping ten view ids to slot indexes 1 to 10.
 */
public final class RecyclerListBinding2 extends RecyclerBinding {

    /**
     * Keys are view resource ids and values their slot indexes, each id once.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * 1 after invalidateAll, 0 after executeBindings; guarded by this object's lock.
     */
    public long mDirtyFlags;

    public RecyclerListBinding2(final Object bindingComponent, final View root, final RecyclerView listView, final RelativeLayout emptyContainer) {
        super(bindingComponent, root, listView, emptyContainer);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // No expressions to evaluate, so running bindings only clears the flag.
            this.mDirtyFlags = 0L;
            return;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag means a requested rebind has not run yet.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Marks work pending; requestRebind schedules the run that clears it.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int n, final Object o, final int n2) {
        // No observed fields, so no change is claimed.
        return false;
    }

    @Override
    public final boolean setVariable(final int n, final Object o) {
        // Accepts any id without storing it, as no variables exist.
        return true;
    }

    static {
        (sViewsWithIds = new SparseIntArray()).put(2131363369, 1);
        // Indexes rise by one per entry up to 10; the order fixes each view's slot.
        RecyclerListBinding2.sViewsWithIds.put(2131363280, 2);
        RecyclerListBinding2.sViewsWithIds.put(2131362630, 3);
        RecyclerListBinding2.sViewsWithIds.put(2131362927, 4);
        RecyclerListBinding2.sViewsWithIds.put(2131363370, 5);
        RecyclerListBinding2.sViewsWithIds.put(2131363284, 6);
        RecyclerListBinding2.sViewsWithIds.put(2131362959, 7);
        RecyclerListBinding2.sViewsWithIds.put(2131363263, 8);
        RecyclerListBinding2.sViewsWithIds.put(2131362958, 9);
        RecyclerListBinding2.sViewsWithIds.put(2131363262, 10);
    }
}
