/*
 * Concrete HeaderBinding that accepts one variable, an EcoGuideViewModel under id 37, while its
 * bindings touch no views. invalidateAll raises the 0x2 bit of mDirtyFlags and executeBindings
 * clears the flags. hasPendingBindings reports whether any bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ecoguide.EcoGuideViewModel;

public final class HeaderBindingImpl
  extends HeaderBinding
{
  /**
   * Seventeen keys mapped to slots 1 to 17 for mapBindings.
   */
  public static final SparseIntArray sViewsWithIds;
  /**
   * Zero after construction. Only invalidateAll raises it, to 2 here rather than 1, yet
   * hasPendingBindings treats any nonzero value alike.
   */
  public long mDirtyFlags;
  static
  {
    SparseIntArray localSparseIntArray = new SparseIntArray();
    sViewsWithIds = localSparseIntArray;
    localSparseIntArray.put(2131362211, 1);
    sViewsWithIds.put(2131362207, 2);
    sViewsWithIds.put(2131362203, 3);
    sViewsWithIds.put(2131362204, 4);
    sViewsWithIds.put(2131362205, 5);
    sViewsWithIds.put(2131362206, 6);
    sViewsWithIds.put(2131362212, 7);
    sViewsWithIds.put(2131362209, 8);
    sViewsWithIds.put(2131362213, 9);
    sViewsWithIds.put(2131362150, 10);
    sViewsWithIds.put(2131362214, 11);
    sViewsWithIds.put(2131362210, 12);
    sViewsWithIds.put(2131362215, 13);
    sViewsWithIds.put(2131362151, 14);
    sViewsWithIds.put(2131362201, 15);
    sViewsWithIds.put(2131362200, 16);
    sViewsWithIds.put(2131362202, 17);
  }
  
  public HeaderBindingImpl(Object paramObject, View paramView, LinearLayout paramLinearLayout, TextView paramTextView, ConstraintLayout paramConstraintLayout1, ConstraintLayout paramConstraintLayout2, ImageView paramImageView1, ConstraintLayout paramConstraintLayout3, ImageView paramImageView2, ImageView oxygenIcon, ImageView inflateIcon, ImageView innerCircle, TextView txtGuideTool, TextView txtOxygenSize, TextView txtOxygenTime, TextView txtFlyingTool, TextView txtInflateTime) {
    super(paramObject, paramView, paramLinearLayout, paramTextView, paramConstraintLayout1, paramConstraintLayout2, paramImageView1, paramConstraintLayout3, paramImageView2, oxygenIcon, inflateIcon, innerCircle, txtGuideTool, txtOxygenSize, txtOxygenTime, txtFlyingTool, txtInflateTime);
  }
  
  public final void executeBindings()
  {
    // Clears every bit under the lock and does nothing else, so the views keep whatever state
    // their owners gave them.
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
      mDirtyFlags = 2L;
    } 
    requestRebind();
  }
  
  /**
   * No observed fields exist, so no change notification marks this binding dirty.
   */
  public final boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2) {
    return false;
  }
  
  /**
   * Example: setVariable(37, model) returns true and setVariable(5, model) returns false.
   * setVariable(37, x) throws ClassCastException when x is not an EcoGuideViewModel, while null
   * passes the cast and returns true.
   */
  public final boolean setVariable(int paramInt, Object paramObject) {
    boolean bool = true;
    if (37 == paramInt) {
      // the value is only type-checked, not stored
      EcoGuideViewModel viewModel = (EcoGuideViewModel)paramObject;
    } else {
      bool = false;
    }
    return bool;
  }
}
