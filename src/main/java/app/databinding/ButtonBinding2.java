/*
 * Holds the four views of a button row (the button, a leading icon, a label and a trailing
 * chevron) as final fields set once by the constructor; it observes no data of its own.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ButtonBinding2 extends ViewDataBinding {
  public static final int VIEW_ID;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final ImageView chevronImage;

  static {
    VIEW_ID = 0;
  }

  public ButtonBinding2(Object _bindingComponent, View _root,
      Button actionButton, ImageView iconImage,
      TextView labelText, ImageView chevronImage) {
    // Zero observable local fields, so the base class never has a field change to route for this
    // layout.
    super( _bindingComponent, _root, 0);
    this.actionButton = actionButton;
    this.iconImage = iconImage;
    this.labelText = labelText;
    this.chevronImage = chevronImage;
  }
}
