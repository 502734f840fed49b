/*
 * Binding for a list layout with no variables. The views arrive already found through the
 * constructor and go to LoadingListBinding, while a single dirty bit marks a pending pass that
 * executeBindings clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ao.minevel.customAnimationBtn.MyLoadingButton;

public final class ListLayoutBinding extends LoadingListBinding {

    /**
     * Maps nine view ids to slots 1 to 9; the constructor here does not read it.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Has no initializer, so it starts at 0 and hasPendingBindings is false until invalidateAll
     * sets 0x1.
     */
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(2131363369, 1);
        sViewsWithIds.put(2131362178, 2);
        sViewsWithIds.put(2131363363, 3);
        sViewsWithIds.put(2131362458, 4);
        sViewsWithIds.put(2131362428, 5);
        sViewsWithIds.put(2131362925, 6);
        sViewsWithIds.put(2131363310, 7);
        sViewsWithIds.put(2131361972, 8);
        sViewsWithIds.put(2131363272, 9);
    }

    public ListLayoutBinding(Object bindingComponent, View root, MyLoadingButton loadButton, View overlayView,
            ImageView coverImage, RecyclerView itemList, TextView emptyText, TextView summaryText) {
        super(bindingComponent, root, loadButton, overlayView, coverImage, itemList, emptyText, summaryText);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Returns true for every id without storing the value.
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        // Only clears the flag; no view is written.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
