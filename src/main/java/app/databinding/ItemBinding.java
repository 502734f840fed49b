/*
 * Holds a list item's views, with no bound variables: a background view, start and end images, a
 * RelativeLayout container and a label.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ItemBinding
  extends ViewDataBinding {
  
  public final View background;
  
  public final ImageView imageEnd, imageStart;
  
  public final RelativeLayout container;
  
  public final TextView label;
  
  /**
   * imageStart is taken before imageEnd even though the fields declare imageEnd first.
   */
  public ItemBinding(Object paramObject, View paramView, View backgroundView, ImageView imageStart, ImageView imageEnd, RelativeLayout container, TextView label) {
    super(paramObject, paramView, 0);
    background = backgroundView;
    this.imageStart = imageStart;
    this.imageEnd = imageEnd;
    this.container = container;
    this.label = label;
  }
}
