/*
 * Gives code typed, final references to the views of a card layout: two icon containers with their
 * image views, a content frame and container, and title, subtitle, content and footer texts.
 * Subclasses pass in views they have already resolved, and the constructor only stores them; no
 * variables or observable values are declared here.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class CardBinding2 extends ViewDataBinding {
  public final ImageView arrow;

  public final FrameLayout contentFrameLayout;

  public final TextView contentText;

  public final ConstraintLayout contentView;

  public final TextView footerText;

  public final ImageView icon;

  public final FrameLayout iconFrameLayout;

  public final ConstraintLayout iconView;

  public final TextView subtitleText;

  public final TextView titleText;

  /**
   * Parameter order differs from field declaration order, so callers must match arguments by
   * position against this signature, not against the field list.
   */
  public CardBinding2(Object _bindingComponent, View _root,
      FrameLayout contentFrameLayout, ImageView arrow, TextView contentText, TextView footerText,
      FrameLayout iconFrameLayout, ImageView icon, TextView titleText, TextView subtitleText,
      ConstraintLayout contentView, ConstraintLayout iconView) {
    // A local field count of zero means this binding tracks no observable fields of its own.
    super(_bindingComponent, _root, 0);
    this.contentFrameLayout = contentFrameLayout;
    this.arrow = arrow;
    this.contentText = contentText;
    this.footerText = footerText;
    this.iconFrameLayout = iconFrameLayout;
    this.icon = icon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.contentView = contentView;
    this.iconView = iconView;
  }
}
