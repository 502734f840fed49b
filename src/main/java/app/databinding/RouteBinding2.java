/*
 * Declares a route screen's binding, with an optional root view, a frame container and a
 * RouteActivity variable. The super call asks for zero observable slots.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ao.minevel.ui.RouteActivity;

public abstract class RouteBinding2 extends ViewDataBinding {
  /**
   * Nullable, unlike frameContainer, so callers must check it before use.
   */
  @Nullable
  public final View rootView;
  @NonNull
  public final FrameLayout frameContainer;

  public RouteActivity activity;

  public RouteBinding2(Object _bindingComponent, View _root
      , View rootView
      , FrameLayout frameContainer
      ) {
    super(_bindingComponent, _root, 0);
    this.rootView = rootView;
    this.frameContainer = frameContainer;
  }
  public abstract void setActivity(@Nullable RouteActivity activity);

}
