/*
 * Binds a dive preview from two models. The diving model's type LiveData chooses between a
 * non-snorkel panel and a snorkel item include, and the preview model's LiveData values set the
 * visibility of three views and the alpha of the root layout. Setters and LiveData change
 * callbacks record bits in dirtyFlags. executeBindings snapshots and clears them, re-registers
 * each LiveData in its slot, recomputes only what the set bits require, and passes both models to
 * the includes before running them. Invalidation, pending checks and the lifecycle owner reach
 * both includes.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import diving.DivingBaseViewModel;
import diving.DivingType;
import app.preview.PreviewViewModel;
import com.ao.minevel.R;

/**
 * Nine mapped views: slots 0 to 3 are tagged layout views, slots 4 and 5 the includes, and slots 6
 * to 8 are found by view id through viewIdMap.
 */
public final class DivePreviewBinding extends PreviewLayoutBinding {

    /**
     * Slot 4 include, shown for any diving type other than Snorkel, null included.
     */
    public final PanelBinding noneSnorkelBinding;

    /**
     * Slot 5 include, shown only when the diving type is Snorkel.
     */
    public final PreviewItemBinding snorkelBinding;

    /**
     * Slot 0, the root; its alpha follows the placeholder LiveData.
     */
    public final ConstraintLayout rootLayout;

    public static final ViewDataBinding.IncludedLayouts includedLayouts;

    /**
     * Maps view ids that have no binding expressions to slots 6, 7 and 8.
     */
    public static final SparseIntArray viewIdMap;

    /**
     * Bits: 1 status visibility, 2 diving type, 4 zoom visibility, 8 frame visibility, 16
     * placeholder (LiveData slots 0 to 4), 32 preview model set, 64 detail model set, 128 full
     * invalidate. It starts as all ones until the constructor's invalidateAll sets 128.
     */
    public long dirtyFlags = -1L;

    public DivePreviewBinding(
            View root, DataBindingComponent bc) {
        this(bc, root, ViewDataBinding.mapBindings(bc, root, 9, DivePreviewBinding.includedLayouts, DivePreviewBinding.viewIdMap));
    }

    private DivePreviewBinding(DataBindingComponent bc, View root, Object[] bindings) {
        // The superclass receives frameView from slot 6, imageView from 3, container from 1,
        // iconView from 2 and divider from 7.
        super(
                bc, root, (FrameLayout) bindings[6],
                (ImageView) bindings[3], (RelativeLayout) bindings[1],
                (ImageView) bindings[2], (View) bindings[7]
        );
        this.imageView.setTag(null);
        this.container.setTag(null);
        this.iconView.setTag(null);
        this.noneSnorkelBinding = (PanelBinding) bindings[4];
        setContainedBinding(this.noneSnorkelBinding);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.snorkelBinding = (PreviewItemBinding) bindings[5];
        setContainedBinding(this.snorkelBinding);
        setRootTag(root);
        // Sets bit 128 so the first pass computes every value.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        LiveData<Integer> CurrentVisibilityBindingconfigureVisible;
        LiveData<Integer> frameVisibilityBindingconfigureVisible;
        int noneSnorkelVis;
        int snorkelVis;
        int zoomIcon;
        int frameVis;
        int statusVis;
        float placeholderAlpha;
        long dirtyFlags;
        synchronized (this) {
            // Read and clear under the lock, so bits set by a concurrent setter wait for the next
            // pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        noneSnorkelVis = 0;
        snorkelVis = 0;
        placeholderAlpha = 0f;
        zoomIcon = 0;
        frameVis = 0;
        statusVis = 0;
        DivingBaseViewModel previewModel = this.previewViewModel;
        PreviewViewModel detailModel = this.detailViewModel;
        // 162 is 128|32|2: full invalidate, new preview model, or a diving type change.
        if ((dirtyFlags & 162L) != 0) {
            LiveData<DivingType> snorkelMen = previewModel != null ? previewModel.divingType : null;

            // Slot 1 observes the diving type LiveData; a null model leaves the slot with nothing
            // to observe.
            updateLiveDataRegistration(1, snorkelMen);
            DivingType diveItem = (snorkelMen != null ? snorkelMen.getValue() : null);

            // A null type counts as not snorkel. Example: null shows the non-snorkel include and
            // sets the snorkel one to GONE; Snorkel does the reverse.
            boolean isNotSnorkel = diveItem != DivingType.Snorkel;
            boolean isSnorkel = diveItem == DivingType.Snorkel;
            if ((dirtyFlags & 162L) != 0) {
                dirtyFlags |= isNotSnorkel ? 2048L : 1024L;
            }
            if ((dirtyFlags & 162L) != 0) {
                dirtyFlags |= isSnorkel ? 512L : 256L;
            }
            noneSnorkelVis = isNotSnorkel ? View.VISIBLE : View.GONE;
            snorkelVis = isSnorkel ? View.VISIBLE : View.GONE;
        }
        // 0xdd is 128|64|16|8|4|1, the union of the four masks below, so the detail model's
        // LiveData are read only when one of them is dirty.
        if ((dirtyFlags & 0x000000dd) != 0) {
            if ((dirtyFlags & 0x000000c1) != 0) {
                CurrentVisibilityBindingconfigureVisible = detailModel != null ? detailModel.getStatusVisibility() : null;
                updateLiveDataRegistration(0, CurrentVisibilityBindingconfigureVisible);
                // safeUnbox turns a missing value into 0, which is View.VISIBLE, so a null model
                // or an unset LiveData leaves the view shown.
                int secsVis = safeUnbox(CurrentVisibilityBindingconfigureVisible != null ? (Integer) CurrentVisibilityBindingconfigureVisible.getValue() : null);
                statusVis = (secsVis);
            }
            if ((dirtyFlags & 0x000000c4) != 0) {
                // The local is reused; slot 2 now tracks the zoom visibility LiveData.
                CurrentVisibilityBindingconfigureVisible = detailModel != null ? detailModel.getZoomVisibility() : null;
                updateLiveDataRegistration(2, CurrentVisibilityBindingconfigureVisible);
                int speedVis = safeUnbox(CurrentVisibilityBindingconfigureVisible != null ? (Integer) CurrentVisibilityBindingconfigureVisible.getValue() : null);
                zoomIcon = (speedVis);
            }
            if ((dirtyFlags & 0x000000c8) != 0) {
                frameVisibilityBindingconfigureVisible = detailModel != null ? detailModel.getFrameVisibility() : null;
                updateLiveDataRegistration(3, frameVisibilityBindingconfigureVisible);
                int tempVis = safeUnbox(frameVisibilityBindingconfigureVisible != null ? (Integer) frameVisibilityBindingconfigureVisible.getValue() : null);
                frameVis = (tempVis);
            }
            if ((dirtyFlags & 0x000000d0) != 0) {
                LiveData<?> placeholderModelplaceholder = detailModel != null ? detailModel.getPlaceholder() : null;
                updateLiveDataRegistration(4, placeholderModelplaceholder);
                // A null placeholder unboxes to 0f, which makes the root layout fully transparent.
                placeholderAlpha = safeUnbox(placeholderModelplaceholder != null ? (Float) placeholderModelplaceholder.getValue() : null);
            }
        }
        // Each view is touched only when its own LiveData bit, the detail model bit or the full
        // invalidate is set, so unchanged visibilities are not reapplied.
        if ((dirtyFlags & 0x000000c1) != 0) {
            this.imageView.setVisibility(statusVis);
        }
        if ((dirtyFlags & 0x000000c8) != 0) {
            this.container.setVisibility(frameVis);
        }
        if ((dirtyFlags & 0x000000c4) != 0) {
            this.iconView.setVisibility(zoomIcon);
        }
        // 0xc0 is 128|64: the detail model was replaced.
        if ((dirtyFlags & 0x000000c0) != 0) {
            this.noneSnorkelBinding.setFilterModel(detailModel);
            this.snorkelBinding.setViewModel(detailModel);
        }
        // 0xa0 is 128|32: the preview model was replaced.
        if ((dirtyFlags & 0x000000a0) != 0) {
            this.noneSnorkelBinding.setSourceModel(previewModel);
            this.snorkelBinding.setUiState(previewModel);
        }
        // 0xa2 adds bit 2, so a diving type change alone still swaps the includes.
        if ((dirtyFlags & 0x000000a2) != 0) {
            this.noneSnorkelBinding.getRoot().setVisibility(noneSnorkelVis);
            this.snorkelBinding.getRoot().setVisibility(snorkelVis);
        }
        if ((dirtyFlags & 0x000000d0) != 0) {
            // View.setAlpha exists only from API level 11.
            if (getBuildSdkInt() >= 11) {
                this.rootLayout.setAlpha(placeholderAlpha);
            }
        }
        // The includes run after receiving their models above.
        executeBindingsOn(this.noneSnorkelBinding);
        executeBindingsOn(this.snorkelBinding);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {

                return true;
            }
        }
        if (this.noneSnorkelBinding.hasPendingBindings()) {

            return true;
        }
        if (this.snorkelBinding.hasPendingBindings()) {

            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assignment, not OR; 0x80 is part of every mask in executeBindings.
            this.dirtyFlags = 0x80L;
        }
        this.noneSnorkelBinding.invalidateAll();
        this.snorkelBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateLiveDataRegistration calls: 0 status, 1 diving type, 2
        // zoom, 3 frame, 4 placeholder. Only fieldId 0 is accepted.
        switch (localFieldId) {
            case 0:
                return onChangePreviewModelStatusVisibility(fieldId);
            case 1:
                return onChangePreviewViewModelDivingType(fieldId);
            case 2:
                return onChangeDetailModelZoomVisibility(fieldId);
            case 3:
                return onChangeDetailModelFrameVisibility(fieldId);
            case 4:
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x00000010;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    /**
     * Handles slot 0, the detail model's status visibility LiveData, by setting bit 1.
     */
    public final boolean onChangePreviewModelStatusVisibility(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x00000001;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles slot 1, the diving type LiveData, by setting bit 2.
     */
    public final boolean onChangePreviewViewModelDivingType(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x00000002;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles slot 2, the zoom visibility LiveData, by setting bit 4.
     */
    public final boolean onChangeDetailModelZoomVisibility(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x00000004;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles slot 3, the frame visibility LiveData, by setting bit 8.
     */
    public final boolean onChangeDetailModelFrameVisibility(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x00000008;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The includes get the same owner so their LiveData follow that lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.noneSnorkelBinding.setLifecycleOwner(lifecycleOwner);
        this.snorkelBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Ids 30 and 37 are the ids the two setters notify; a value of the wrong type fails the
        // cast.
        if (30 == variableId) {
            setPreviewModel((DivingBaseViewModel) variable);
        } else if (37 == variableId) {
            setDetailModel((PreviewViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public final void setPreviewModel(DivingBaseViewModel previewModel) {
        // Stores the model, sets bit 32, notifies id 30 and schedules a rebind.
        this.previewViewModel = previewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x00000020;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    public final void setDetailModel(PreviewViewModel detailModel) {
        // Stores the model, sets bit 64, notifies id 37 and schedules a rebind.
        this.detailViewModel = detailModel;
        synchronized (this) {
            this.dirtyFlags |= 0x00000040;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(9);
        // Both includes sit under view index 0 and fill slots 4 and 5.
        includedLayouts.setIncludes(0, new String[]{"include_diving_preview_none_snorkle", "include_diving_preview_snorkle"}, new int[]{4, 5}, new int[]{R.layout.include_diving_preview_none_snorkle, R.layout.include_diving_preview_snorkle});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(2131362494, 6);
        viewIdMap.put(2131363404, 7);
        viewIdMap.put(2131362364, 8);
    }
}
