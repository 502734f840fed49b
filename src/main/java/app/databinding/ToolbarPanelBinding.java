/*
 * Abstract base that stores typed references to a panel's action button, divider, four icons and
 * left, center and right linear layouts. The constructor only assigns the views a subclass such as
 * ContentPanelBinding passes in, in parameter order.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ToolbarPanelBinding extends ViewDataBinding {
  public final Button actionButton;

  public final View divider;

  public final ImageView iconOne;

  public final ImageView iconTwo;

  public final ImageView iconThree;

  public final ImageView iconFour;

  public final LinearLayout leftPanel;

  public final LinearLayout centerPanel;

  public final LinearLayout rightPanel;

  public ToolbarPanelBinding(Object _bindingComponent, View _root,
      Button actionButton, View divider, ImageView iconOne, ImageView iconTwo, ImageView iconThree,
      ImageView iconFour, LinearLayout leftPanel, LinearLayout centerPanel,
      LinearLayout rightPanel) {
    // Zero local fields means this base tracks no observable values.
    super(_bindingComponent, _root, 0);
    this.actionButton = actionButton;
    this.divider = divider;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.iconFour = iconFour;
    this.leftPanel = leftPanel;
    this.centerPanel = centerPanel;
    this.rightPanel = rightPanel;
  }
}
