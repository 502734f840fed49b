/*
 * Holds an image, a progress bar, a container, and title and subtitle text views. It also carries
 * title, subtitle and icon values, which subclasses set through the three abstract setters.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class InfoBinding
  extends ViewDataBinding {
  public final ImageView image;
  
  public final ProgressBar progress;
  
  public final RelativeLayout container;
  
  /**
   * title, icon and subtitle are not assigned in the constructor and start null.
   */
  public String title;
  
  public final TextView titleView;
  
  public Drawable icon;
  public String subtitle;
  public final TextView subtitleView;
  
  /**
   * Both TextViews come last, titleView before subtitleView.
   */
  public InfoBinding(Object paramObject, View paramView, ImageView image, ProgressBar progress, RelativeLayout container, TextView titleView, TextView subtitleView) {
    super(paramObject, paramView, 0);
    this.image = image;
    this.progress = progress;
    this.container = container;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }


  public abstract void setTitle(String paramString);
  
  public abstract void setIcon(Drawable paramDrawable);
  
  public abstract void setSubtitle(String paramString);

}
