/*
 * Holds a confirm button, four AppCompatCheckBox views, and content and footer LinearLayouts, with
 * no bound variables; the constructor only stores references.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;

public abstract class OptionsBinding
  extends ViewDataBinding {

  public final AppCompatCheckBox checkFour;
  public final AppCompatCheckBox checkOne;
  public final AppCompatCheckBox checkThree;
  public final AppCompatCheckBox checkTwo;
  public final LinearLayout contentLayout;
  public final Button confirmButton;
  public final LinearLayout footerLayout;
  
  /**
   * Arguments are the button, then checkboxes one to four in order, then content and footer. The
   * checkboxes and the two layouts share types, so swapping any pair compiles but wires the wrong
   * view.
   */
  public OptionsBinding(Object paramObject, View paramView, Button paramButton, AppCompatCheckBox paramAppCompatCheckBox1, AppCompatCheckBox paramAppCompatCheckBox2, AppCompatCheckBox paramAppCompatCheckBox3, AppCompatCheckBox paramAppCompatCheckBox4, LinearLayout paramLinearLayout1, LinearLayout paramLinearLayout2) {
    super(paramObject, paramView, 0);
    this.confirmButton = paramButton;
    this.checkOne = paramAppCompatCheckBox1;
    this.checkTwo = paramAppCompatCheckBox2;
    this.checkThree = paramAppCompatCheckBox3;
    this.checkFour = paramAppCompatCheckBox4;
    this.contentLayout = paramLinearLayout1;
    this.footerLayout = paramLinearLayout2;
  }
}
