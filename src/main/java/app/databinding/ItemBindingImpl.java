/*
 * Concrete ItemBinding whose bindings only manage a dirty flag. invalidateAll sets it to 1,
 * executeBindings clears it, and hasPendingBindings reads it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class ItemBindingImpl
  extends ItemBinding
{
  /**
   * Four keys mapped to slots 1 to 4 for mapBindings.
   */
  public static final SparseIntArray sViewsWithIds;
  /**
   * Starts at 0, so a fresh instance reports no pending bindings.
   */
  public long mDirtyFlags;
  
  static
  {
    SparseIntArray localSparseIntArray = new SparseIntArray();
    sViewsWithIds = localSparseIntArray;
    localSparseIntArray.put(2131362059, 1);
    sViewsWithIds.put(2131362178, 2);
    sViewsWithIds.put(2131362451, 3);
    sViewsWithIds.put(2131363279, 4);
  }
  
  public ItemBindingImpl(Object paramObject, View paramView, View paramView1, ImageView paramImageView1, ImageView paramImageView2, RelativeLayout paramRelativeLayout, TextView paramTextView) {
    super(paramObject, paramView, paramView1, paramImageView1, paramImageView2, paramRelativeLayout, paramTextView);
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
    // Runs after the lock is released; the base class later calls executeBindings, which resets
    // the flag.
    requestRebind();
  }
  
  /**
   * Always false: no observable field is registered, so nothing can dirty this binding on its own.
   */
  public final boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2) {
    return false;
  }
  
  public final boolean setVariable(int paramInt, Object paramObject) {
    return true;
  }
}
