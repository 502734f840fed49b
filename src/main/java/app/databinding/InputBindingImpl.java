/*
 * Concrete InputBinding that only tracks a dirty flag and accepts no variables or observed fields.
 * invalidateAll sets the flag to 1 and requests a rebind, and executeBindings clears it without
 * touching views. hasPendingBindings reports the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.ao.minevel.customAnimationBtn.MyLoadingButton;

public final class InputBindingImpl
  extends InputBinding
{
  /**
   * Nine keys mapped to slots 1 to 9 for mapBindings.
   */
  public static final SparseIntArray sViewsWithIds;
  /**
   * Zero until invalidateAll runs, because the constructor does not call it.
   */
  public long mDirtyFlags;
  
  static
  {
    SparseIntArray localSparseIntArray = new SparseIntArray();
    sViewsWithIds = localSparseIntArray;
    localSparseIntArray.put(2131363270, 1);
    sViewsWithIds.put(2131362445, 2);
    sViewsWithIds.put(2131363360, 3);
    sViewsWithIds.put(2131362469, 4);
    sViewsWithIds.put(2131362450, 5);
    sViewsWithIds.put(2131362248, 6);
    sViewsWithIds.put(2131362345, 7);
    sViewsWithIds.put(2131363406, 8);
    sViewsWithIds.put(2131361972, 9);
  }
  
  public InputBindingImpl(Object paramObject, View paramView, MyLoadingButton paramMyLoadingButton, EditText paramEditText, ImageButton paramImageButton, ImageView paramImageView, View paramView2) {
    super(paramObject, paramView, paramMyLoadingButton, paramEditText, paramImageButton, paramImageView, paramView2);
  }
  
  public final void executeBindings()
  {
    // Reset under the lock shared with invalidateAll, so a concurrent set lands either before this
    // reset or after it, never in between.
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
  
  public final boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2) {
    return false;
  }
  
  /**
   * Returns true for any id and ignores the value.
   */
  public final boolean setVariable(int paramInt, Object paramObject) {
    return true;
  }
}
