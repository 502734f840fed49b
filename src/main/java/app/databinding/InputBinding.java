/*
 * Holds an input row with no bound variables: an EditText, an icon, a clear ImageButton, a divider
 * and a MyLoadingButton used as the submit button.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.ao.minevel.customAnimationBtn.MyLoadingButton;

public abstract class InputBinding
  extends ViewDataBinding {

  public final EditText input;
  public final ImageView icon;
  public final ImageButton clearButton;
  public final MyLoadingButton submitButton;
  public final View divider;
  
  /**
   * The submit button comes first in the arguments, before the EditText, unlike the field
   * declarations.
   */
  public InputBinding(Object paramObject, View paramView, MyLoadingButton paramMyLoadingButton, EditText paramEditText, ImageButton paramImageButton, ImageView paramImageView, View paramView2) {
    super(paramObject, paramView, 0);
    submitButton = paramMyLoadingButton;
    input = paramEditText;
    clearButton = paramImageButton;
    icon = paramImageView;
    divider = paramView2;
  }
}
