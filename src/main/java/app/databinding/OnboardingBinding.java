/*
 * Concrete ScubaContentBinding that receives its views ready-made and binds no data. setVariable
 * recognizes only variable id 37. executeBindings merely clears the pending flag, and
 * onFieldChange never reports a change. As a result, invalidateAll only makes hasPendingBindings
 * true until the next binding pass. The constructor does not consult sViewsWithIds.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.camera.LayerMenuViewModel;

public final class OnboardingBinding extends ScubaContentBinding {

    /**
     * Fifty view IDs mapped to binding slots 1 through 50; slot 0 has no entry.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Starts at 0, so hasPendingBindings stays false until invalidateAll sets a bit.
     */
    public long dirtyFlags;

    static {
        SparseIntArray viewIdMap = sViewsWithIds;
        viewIdMap.put(2131362495, 1);
        viewIdMap.put(2131362505, 2);
        viewIdMap.put(2131362518, 3);
        viewIdMap.put(2131362509, 4);
        viewIdMap.put(2131362521, 5);
        viewIdMap.put(2131362506, 6);
        viewIdMap.put(2131362512, 7);
        viewIdMap.put(2131362515, 8);
        viewIdMap.put(2131362520, 9);
        viewIdMap.put(2131362511, 10);
        viewIdMap.put(2131362523, 11);
        viewIdMap.put(2131362508, 12);
        viewIdMap.put(2131362514, 13);
        viewIdMap.put(2131362517, 14);
        viewIdMap.put(2131362519, 15);
        viewIdMap.put(2131362510, 16);
        viewIdMap.put(2131362522, 17);
        viewIdMap.put(2131362507, 18);
        viewIdMap.put(2131362513, 19);
        viewIdMap.put(2131362516, 20);
        viewIdMap.put(2131362524, 21);
        viewIdMap.put(2131362540, 22);
        viewIdMap.put(2131362531, 23);
        viewIdMap.put(2131362543, 24);
        viewIdMap.put(2131362528, 25);
        viewIdMap.put(2131362534, 26);
        viewIdMap.put(2131362537, 27);
        viewIdMap.put(2131362525, 28);
        viewIdMap.put(2131362542, 29);
        viewIdMap.put(2131362533, 30);
        viewIdMap.put(2131362545, 31);
        viewIdMap.put(2131362530, 32);
        viewIdMap.put(2131362536, 33);
        viewIdMap.put(2131362539, 34);
        viewIdMap.put(2131362527, 35);
        viewIdMap.put(2131362541, 36);
        viewIdMap.put(2131362532, 37);
        viewIdMap.put(2131362544, 38);
        viewIdMap.put(2131362529, 39);
        viewIdMap.put(2131362535, 40);
        viewIdMap.put(2131362538, 41);
        viewIdMap.put(2131362526, 42);
        viewIdMap.put(2131362920, 43);
        viewIdMap.put(2131362921, 44);
        viewIdMap.put(2131362917, 45);
        viewIdMap.put(2131363165, 46);
        viewIdMap.put(2131362918, 47);
        viewIdMap.put(2131362915, 48);
        viewIdMap.put(2131362919, 49);
        viewIdMap.put(2131362922, 50);
    }

    /**
     * Each view goes straight to the superclass in parameter order. Nothing here clears tags, sets
     * the root tag or calls invalidateAll, so dirtyFlags stays 0 until invalidateAll is called.
     */
    public OnboardingBinding(Object bindingComponent, View root, ConstraintLayout contentLayout, View overlayView, ConstraintLayout menuLayout, ConstraintLayout itemLayout1, ImageView itemIcon1, ConstraintLayout itemLayout2, ConstraintLayout itemToggle2, ImageView itemIcon2, ConstraintLayout itemLayout3, ConstraintLayout itemToggle3, ImageView itemIcon3, ConstraintLayout itemLayout4, ConstraintLayout itemToggle4, ImageView itemIcon4, ConstraintLayout itemLayout5, ConstraintLayout itemToggle5, ImageView itemIcon5, ConstraintLayout itemLayout6, ConstraintLayout itemToggle6, ImageView itemIcon6, ConstraintLayout subMenuLayout, ConstraintLayout itemLayout7, ConstraintLayout itemToggle7, ImageView itemIcon7, ConstraintLayout itemLayout8, ConstraintLayout itemToggle8, ImageView itemIcon8, ConstraintLayout itemLayout9, ConstraintLayout itemToggle9, ImageView itemIcon9, ConstraintLayout itemLayout10, ConstraintLayout itemToggle10, ImageView itemIcon10, ConstraintLayout itemLayout11, ConstraintLayout itemToggle11, ImageView itemIcon11, ConstraintLayout itemLayout12, ConstraintLayout itemToggle12, ImageView itemIcon12, ConstraintLayout itemLayout13, ConstraintLayout itemToggle13, ImageView itemIcon13, ConstraintLayout bottomLayout, RelativeLayout rootLayout) {
        super(bindingComponent, root, contentLayout, overlayView, menuLayout, itemLayout1, itemIcon1, itemLayout2, itemToggle2, itemIcon2, itemLayout3, itemToggle3, itemIcon3, itemLayout4, itemToggle4, itemIcon4, itemLayout5, itemToggle5, itemIcon5, itemLayout6, itemToggle6, itemIcon6, subMenuLayout, itemLayout7, itemToggle7, itemIcon7, itemLayout8, itemToggle8, itemIcon8, itemLayout9, itemToggle9, itemIcon9, itemLayout10, itemToggle10, itemIcon10, itemLayout11, itemToggle11, itemIcon11, itemLayout12, itemToggle12, itemIcon12, itemLayout13, itemToggle13, itemIcon13, bottomLayout, rootLayout);
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Id 37 is accepted and cast to LayerMenuViewModel, which throws ClassCastException for
        // any other type, but the value is not kept; every other id returns false.
        boolean variableSet = true;
        if (37 == variableId) {
            LayerMenuViewModel model = (LayerMenuViewModel) variable;
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void executeBindings() {
        // No views are read or written. The lock only makes the reset visible to
        // hasPendingBindings on other threads.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit this class ever sets, so any nonzero value just means a pass
                // is pending.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // True only between invalidateAll and the next executeBindings.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // This class registers no LiveData or observable, so there is never a field change to act
        // on.
        return false;
    }
}
