/*
 * Holds seven footer views, with no bound variables: five plain views named by position, an
 * overlay, and a ConstraintLayout content holder.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class FooterBinding
  extends ViewDataBinding {
  public final View bottom, left, middle;
  public final ConstraintLayout content;
  public final View overlay;
  public final View right;
  public final View top;
  
  /**
   * Six arguments share the View type, so only their position decides which field each fills: top,
   * middle, left, right, bottom, then overlay after the ConstraintLayout.
   */
  public FooterBinding(Object paramObject, View paramView, View topView, View middleView, View leftView, View rightView, View bottomView, ConstraintLayout constraintLayout, View overlayView) {
    super(paramObject, paramView, 0);
    top = topView;
    middle = middleView;
    left = leftView;
    right = rightView;
    bottom = bottomView;
    content = constraintLayout;
    overlay = overlayView;
  }
}
