/*
 * Binds a diving preview screen: a root ConstraintLayout with two included child bindings, driven
 * by a PreviewViewModel and a DivingBaseViewModel. Setters record a dirty bit and request a
 * rebind. executeBindings snapshots and clears the bits, reads the view model's placeholder
 * LiveData to set the root alpha, and passes the models down to the children. It then runs the
 * children's bindings in the same pass. Bits: 0x1 preview change, 0x2 placeholder LiveData, 0x4
 * viewModel, 0x8 uiState, 0x10 full invalidation.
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

public final class DivingDetailBinding extends PreviewItemBinding {

    /**
     * Declares two included layouts under the root at index 0, filling binding slots 1 and 2,
     * which the constructor casts to child bindings.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x10.
     */
    public long mDirtyFlags = -1L;
    public final ConstraintLayout rootLayout;
    public final ImageGridBinding recordBinding;

    public DivingDetailBinding(final View root, final DataBindingComponent bindingComponent) {
        // mapBindings walks the root view and returns an array of 4 entries, placed as sIncludes
        // and sViewsWithIds describe.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private DivingDetailBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, (PreviewModeIconBinding)bindings[1], (View)bindings[3]);
        // Registering the children as contained bindings ties their rebinds to this binding.
        setContainedBinding(this.previewLayout);
        this.rootLayout = (ConstraintLayout)bindings[0];
        this.rootLayout.setTag(null);
        setContainedBinding((ViewDataBinding)(this.recordBinding = (ImageGridBinding)bindings[2]));
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public final void setUiState(final DivingBaseViewModel uiState) {
        this.uiState = uiState;
        synchronized (this) {
            // Uses id 30, the same id setVariable accepts for the uiState.
            mDirtyFlags |= 0x8L;
        }
        this.notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    public final void setViewModel(final PreviewViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(37);
        super.requestRebind();
    }

    public final boolean onPreviewChanged(final int n) {
        // Only field id 0 marks the preview as changed; any other id is ignored and returns false.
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
        final PreviewViewModel viewModel = this.viewModel;
        final DivingBaseViewModel uiState = this.uiState;
        // 0x16 covers a placeholder change, a new viewModel or a full invalidation. Example:
        // setViewModel sets 0x4, and 0x4 & 0x16 = 0x4 rereads the placeholder, while 0x4 & 0x18 =
        // 0 leaves uiState unsent.
        final long dirtyFlags = mDirtyFlags & 0x16L;
        float placeholder = 0.0f;
        if (dirtyFlags != 0L) {
            LiveData<?> liveData;
            if (viewModel != null) {
                liveData = viewModel.getPlaceholder();
            }
            else {
                liveData = null;
            }
            // Moves observer slot 1 to the current LiveData, or to none when viewModel is null.
            // Later changes arrive as onFieldChange(1, …) and set 0x2.
            this.updateLiveDataRegistration(1, liveData);
            // safeUnbox turns a null LiveData or null value into 0.0f, which makes the root fully
            // transparent.
            placeholder = ViewDataBinding.safeUnbox((Float) (liveData != null ? liveData.getValue() : null));
        }
        final long dirtyFlags2 = mDirtyFlags & 0x18L;
        // 0x14: a new viewModel or a full invalidation pushes the model to both children.
        if ((mDirtyFlags & 0x14L) != 0x0L) {
            this.previewLayout.setModel(viewModel);
            this.recordBinding.setFilterModel(viewModel);
        }
        // View.setAlpha is only available from API 11.
        if (dirtyFlags != 0L && ViewDataBinding.getBuildSdkInt() >= 11) {
            this.rootLayout.setAlpha(placeholder);
        }
        if (dirtyFlags2 != 0L) {
            this.recordBinding.setSourceModel(uiState);
        }
        // Only a full invalidation resets the record child to fully opaque.
        if ((mDirtyFlags & 0x10L) != 0x0L) {
            this.recordBinding.setAlpha(1.0f);
        }
        // Children apply their pending changes now, in this pass, instead of waiting for a
        // separate rebind.
        ViewDataBinding.executeBindingsOn((ViewDataBinding)this.previewLayout);
        ViewDataBinding.executeBindingsOn((ViewDataBinding)this.recordBinding);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in either child counts as pending for this binding.
        if (this.previewLayout.hasPendingBindings()) {
            return true;
        }
        if (this.recordBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigned rather than OR-ed: 0x10 alone matches every mask in executeBindings, so
            // earlier bits add nothing.
            this.mDirtyFlags = 0x10L;
        }
        this.previewLayout.invalidateAll();
        this.recordBinding.invalidateAll();
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int n, final Object o, final int n2) {
        // Slot 1 is the placeholder LiveData; slot 0 goes through onPreviewChanged.
        switch (n) {
            default:
                return false;
            case 1:
                if (n2 == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x2L;
                    }
                    return true;
                }
                return false;
            case 0:
                return this.onPreviewChanged(n2);
        }
    }

    @Override
    public final void setLifecycleOwner(final LifecycleOwner lifecycleOwner) {
        // Children get the same owner, so their LiveData observers follow the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.previewLayout.setLifecycleOwner(lifecycleOwner);
        this.recordBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(final int variableId, final Object o) {
        Label_0035: {
            // 37 selects the PreviewViewModel and 30 the DivingBaseViewModel; any other id returns
            // false. An object of the wrong type throws ClassCastException at the cast.
            if (37 != variableId) {
                if (30 != variableId) {
                    return false;
                }
                break Label_0035;
            }
            this.setViewModel((PreviewViewModel) o);
            return true;
        }
        this.setUiState((DivingBaseViewModel) o);
        return true;
    }

    static {
        (sIncludes = new ViewDataBinding.IncludedLayouts(4)).setIncludes(0, new String[] { "include_diving_recordlayer", "include_diving_preview_modeicon" }, new int[] { 1, 2 }, new int[] { 2131558555, 2131558552 });
        sViewsWithIds = new SparseIntArray();
        DivingDetailBinding.sViewsWithIds.put(2131362560, 3);
    }
}
