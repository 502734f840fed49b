/*
 * Concrete card binding that passes its twelve views up to CardBinding2 and keeps only a dirty bit
 * mask. Its binding pass writes nothing to the views. invalidateAll marks the mask and schedules a
 * pass, executeBindings clears the mask, and hasPendingBindings reports whether a pass is still
 * owed.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.diving2.DiveSiteViewModel;

public final class DiveSiteBinding extends CardBinding2  {

    /**
     * Pairs twenty view resource ids with slot indexes 1 to 20.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(com.ao.minevel.R.id.frameLayout, 1);
        sViewsWithIds.put(com.ao.minevel.R.id.img, 2);
        sViewsWithIds.put(com.ao.minevel.R.id.labelText, 3);
        sViewsWithIds.put(com.ao.minevel.R.id.nameText, 4);
        sViewsWithIds.put(com.ao.minevel.R.id.walkInBtn, 5);
        sViewsWithIds.put(com.ao.minevel.R.id.backgroundContainer, 6);
        sViewsWithIds.put(com.ao.minevel.R.id.constraintLayout, 7);
        sViewsWithIds.put(com.ao.minevel.R.id.textView3, 8);
        sViewsWithIds.put(com.ao.minevel.R.id.textView2, 9);
        sViewsWithIds.put(com.ao.minevel.R.id.textView1, 10);
        sViewsWithIds.put(com.ao.minevel.R.id.diveBtn, 11);
        sViewsWithIds.put(com.ao.minevel.R.id.delBtn5, 12);
        sViewsWithIds.put(com.ao.minevel.R.id.nameText2, 13);
        sViewsWithIds.put(com.ao.minevel.R.id.backgroundContainer2, 14);
        sViewsWithIds.put(com.ao.minevel.R.id.constraintLayout2, 15);
        sViewsWithIds.put(com.ao.minevel.R.id.textView3_2, 16);
        sViewsWithIds.put(com.ao.minevel.R.id.textView2_2, 17);
        sViewsWithIds.put(com.ao.minevel.R.id.textView4_2, 18);
        sViewsWithIds.put(com.ao.minevel.R.id.textView1_2, 19);
        sViewsWithIds.put(com.ao.minevel.R.id.delBtn3, 20);
    }
    /**
     * Starts at 0, so hasPendingBindings stays false until invalidateAll sets a bit.
     */
    public long mDirtyFlags;

    @Override
    public final void executeBindings() {
        // Clearing under the same lock that invalidateAll and hasPendingBindings use keeps them
        // from seeing a half-updated mask; no view is touched in the pass.
        synchronized(this) {
            mDirtyFlags = 0;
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
                // Any non-zero value marks a pass as owed; requestRebind then schedules
                // executeBindings, which resets the mask to 0.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 37 is accepted, and its value is cast to DiveSiteViewModel, so a value of
        // another type throws ClassCastException; every other id returns false.
        if (37 == variableId) {
            DiveSiteViewModel viewModel = (DiveSiteViewModel) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public DiveSiteBinding(Object bindingComponent, View root, FrameLayout frameLayout, ImageView imageView,
            TextView labelText, TextView nameText, FrameLayout frameLayout2, ImageView imageView2,
            TextView labelText2, TextView nameText2, ConstraintLayout constraintLayout,
            ConstraintLayout constraintLayout2) {
        super(bindingComponent, root, frameLayout, imageView, labelText, nameText, frameLayout2, imageView2,
                labelText2, nameText2, constraintLayout, constraintLayout2);
    }
}
