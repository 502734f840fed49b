/*
 * Binds a ConstraintLayout root that includes a toolbar binding and an image grid binding, passes
 * a preview model and a source model down to them, and drives alpha values from two LiveData on
 * the preview model. Setters and LiveData callbacks only OR bits into mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the lock and updates only the
 * parts whose masks match. Bits are 0x1 preview alpha, 0x2 toolbar change, 0x4 overlay-left value,
 * 0x8 filter model, 0x10 source model and 0x20 everything.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import diving.DivingBaseViewModel;
import app.preview.PreviewViewModel;

public final class ContainerLayoutBinding extends PanelBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x20.
     */
    public long mDirtyFlags = -1L;
    public final ConstraintLayout mboundView0;
    public final ImageGridBinding PreviewContainer;

    static {
        // Slot 0, the root, includes two layouts whose bindings land in slots 1 and 2; the include
        // names, slots and layout ids must stay in matching order.
        sIncludes.setIncludes(0,
            new String[] {"include_diving_recordlayer", "include_diving_preview_modeicon"},
            new int[] {1, 2},
            new int[] {2131558555, 2131558552});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362559, 3);
    }

    public ContainerLayoutBinding(View root, DataBindingComponent bindingComponent) {
        // mapBindings walks the root and fills a four-slot array: the root, the two included
        // bindings, and the view with an id in slot 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ContainerLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (PreviewModeIconBinding) bindings[1], (View) bindings[3]);
        // The super constructor took the toolbar from slot 1; this links it to this binding as its
        // container, so its rebind requests are routed through this binding.
        setContainedBinding(this.PreviewToolBar);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.PreviewContainer = (ImageGridBinding) bindings[2];
        setContainedBinding(this.PreviewContainer);
        setRootTag(root);
        // Runs last so the first pass sees 0x20 and pushes every value into the views and
        // children.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x20 is in every mask tested by executeBindings, so the next pass re-reads both
            // LiveData and resends both models.
            mDirtyFlags = 0x20L;
        }
        PreviewToolBar.invalidateAll();
        PreviewContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        if (PreviewToolBar.hasPendingBindings()) {
            return true;
        }
        if (PreviewContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        PreviewToolBar.setLifecycleOwner(owner);
        PreviewContainer.setLifecycleOwner(owner);
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // 37 is the filter model's binding id, 30 the source model's
        if (37 == variableId) {
            setFilterModel((PreviewViewModel) variable);
        } else {
            if (30 != variableId) {
                return false;
            }
            setSourceModel((DivingBaseViewModel) variable);
        }
        return true;
    }

    @Override
    public final void setFilterModel(PreviewViewModel FilterModel) {
        this.filterModel = FilterModel;
        synchronized (this) {
            // 0x8 matches every mask except 0x30, so a new filter model re-registers both
            // LiveData, resends the model to both children and updates both alphas.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(37);
        // The flag is set before the rebind is requested so the scheduled pass sees it.
        super.requestRebind();
    }

    @Override
    public final void setSourceModel(DivingBaseViewModel SourceModel) {
        this.sourceModel = SourceModel;
        synchronized (this) {
            // 0x10 appears only in mask 0x30, so a new source model only reaches
            // PreviewContainer.setSourceModel.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 for preview alpha, 2
        // for overlay left. fieldId 0 means the whole value changed; any other field id is
        // ignored.
        switch (localFieldId) {
            case 0:
                return onChangeFilterModelPreviewAlpha(fieldId);
            case 1:
                return onChangeToolBar(fieldId);
            case 2:
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x4L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    public final boolean onChangeFilterModelPreviewAlpha(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeToolBar(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Flags are read and cleared in one locked step, so a change arriving during the pass
            // sets fresh bits for the next pass instead of being lost.
            mDirtyFlags = 0L;
        }
        PreviewViewModel filterModel = this.filterModel;
        DivingBaseViewModel sourceModel = this.sourceModel;
        float filterModelLftAlphaSafeUnbox = 0.0F;
        Float filterModelPreviewAlphaGetValue = null;

        // 0x2d covers both LiveData reads (0x29 and 0x2c); with a null model both registrations
        // are dropped and their values stay null.
        if ((dirtyFlags & 0x2dL) != 0L) {
            if ((dirtyFlags & 0x29L) != 0L) {
                LiveData filterModelPreviewAlpha;
                if (filterModel != null) {
                    filterModelPreviewAlpha = filterModel.getAlpha();
                } else {
                    filterModelPreviewAlpha = null;
                }
                updateLiveDataRegistration(0, filterModelPreviewAlpha);
                if (filterModelPreviewAlpha != null) {
                    filterModelPreviewAlphaGetValue = (Float) filterModelPreviewAlpha.getValue();
                }
            }
            if ((dirtyFlags & 0x2cL) != 0L) {
                LiveData filterModelLftAlpha;
                if (filterModel != null) {
                    filterModelLftAlpha = filterModel.getOverlayLeft();
                } else {
                    filterModelLftAlpha = null;
                }
                updateLiveDataRegistration(2, filterModelLftAlpha);
                Float filterModelLftAlphaGetValue = null;
                if (filterModelLftAlpha != null) {
                    filterModelLftAlphaGetValue = (Float) filterModelLftAlpha.getValue();
                }
                // A null overlay value unboxes to 0.0F, so the root becomes fully transparent.
                filterModelLftAlphaSafeUnbox = ViewDataBinding.safeUnbox(filterModelLftAlphaGetValue);
            }
        }
        if ((dirtyFlags & 0x28L) != 0L) {
            this.PreviewToolBar.setModel(filterModel);
            this.PreviewContainer.setFilterModel(filterModel);
        }
        // View.setAlpha exists from API level 11, hence the version check.
        if ((dirtyFlags & 0x2cL) != 0L && ViewDataBinding.getBuildSdkInt() >= 11) {
            this.mboundView0.setAlpha(filterModelLftAlphaSafeUnbox);
        }
        if ((dirtyFlags & 0x30L) != 0L) {
            this.PreviewContainer.setSourceModel(sourceModel);
        }
        if ((dirtyFlags & 0x29L) != 0L) {
            // Receives the boxed value, which is null when the model or its value is null.
            this.PreviewContainer.setAlpha(filterModelPreviewAlphaGetValue);
        }
        executeBindingsOn(PreviewToolBar);
        executeBindingsOn(PreviewContainer);
    }
}
