/*
 * Concrete loading-card binding without variables. It keeps only a pending-rebind flag and a
 * static table mapping twelve view ids to slot indexes 1 to 12.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ao.minevel.customAnimationBtn.MyLoadingButton;

public final class LoadingButtonBinding extends LoadingCardBinding {

    /**
     * Keys are view resource ids and values their slot indexes; each id appears once.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * Set to 1 by invalidateAll and cleared by executeBindings, only under this object's lock.
     */
    public long mDirtyFlags;

    public LoadingButtonBinding(final Object bindingComponent, final View root, final ImageView imageView, final MyLoadingButton loadingButton, final TextView textView1, final TextView textView2, final TextView textView3) {
        // Passes the image, the loading button and three text views in order to the parent
        // binding.
        super(bindingComponent, root, imageView, loadingButton, textView1, textView2, textView3);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // No expressions exist, so a bindings run just clears the pending flag.
            this.mDirtyFlags = 0L;
            return;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag means a rebind was requested and has not run yet.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        // A nonzero flag keeps hasPendingBindings true until requestRebind leads to
        // executeBindings.
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int n, final Object o, final int n2) {
        // Nothing is observed, so no change is reported.
        return false;
    }

    @Override
    public final boolean setVariable(final int n, final Object o) {
        // Accepts any id without storing it, since there are no variables.
        return true;
    }

    static {
        (sViewsWithIds = new SparseIntArray()).put(2131363369, 1);
        // Indexes rise by one per entry; the order fixes each view's slot.
        LoadingButtonBinding.sViewsWithIds.put(2131363280, 2);
        LoadingButtonBinding.sViewsWithIds.put(2131362630, 3);
        LoadingButtonBinding.sViewsWithIds.put(2131362471, 4);
        LoadingButtonBinding.sViewsWithIds.put(2131362457, 5);
        LoadingButtonBinding.sViewsWithIds.put(2131362239, 6);
        LoadingButtonBinding.sViewsWithIds.put(2131363370, 7);
        LoadingButtonBinding.sViewsWithIds.put(2131363284, 8);
        LoadingButtonBinding.sViewsWithIds.put(2131362959, 9);
        LoadingButtonBinding.sViewsWithIds.put(2131363263, 10);
        LoadingButtonBinding.sViewsWithIds.put(2131362958, 11);
        // Last entry, slot 12.
        LoadingButtonBinding.sViewsWithIds.put(2131363262, 12);
    }
}
