/*
 * Binds an icon and two text views to three LiveData values of a PreviewViewModel: badge
 * visibility, an overlay alpha and a timer text. setModel and the LiveData observers each set one
 * dirty bit. executeBindings rereads only the values whose own bit, the model bit or the full bit
 * is set. It applies visibility and alpha to all three views, and the text to the title only.
 * Bits: 0x1 visibility, 0x2 alpha, 0x4 text, 0x8 model, 0x10 all.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.preview.PreviewViewModel;

public final class DivingRecordBinding extends PreviewModeIconBinding {

    public long mDirtyFlags;

    public DivingRecordBinding(final Object bindingComponent, final View root, final ImageView iconView, final TextView titleView, final TextView subtitleView) {
        super(bindingComponent, root, iconView, titleView, subtitleView);
    }

    @Override
    public final void setModel(final PreviewViewModel model) {
        this.model = model;
        synchronized (this) {
            // Id 37 here matches the id setVariable accepts.
            this.mDirtyFlags |= 0x8L;
        }
        this.notifyPropertyChanged(37);
        super.requestRebind();
    }

    /**
     * Reached for observer slot 1 (overlay alpha); only field id 0 marks it dirty.
     */
    public final boolean onAlphaChanged(final int n) {
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Reached for observer slot 0 (badge visibility); only field id 0 marks it dirty.
     */
    public final boolean onVisibilityChanged(final int n) {
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long mDirtyFlags;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final PreviewViewModel model = this.model;
        int value = 0;
        String value2 = null;
        float value3 = 0.0f;
        // The labeled block lets the text branch jump past the null reset below once a LiveData
        // exists.
        Label_0150: {
            if ((0x1FL & mDirtyFlags) != 0x0L) {
                // 0x19 covers visibility, model or all. Example: badgeVisibility emits,
                // onFieldChange(0, …, 0) sets 0x1, and since 0x1 & 0x1A and 0x1 & 0x1C are 0, only
                // visibility is reread and applied.
                if ((mDirtyFlags & 0x19L) != 0x0L) {
                    LiveData<Integer> liveData;
                    if (model != null) {
                        liveData = model.getBadgeVisibility();
                    }
                    else {
                        liveData = null;
                    }
                    this.updateLiveDataRegistration(0, liveData);
                    // safeUnbox turns null into 0, which equals View.VISIBLE, so missing data
                    // leaves the views shown.
                    value = ViewDataBinding.safeUnbox(liveData != null ? liveData.getValue() : null);
                }
                if ((mDirtyFlags & 0x1AL) != 0x0L) {
                    LiveData<Float> liveData2;
                    if (model != null) {
                        liveData2 = model.getOverlayLeft();
                    }
                    else {
                        liveData2 = null;
                    }
                    this.updateLiveDataRegistration(1, liveData2);
                    // A null LiveData or value becomes 0.0f, making the three views fully
                    // transparent.
                    value3 = ViewDataBinding.safeUnbox(liveData2 != null ? liveData2.getValue() : null);
                }
                if ((mDirtyFlags & 0x1CL) != 0x0L) {
                    LiveData<String> liveData3;
                    if (model != null) {
                        liveData3 = model.getTimerText();
                    }
                    else {
                        liveData3 = null;
                    }
                    this.updateLiveDataRegistration(2, liveData3);
                    if (liveData3 != null) {
                        value2 = liveData3.getValue();
                        break Label_0150;
                    }
                }
            }
            // Reached when the text branch did not run or its LiveData was null. setText below
            // only runs under 0x1C, so in that case a null LiveData clears the title.
            value2 = null;
        }
        // View.setAlpha is only available from API 11.
        if ((mDirtyFlags & 0x1AL) != 0x0L && ViewDataBinding.getBuildSdkInt() >= 11) {
            this.iconView.setAlpha(value3);
            this.titleView.setAlpha(value3);
            this.subtitleView.setAlpha(value3);
        }
        if ((mDirtyFlags & 0x19L) != 0x0L) {
            this.iconView.setVisibility(value);
            this.titleView.setVisibility(value);
            this.subtitleView.setVisibility(value);
        }
        if ((mDirtyFlags & 0x1CL) != 0x0L) {
            // Only the title receives the timer text; the subtitle keeps whatever it already
            // shows.
            TextViewBindingAdapter.setText(this.titleView, value2);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 16 is 0x10, which matches every mask in executeBindings.
            this.mDirtyFlags = 16L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int n, final Object o, final int n2) {
        // Slot numbers match the updateLiveDataRegistration calls: 0 visibility, 1 alpha, 2 text.
        switch (n) {
            default:
                return false;
            case 2:
                if (n2 == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x4L;
                    }
                    return true;
                }
                return false;
            case 1:
                return this.onAlphaChanged(n2);
            case 0:
                return this.onVisibilityChanged(n2);
        }
    }

    @Override
    public final boolean setVariable(final int variableId, final Object o) {
        boolean b = true;
        // Only id 37 is handled; every other id returns false.
        if (37 == variableId) {
            this.setModel((PreviewViewModel)o);
            return b;
        }
        b = false;
        return b;
    }
}
