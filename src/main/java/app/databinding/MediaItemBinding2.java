/*
 * Binds a StatusViewModel item to a media row. The item's bottomVisibility LiveData sets the
 * visibility of the root ConstraintLayout. Its topVisibility LiveData value is used as an index
 * into the application presenter's data list to pick the Media shown in thumbnailImage. Both
 * LiveData values are registered in local field slots 0 and 1, so a change in either reaches
 * onFieldChange, which sets that slot's dirty bit; setItem sets bit 0x4 and invalidateAll sets bit
 * 0x8. executeBindings takes and clears the bits, then recomputes only the branches whose bits are
 * set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.diver.BindingAdapters;
import app.diving3.DivingPresenter;
import app.snorkel.StatusViewModel;

import com.ao.minevel.data.Entity.Media;
import com.ao.minevel.ui.base.MinevelApplication;

import java.util.ArrayList;

public final class MediaItemBinding2 extends ItemListBinding  {

    /**
     * Slots 2 to 8 come from this table, and the constructor reads slots 2, 3, 5 and 7 from it;
     * slots 0 and 1 are found without it.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362925, 2);
        sViewsWithIds.put(2131363395, 3);
        sViewsWithIds.put(2131362688, 4);
        sViewsWithIds.put(2131363054, 5);
        sViewsWithIds.put(2131361960, 6);
        sViewsWithIds.put(2131362183, 7);
        sViewsWithIds.put(2131361965, 8);
    }
    // views
    @NonNull
    public final ConstraintLayout mboundView0;
    @NonNull
    public final ImageView thumbnailImage;

    public MediaItemBinding2(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private MediaItemBinding2(DataBindingComponent bindingComponent, View root, Object[] viewIds) {
        super(bindingComponent, root
                , (ConstraintLayout) viewIds[7]
                , (RecyclerView) viewIds[2]
                , (ConstraintLayout) viewIds[5]
                , (ConstraintLayout) viewIds[3]);
        this.mboundView0 = (ConstraintLayout) viewIds[0];
        this.mboundView0.setTag(null);
        this.thumbnailImage = (ImageView) viewIds[1];
        this.thumbnailImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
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
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (37 == variableId) {
            setItem((StatusViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable StatusViewModel Item) {
        this.item = Item;
        // Bit 0x4 is in both the 0xd and 0xe masks, so a new item refreshes both the visibility
        // and the thumbnail.
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for bottomVisibility and
        // 1 for topVisibility. Only fieldId 0, which the library sends for a LiveData value
        // change, marks the binding dirty. Returning true tells the library to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeItemBottomVisibility(fieldId);
            case 1 :
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags |= 0x2L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }
    /**
     * Sets bit 0x1, which is only in mask 0xd, so only the root visibility is recomputed.
     */
    public final boolean onChangeItemBottomVisibility(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // Flags are taken and cleared in one locked step, so a change arriving during this pass
        // sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<java.lang.Integer> itemTopVisibility = null;
        StatusViewModel Item = item;
        LiveData<java.lang.Integer> itemBottomVisibility = null;
        Media androidxDatabindingViewDataBindingSafeUnboxItemsTopVisibilityValue = null;
        int androidxDatabindingViewDataBindingSafeUnboxItemsBottomVisibilityValue = 0;
        java.lang.Integer itemBottomVisibilityValue = null;
        DivingPresenter MyDSPManager = null;
        ArrayList MyDSPManagerGetDataList = null;
        java.lang.Integer itemTopVisibilityValue = null;
        int ItemsTopVisibilityValue = 0;

        // Masks: 0xd is bottomVisibility, item or invalidate-all; 0xe is topVisibility, item or
        // invalidate-all; 0xf is any of them.
        if ((dirtyFlags & 0xfL) != 0) {
                if ((dirtyFlags & 0xdL) != 0) {

                        if (Item != null) {
                            // read item.bottomVisibility
                            itemBottomVisibility = Item.bottomVisibility;
                        }
                        // Registering on each pass moves the observer to the current item's
                        // LiveData; a null item registers null in slot 0, which leaves nothing
                        // observed there.
                        updateLiveDataRegistration(0, itemBottomVisibility);


                        // With no item or no value, safeUnbox turns the null into 0, which View
                        // treats as VISIBLE.
                        if (itemBottomVisibility != null) {
                            // read item.bottomVisibility.getValue()
                            itemBottomVisibilityValue = itemBottomVisibility.getValue();
                        }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(item.bottomVisibility.getValue())
                        androidxDatabindingViewDataBindingSafeUnboxItemsBottomVisibilityValue = ViewDataBinding.safeUnbox(itemBottomVisibilityValue);
                }
                if ((dirtyFlags & 0xeL) != 0) {

                        if (Item != null) {
                            // The presenter is read from a static field on MinevelApplication, and
                            // only when an item is present; with no item the thumbnail gets null.
                            MyDSPManager = MinevelApplication.presenter;
                            // read item.topVisibility
                            itemTopVisibility = Item.topVisibility;
                        }
                        updateLiveDataRegistration(1, itemTopVisibility);


                        if (MyDSPManager != null) {
                            // read MyDSPManager.getDataList()
                            MyDSPManagerGetDataList = MyDSPManager.getDataList();
                        }
                        if (itemTopVisibility != null) {
                            // read item.topVisibility.getValue()
                            itemTopVisibilityValue = itemTopVisibility.getValue();
                        }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(item.topVisibility.getValue())
                        ItemsTopVisibilityValue = ViewDataBinding.safeUnbox(itemTopVisibilityValue);
                        // Example: a topVisibility value of 2 selects the third element of the
                        // data list; getFromList gives null for an index outside the list, and a
                        // null value unboxes to index 0.
                        if (MyDSPManagerGetDataList != null) {
                            // read MyDSPManager.getDataList().get(androidx.databinding.ViewDataBinding.safeUnbox(item.topVisibility.getValue()))
                            androidxDatabindingViewDataBindingSafeUnboxItemsTopVisibilityValue = (Media) ViewDataBinding.getFromList(MyDSPManagerGetDataList, ItemsTopVisibilityValue);
                        }
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The unboxed bottomVisibility value goes straight to setVisibility, so it must be one
            // of View's visibility constants.
            this.mboundView0.setVisibility(androidxDatabindingViewDataBindingSafeUnboxItemsBottomVisibilityValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            BindingAdapters.setMedia(this.thumbnailImage, androidxDatabindingViewDataBindingSafeUnboxItemsTopVisibilityValue);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item.bottomVisibility
        flag 1 (0x2L): item.topVisibility
        flag 2 (0x4L): item
        flag 3 (0x8L): null
    flag mapping end*/
}
