/*
 * Concrete OptionsBinding whose bindings change no views. invalidateAll marks the flag 1 and
 * requests a rebind, executeBindings resets it, and hasPendingBindings reports whether it is
 * nonzero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;

public final class OptionsBindingImpl
  extends OptionsBinding
{
  /**
   * Seven keys mapped to slots 1 to 7 for mapBindings.
   */
  public static final SparseIntArray sViewsWithIds;
  /**
   * Zero until invalidateAll runs; the constructor leaves it untouched.
   */
  public long mDirtyFlags;
  static
  {
    SparseIntArray localSparseIntArray = new SparseIntArray();
    sViewsWithIds = localSparseIntArray;
    localSparseIntArray.put(2131362027, 1);
    sViewsWithIds.put(2131362029, 2);
    sViewsWithIds.put(2131362611, 3);
    sViewsWithIds.put(2131362030, 4);
    sViewsWithIds.put(2131362612, 5);
    sViewsWithIds.put(2131362028, 6);
    sViewsWithIds.put(2131361962, 7);
  }
  
  public OptionsBindingImpl(Object paramObject, View paramView, Button paramButton, AppCompatCheckBox paramAppCompatCheckBox1, AppCompatCheckBox paramAppCompatCheckBox2, AppCompatCheckBox paramAppCompatCheckBox3, AppCompatCheckBox paramAppCompatCheckBox4, LinearLayout paramLinearLayout1, LinearLayout paramLinearLayout2) {
    super(paramObject, paramView, paramButton, paramAppCompatCheckBox1, paramAppCompatCheckBox2, paramAppCompatCheckBox3, paramAppCompatCheckBox4, paramLinearLayout1, paramLinearLayout2);
  }
  
  public final void executeBindings()
  {
    // The reset happens under the same lock as the set in invalidateAll.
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
    synchronized (this) {
      mDirtyFlags = 1L;
    } 
    // Called outside the synchronized block, so scheduling runs without holding this object's
    // lock.
    requestRebind();
  }

  public final boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2) {
    return false;
  }

  /**
   * Returns true for every id and stores nothing.
   */
  public final boolean setVariable(int paramInt, Object paramObject) {
    return true;
  }
}
