/*
 * Concrete FooterBinding with no variables. invalidateAll sets the dirty flag, and executeBindings
 * clears it without touching any view. hasPendingBindings reports whether the flag is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class FooterBindingImpl
  extends FooterBinding
{
  /**
   * Maps nine keys to slots 1 through 9 of a binding array.
   */
  public static final SparseIntArray sViewsWithIds;
  /**
   * Zero after construction, so hasPendingBindings is false until invalidateAll runs.
   */
  public long mDirtyFlags;
  static {
    SparseIntArray localSparseIntArray = new SparseIntArray();
    sViewsWithIds = localSparseIntArray;
    localSparseIntArray.put(2131362034, 1);
    sViewsWithIds.put(2131361879, 2);
    sViewsWithIds.put(2131362194, 3);
    sViewsWithIds.put(2131362193, 4);
    sViewsWithIds.put(2131362109, 5);
    sViewsWithIds.put(2131362108, 6);
    sViewsWithIds.put(2131362107, 7);
    sViewsWithIds.put(2131363212, 8);
    sViewsWithIds.put(2131361945, 9);
  }
  
  public FooterBindingImpl(Object paramObject, View paramView, View paramView1, View paramView2, View paramView3, View paramView4, View paramView5, ConstraintLayout paramConstraintLayout, View paramView6) {
    super(paramObject, paramView, paramView1, paramView2, paramView3, paramView4, paramView5, paramConstraintLayout, paramView6);
  }
  
  public final void executeBindings()
  {
    // The flag is cleared under the same lock that invalidateAll uses to set it.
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
    // Called outside the lock; it asks the base class to schedule a pass that ends in
    // executeBindings.
    requestRebind();
  }
  
  public final boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2) {
    return false;
  }
  
  /**
   * Returns true for any id and value and stores nothing.
   */
  public final boolean setVariable(int paramInt, Object paramObject) {
    return true;
  }
}
