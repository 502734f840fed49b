/*
 * Concrete ImageTextBinding that binds no data. setVariable accepts any id without storing the
 * value, executeBindings only clears the dirty flag, and nothing is observed.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class TitleImageBinding extends ImageTextBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public long dirtyFlags;

    static {
        SparseIntArray viewIdMap = sViewsWithIds;
        // Maps two view IDs to slots 1 and 2.
        viewIdMap.put(2131362451, 1);
        viewIdMap.put(2131363383, 2);
    }

    public TitleImageBinding(Object bindingComponent, View root, ImageView imageView, TextView textView) {
        super(bindingComponent, root, imageView, textView);
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Returns true for every id, so callers are told that any variable was set.
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // The single 0x1 bit only makes hasPendingBindings report true until the next
                // executeBindings clears it.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
