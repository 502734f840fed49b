/*
 * Shows one tab's status row as selected or not. It holds a TabType and a MutableLiveData whose
 * value is the currently selected tab, and it recomputes the visibility of the divider, title and
 * subtitle whenever either one changes. The LiveData is observed in slot 0, so a new selection
 * raises bit 0x1 through onFieldChange. setModel raises 0x2 and invalidateAll raises 0x4, and
 * executeBindings reacts to any of these bits. The icon view is never written here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.ui.renewmain.TabType;
import com.ao.minevel.R;

public final class SelectableStatusBinding extends StatusTextBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.subtitleView, 4);
        sViewsWithIds.put(R.id.iconView, 5);
    }

    public SelectableStatusBinding(Object bindingComponent, View root, ImageView iconView, View dividerView,
            TextView titleView, TextView subtitleView) {
        super(bindingComponent, root, iconView, dividerView, titleView, subtitleView);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x4 is one of the three bits executeBindings tests, so this forces the
                // visibilities to be recomputed. It replaces the pending bits rather than adding
                // to them.
                mDirtyFlags = 0x4L;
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
            // Id 6 takes the LiveData and id 23 takes the tab. A value of the wrong type throws
            // ClassCastException, and any other id returns false.
            if (6 == variableId) {
                setLiveModel((MutableLiveData) variable);
        }
        else if (23 == variableId) {
                setModel((TabType) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setLiveModel(@Nullable MutableLiveData LiveModel) {
        // Registering before storing moves the observer from the old LiveData to the new one. A
        // null argument only drops the old observer.
        updateLiveDataRegistration(0, LiveModel);
        this.liveModel = LiveModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public final void setModel(@Nullable TabType Model) {
        this.model = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only slot this binding registers, so any other id is ignored.
        if (localFieldId != 0) {
            return false;
        }
        MutableLiveData data = (MutableLiveData) object;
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData liveModel = this.liveModel;
        TabType model = this.model;
        int dividerVisibility = 0;
        int titleVisibility = 0;
        int subtitleVisibility = 0;

        // Any of the bits 0x1, 0x2 or 0x4 recomputes all three visibilities, because each one
        // depends on both the live value and the tab.
        if ((dirtyFlags & 0x7L) != 0) {
                // selected when the live value is this very tab instance
                boolean modelSelected = (liveModel != null ? (TabType) liveModel.getValue() : null) == model;
                dirtyFlags |= modelSelected ? 0x150L : 0xa8L;
                // When selected, the divider is GONE and the title and subtitle are VISIBLE. When
                // not selected, the divider is VISIBLE, the title is INVISIBLE so it keeps its
                // space, and the subtitle is GONE. With a null tab, a missing LiveData or a null
                // value also counts as selected, because null == null.
                dividerVisibility = modelSelected ? View.GONE : View.VISIBLE;
                titleVisibility = modelSelected ? View.VISIBLE : View.INVISIBLE;
                subtitleVisibility = modelSelected ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.dividerView.setVisibility(dividerVisibility);
            this.titleView.setVisibility(titleVisibility);
            this.subtitleView.setVisibility(subtitleVisibility);
        }
    }
    public long mDirtyFlags;
}
