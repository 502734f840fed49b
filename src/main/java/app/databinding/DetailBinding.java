/*
 * Holds the views of a detail screen together with an FdTimerViewModel. The views are three
 * buttons, an image, header, body and footer ConstraintLayouts, a toolbar, a scroll view, left,
 * right and bottom LinearLayouts, and a shadow view. It also holds six numbered texts with their
 * separators, plus four texts named for surface, duration, max and avg. The constructor only
 * stores references, and setViewModel is left to subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.diving2.FdTimerViewModel;

public abstract class DetailBinding extends ViewDataBinding {
  public final ConstraintLayout body;
  
  public final ConstraintLayout footer;
  
  public final ConstraintLayout header;
  
  public final ImageView image;
  
  public final LinearLayout bottomBar;
  
  public final LinearLayout leftPanel;
  
  public final LinearLayout rightPanel;
  
  public final Button primaryButton, secondaryButton, tertiaryButton;
  
  public final ScrollView scroll;
  
  public final View separatorFive, separatorFour, separatorOne, separatorThree, separatorTop, separatorTwo;
  
  public final View shadow;
  
  public final RelativeLayout toolbar;
  
  public final TextView textFive, textFour, textOne, textSix, textThree, textTwo;

  public final TextView textSurface, textDuration, textMax, textAvg;
  
  /**
   * Not final and not set by the constructor, so it stays null until assigned, for example through
   * a subclass's setViewModel.
   */
  public FdTimerViewModel viewModel;
  
  /**
   * Arguments arrive in a different order from the field declarations. A caller that swaps two
   * views of the same type, such as textOne and textTwo, two separators or two ConstraintLayouts,
   * still compiles but wires the wrong view.
   */
  public DetailBinding(Object paramObject, View paramView, Button primaryButton, Button secondaryButton, Button tertiaryButton, ImageView image, ConstraintLayout header, LinearLayout leftPanel, LinearLayout rightPanel, View separatorTop, TextView textOne, View separatorOne, TextView textTwo, View separatorTwo, TextView textThree, View separatorThree, TextView textFour, View separatorFour, TextView textFive, View separatorFive, TextView textSix, ConstraintLayout body, RelativeLayout toolbar, View shadow, LinearLayout bottomBar, ScrollView scroll, ConstraintLayout footer, TextView textSurface, TextView textDuration, TextView textMax, TextView textAvg) {
    // 6 goes to the base constructor as the number of observed local fields, so the base class
    // reserves six observer slots for a subclass to use.
    super(paramObject, paramView, 6);
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.tertiaryButton = tertiaryButton;
    this.image = image;
    this.header = header;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.separatorTop = separatorTop;
    this.textOne = textOne;
    this.separatorOne = separatorOne;
    this.textTwo = textTwo;
    this.separatorTwo = separatorTwo;
    this.textThree = textThree;
    this.separatorThree = separatorThree;
    this.textFour = textFour;
    this.separatorFour = separatorFour;
    this.textFive = textFive;
    this.separatorFive = separatorFive;
    this.textSix = textSix;
    this.body = body;
    this.toolbar = toolbar;
    this.shadow = shadow;
    this.bottomBar = bottomBar;
    this.scroll = scroll;
    this.footer = footer;
    this.textSurface = textSurface;
    this.textDuration = textDuration;
    this.textMax = textMax;
    this.textAvg = textAvg;
  }
  
  public abstract void setViewModel(FdTimerViewModel paramFdTimerViewModel);
}
