/*
 * Binds a layout that holds one AnimationView, but pushes no data into it. It accepts variable id
 * 37 only by a cast and observes nothing, and its binding pass only clears the dirty flag.
 * invalidateAll sets that flag and requests a rebind, and hasPendingBindings reports true until
 * executeBindings runs.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import app.preview.FocusViewModel;
import com.ao.minevel.R;
import com.ao.minevel.ui.feature.onDiving.scubaDiving.customView.AnimationView;

public final class AnimationViewBinding2 extends AnimationViewBinding {
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Maps the animationView id to binding slot 1.
    sViewsWithIds.put(R.id.animationView, 1);
  }

  public AnimationViewBinding2(Object bindingComponent, View root, AnimationView animationView) {
    super(bindingComponent, root, animationView);
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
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
    // Any other id returns false, so the caller knows this binding does not take it. A non-null
    // value of another type throws ClassCastException here.
    if (37 == variableId) {
      // the view model is only type-checked, nothing is bound to it
      FocusViewModel viewModel = (FocusViewModel) variable;
    }
    else {
      variableSet = false;
    }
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

  public long mDirtyFlags;
}
