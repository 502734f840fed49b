/*
 * Concrete binding with no variables that passes its views to the superclass and keeps a one-bit
 * dirty cycle: invalidateAll marks the binding dirty and requests a rebind, and executeBindings
 * only clears the bit, because nothing is bound to the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;

public final class CameraPreviewBinding extends PreviewBinding  {

    /**
     * Pairs eight integer keys with slot indices 1 to 8; the table is filled once when the class
     * loads.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131362997, 1);
        sViewsWithIds.put(2131362996, 2);
        sViewsWithIds.put(2131362999, 3);
        sViewsWithIds.put(2131363001, 4);
        sViewsWithIds.put(2131362998, 5);
        sViewsWithIds.put(2131363000, 6);
        sViewsWithIds.put(2131362020, 7);
        sViewsWithIds.put(2131362019, 8);
    }

    public CameraPreviewBinding(@Nullable Object bindingComponent, @NonNull View root, Button cancelButton, Button confirmButton, View container, FrameLayout cameraContainer, View focusRing, PreviewView previewView, TextView focuses, TextView opening) {
        super(bindingComponent, root, cancelButton, confirmButton, container, cameraContainer, focusRing, previewView, focuses, opening);
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        // Reads the flags under the same lock the writers use, so a rebind requested on another
        // thread is seen here.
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
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public final boolean setVariable(int variable, @Nullable Object variableValue)  {
        // Returns true for any id while storing nothing, so callers see every variable as
        // accepted.
        return true;
    }

    // dirty flag
    public long mDirtyFlags;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
