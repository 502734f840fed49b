/*
 * Binds a frame layout that wraps one ClickViewLayer and, on the first binding pass, calls
 * ClickViewLayer.initPortrait on it with Boolean.FALSE. Construction locates the views through
 * mapBindings, clears their binding tags, links the root, marks the layout dirty and requests a
 * rebind. executeBindings then consumes that flag. A view model is accepted under variable id 37,
 * but no field of it is observed or bound.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.diving2.DivingViewModel;
import com.ao.minevel.ui.feature.onDiving.housingclick.ClickViewLayer;

public final class ClickViewLayerBinding extends FrameLayoutBinding {
  /**
   * Maps one view id to slot 2 of the three-slot bindings array, so mapBindings can place that
   * view even though this class keeps no field for it.
   */
  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(2131362292, 2);
  }
  // views
  public final com.ao.minevel.ui.feature.onDiving.housingclick.ClickViewLayer portClickLayer;

  public ClickViewLayerBinding(View root, androidx.databinding.DataBindingComponent bindingComponent) {
    // Three slots: slot 0 holds the root frame layout, slot 1 the click layer and slot 2 the view
    // located by id.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }
  private ClickViewLayerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
        , (android.widget.FrameLayout) bindings[0]
        );
    this.frameLayout.setTag(null);
    this.portClickLayer = (com.ao.minevel.ui.feature.onDiving.housingclick.ClickViewLayer) bindings[1];
    this.portClickLayer.setTag(null);
    setRootTag(root);
    // Runs last so that the first pass sees every view field already assigned.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // 0x2 is the only flag this layout uses, and it stands for a full rebind.
        mDirtyFlags = 0x2L;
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
  public final boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      if (37 == variableId) {
          // the view model is only type-checked; this layout binds nothing from it
          DivingViewModel viewModel = (DivingViewModel) variable;
      }
      else {
        variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No local fields are registered, so every change notification is ignored and false is
    // returned.
    switch (localFieldId) {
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
    // Only invalidateAll sets 0x2, so initPortrait runs once after construction and again after
    // each later invalidateAll.
    if ((dirtyFlags & 0x2L) != 0) {
        ClickViewLayer.initPortrait(this.portClickLayer, Boolean.FALSE);
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
