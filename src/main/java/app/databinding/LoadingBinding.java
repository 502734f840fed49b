/*
 * Holds a FrameLayout container and a LottieAnimationView, storing both in the constructor; no
 * variables are bound.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class LoadingBinding
  extends ViewDataBinding {

  public final LottieAnimationView animation;
  public final FrameLayout container;
  
  public LoadingBinding(Object paramObject, View paramView, FrameLayout paramFrameLayout, LottieAnimationView paramLottieAnimationView)
  {
    // Zero observed local fields are declared to the base class.
    super(paramObject, paramView, 0);
    container = paramFrameLayout;
    animation = paramLottieAnimationView;
  }
}
