/*
 * Concrete ViewDataBinding with no view fields or variables. It keeps a dirty flag that
 * invalidateAll sets to 1 and executeBindings clears, and it otherwise accepts whatever the caller
 * passes.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public final class SettingsBindingImpl
  extends ViewDataBinding
{
  /**
   * Nine keys mapped to slots 1 to 9 for mapBindings.
   */
  public static final SparseIntArray sViewsWithIds;
  public long mDirtyFlags;
  static
  {
    SparseIntArray localSparseIntArray = new SparseIntArray();
    sViewsWithIds = localSparseIntArray;
    localSparseIntArray.put(2131362431, 1);
    sViewsWithIds.put(2131362617, 2);
    sViewsWithIds.put(2131363281, 3);
    sViewsWithIds.put(2131363282, 4);
    sViewsWithIds.put(2131363283, 5);
    sViewsWithIds.put(2131362961, 6);
    sViewsWithIds.put(2131362610, 7);
    sViewsWithIds.put(2131363285, 8);
    sViewsWithIds.put(2131363286, 9);
  }
  
  /**
   * The caller chooses the observed-field count passed to the base class, unlike the other
   * bindings here, which fix it.
   */
  public SettingsBindingImpl(Object paramObject, View paramView, int paramInt) {
    super(paramObject, paramView, paramInt);
  }
  
  public final void executeBindings()
  {
    synchronized (this) {
      mDirtyFlags = 0L;
      return;
    }
  }
  
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0L)
        return true;
      return false;
    } 
  }
  
  public final void invalidateAll() {
    synchronized (this)
    {
      mDirtyFlags = 1L;
    } 
    requestRebind();
  }

  /**
   * Always false; no observed field can mark this binding dirty.
   */
  public final boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2) {
    return false;
  }

  public final boolean setVariable(int paramInt, Object paramObject) {
    return true;
  }
}
