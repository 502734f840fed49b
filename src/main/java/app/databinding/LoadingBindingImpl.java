/*
 * Concrete LoadingBinding that tracks only a dirty flag: invalidateAll sets it to 1 and requests a
 * rebind, and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;

public final class LoadingBindingImpl
  extends LoadingBinding
{
  /**
   * A single key mapped to slot 1, the only slot the table names.
   */
  public static final SparseIntArray sViewsWithIds;
  /**
   * Zero after construction; hasPendingBindings is true only between invalidateAll and the next
   * executeBindings.
   */
  public long mDirtyFlags;
  static
  {
    SparseIntArray localSparseIntArray = new SparseIntArray();
    sViewsWithIds = localSparseIntArray;
    localSparseIntArray.put(2131362686, 1);
  }
  
  public LoadingBindingImpl(Object paramObject, View paramView, FrameLayout paramFrameLayout, LottieAnimationView paramLottieAnimationView) {
    super(paramObject, paramView, paramFrameLayout, paramLottieAnimationView);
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
  
  public final boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2) {
    return false;
  }
  
  /**
   * Accepts any id by returning true but keeps no value.
   */
  public final boolean setVariable(int paramInt, Object paramObject) {
    return true;
  }
}
