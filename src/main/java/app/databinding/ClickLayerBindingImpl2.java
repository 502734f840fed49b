/*
 * Binds a layout holding a FrameLayout and a ClickViewLayer. The public constructor collects the
 * views with mapBindings, and the private one keeps the ClickViewLayer and marks the binding
 * dirty. executeBindings then passes that layer and TRUE to ClickViewLayer.initPortrait whenever
 * the 0x1 bit of mDirtyFlags is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;

import com.ao.minevel.ui.feature.onDiving.housingclick.ClickViewLayer;

public final class ClickLayerBindingImpl2
  extends BaseBinding
{
  /**
   * mapBindings fills slots 2 to 10 of the 11-slot array from these keys; slots 0 and 1 are not
   * listed and are read by the private constructor as the FrameLayout and the ClickViewLayer.
   */
  public static final SparseIntArray sViewsWithIds;
  /**
   * All bits are set at first; the constructor's invalidateAll replaces this with 1.
   */
  public long mDirtyFlags = -1L;
  
  public final ClickViewLayer clickLayer;
  
  static
  {
    SparseIntArray localSparseIntArray = new SparseIntArray();
    sViewsWithIds = localSparseIntArray;
    localSparseIntArray.put(2131363358, 2);
    sViewsWithIds.put(2131363336, 3);
    sViewsWithIds.put(2131363291, 4);
    sViewsWithIds.put(2131362973, 5);
    sViewsWithIds.put(2131362470, 6);
    sViewsWithIds.put(2131363357, 7);
    sViewsWithIds.put(2131362597, 8);
    sViewsWithIds.put(2131362600, 9);
    sViewsWithIds.put(2131362599, 10);
  }
  
  public ClickLayerBindingImpl2(View paramView, DataBindingComponent paramDataBindingComponent)
  {
    this(paramDataBindingComponent, paramView, mapBindings(paramDataBindingComponent, paramView, 11, null, sViewsWithIds));
  }
  
  private ClickLayerBindingImpl2(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject) {
    super(paramDataBindingComponent, paramView, 0);
    ClickViewLayer localClickViewLayer = (ClickViewLayer)paramArrayOfObject[1];
    clickLayer = localClickViewLayer;
    localClickViewLayer.setTag(null);
    ((FrameLayout)paramArrayOfObject[0]).setTag(null);
    setRootTag(paramView);
    invalidateAll();
  }
  
  public final void executeBindings()
  {
    long l;
    synchronized (this) {
      l = mDirtyFlags;
      mDirtyFlags = 0L;
    } 
    // Example: after invalidateAll, l is 1 and 1 & 1 is nonzero, so initPortrait runs once; a
    // later pass without a new invalidation reads 0 and skips it.
    if ((l & 0x1L) != 0L)
      ClickViewLayer.initPortrait(clickLayer, Boolean.TRUE);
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
  
  public final boolean setVariable(int paramInt, Object paramObject) {
    return true;
  }
}
