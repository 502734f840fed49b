/*
 * Abstract ViewDataBinding base that passes its three constructor arguments straight to the
 * superclass.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BaseBinding
  extends ViewDataBinding {
  
  public BaseBinding(Object paramObject, View paramView, int paramInt) {
    super(paramObject, paramView, paramInt);
  }
}
