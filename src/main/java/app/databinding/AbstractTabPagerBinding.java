/*
 * Declares the base binding for a tabbed pager screen: a tab layout and custom view pager between
 * left and right containers, with separate Lottie animations for the loading and empty states.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.ao.minevel.ui.custom.CustomViewPager;
import renewmain.ButtonAction;
import com.google.android.material.tabs.TabLayout;

public abstract class AbstractTabPagerBinding extends ViewDataBinding {
  /**
   * The only bound variable, non-final so it can be set after inflation.
   */
  public ButtonAction tabAdapter;
  
  public final LottieAnimationView loadingAnimation;
  
  public final LinearLayout leftContainer;
  
  public final LinearLayout rightContainer;
  
  public final TabLayout tabLayout;
  
  public final CustomViewPager viewPager;
  
  public final LottieAnimationView emptyAnimation;
  
  public AbstractTabPagerBinding(Object bindingComponent, View root, LottieAnimationView loadingAnimation, LinearLayout leftContainer, LinearLayout rightContainer, TabLayout tabLayout, CustomViewPager viewPager, LottieAnimationView emptyAnimation) {
    // Zero local observable slots, so no field of this binding is observed for changes.
    super(bindingComponent, root, 0);
    this.loadingAnimation = loadingAnimation;
    this.leftContainer = leftContainer;
    this.rightContainer = rightContainer;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.emptyAnimation = emptyAnimation;
  }
}
