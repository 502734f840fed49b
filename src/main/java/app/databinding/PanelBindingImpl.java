/*
 * Concrete ActionPanelBinding whose constructor forwards the object and root view plus ten views
 * to the superclass. The views are four RelativeLayouts, an ImageView, a MyLoadingButton and four
 * TextViews, passed in a fixed order. Its bindings only manage a dirty flag: invalidateAll sets it
 * to 1 and requests a rebind, executeBindings clears it, and hasPendingBindings reports it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ao.minevel.customAnimationBtn.MyLoadingButton;

public final class PanelBindingImpl
  extends ActionPanelBinding
{
  /**
   * Fourteen keys mapped to slots 1 to 14 for mapBindings.
   */
  public static final SparseIntArray sViewsWithIds;
  /**
   * Zero after construction, so no bindings are pending until invalidateAll runs.
   */
  public long mDirtyFlags;
  static
  {
    SparseIntArray localSparseIntArray = new SparseIntArray();
    sViewsWithIds = localSparseIntArray;
    localSparseIntArray.put(2131363369, 1);
    sViewsWithIds.put(2131363280, 2);
    sViewsWithIds.put(2131362630, 3);
    sViewsWithIds.put(2131362471, 4);
    sViewsWithIds.put(2131362457, 5);
    sViewsWithIds.put(2131362239, 6);
    sViewsWithIds.put(2131363370, 7);
    sViewsWithIds.put(2131363284, 8);
    sViewsWithIds.put(2131362598, 9);
    sViewsWithIds.put(2131362959, 10);
    sViewsWithIds.put(2131362960, 11);
    sViewsWithIds.put(2131362958, 12);
    sViewsWithIds.put(2131363262, 13);
    sViewsWithIds.put(2131361968, 14);
  }
  
  /**
   * The RelativeLayouts and TextViews share types, so only their order in this call decides which
   * superclass parameter each one reaches.
   */
  public PanelBindingImpl(Object paramObject, View paramView, RelativeLayout paramRelativeLayout1, ImageView paramImageView, RelativeLayout paramRelativeLayout2, MyLoadingButton paramMyLoadingButton, RelativeLayout paramRelativeLayout3, RelativeLayout paramRelativeLayout4, TextView paramTextView1, TextView paramTextView2, TextView paramTextView3, TextView paramTextView4) {
    super(paramObject, paramView, paramRelativeLayout1, paramImageView, paramRelativeLayout2, paramMyLoadingButton, paramRelativeLayout3, paramRelativeLayout4, paramTextView1, paramTextView2, paramTextView3, paramTextView4);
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
   * Returns false because no observable field is registered.
   */
  public final boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2) {
    return false;
  }
  
  /**
   * Returns true for any id without storing the value.
   */
  public final boolean setVariable(int paramInt, Object paramObject) {
    return true;
  }
}
