/*
 * Concrete row binding that finds fourteen view slots with mapBindings, hands ten of them to
 * RowBindingBase, and binds no data. invalidateAll sets a single dirty bit and schedules a pass,
 * and executeBindings only clears the mask again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public final class OverviewBinding extends RowBindingBase  {

    /**
     * Maps thirteen view ids to slots 1 to 13; slot 0 is the RelativeLayout whose tag the
     * constructor clears.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(com.ao.minevel.R.id.divlogBoardLayout, 1);
        sViewsWithIds.put(com.ao.minevel.R.id.man, 2);
        sViewsWithIds.put(com.ao.minevel.R.id.senaryImageView, 3);
        sViewsWithIds.put(com.ao.minevel.R.id.leftLayout, 4);
        sViewsWithIds.put(com.ao.minevel.R.id.imageView, 5);
        sViewsWithIds.put(com.ao.minevel.R.id.secondaryImageView, 6);
        sViewsWithIds.put(com.ao.minevel.R.id.textTitle, 7);
        sViewsWithIds.put(com.ao.minevel.R.id.quaternaryImageView, 8);
        sViewsWithIds.put(com.ao.minevel.R.id.quinaryImageView, 9);
        sViewsWithIds.put(com.ao.minevel.R.id.tertiaryImageView, 10);
        sViewsWithIds.put(com.ao.minevel.R.id.septenaryImageView, 11);
        sViewsWithIds.put(com.ao.minevel.R.id.weatherLayout, 12);
        sViewsWithIds.put(com.ao.minevel.R.id.rightLayout, 13);
    }
    /**
     * All bits are set until the constructor's invalidateAll narrows the mask to 0x1.
     */
    public long mDirtyFlags = -1L;

    public OverviewBinding(View root, DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }

    private OverviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Fields are filled by slot position, not by matching name. Slot 13 (R.id.rightLayout)
        // becomes leftLayout, slot 4 (R.id.leftLayout) becomes rightLayout, and slot 12
        // (R.id.weatherLayout) is cast to ImageView for imageView. Check this order before
        // renaming views or fields.
        super(bindingComponent, root, (ImageView) bindings[12], (ImageView) bindings[11], (ImageView) bindings[5],
                (ImageView) bindings[10], (ImageView) bindings[9], (ImageView) bindings[6], (ImageView) bindings[8],
                (RelativeLayout) bindings[13], (RelativeLayout) bindings[4], (TextView) bindings[7]);
        ((RelativeLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // Returns true for any variableId without storing anything.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
