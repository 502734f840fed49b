/*
 * Holds the views of a header layout and declares no variable; the constructor only stores the
 * references. The views are a root LinearLayout, a label, start, end and bottom panels, and start
 * and end icons. There are also three more icons and five text views whose names refer to guide,
 * oxygen, flying and inflate values.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class HeaderBinding extends ViewDataBinding {
  public final ImageView iconEnd, iconStart;
  public final TextView label;
  public final LinearLayout root;
  public final ConstraintLayout panelBottom;
  public final ConstraintLayout panelEnd;
  public final ConstraintLayout panelStart;
  public final ImageView oxygenIcon, inflateIcon, innerCircle;
  public final TextView txtGuideTool, txtOxygenSize, txtOxygenTime, txtFlyingTool, txtInflateTime;

  /**
   * Parameter order differs from field order: the end panel comes before the start icon, and the
   * bottom panel before the end icon. Same-typed arguments must therefore be passed in exactly
   * this sequence.
   */
  public HeaderBinding(Object paramObject, View paramView, LinearLayout layout, TextView textView, ConstraintLayout startConstraintLayout, ConstraintLayout endConstraintLayout, ImageView startIcon, ConstraintLayout bottomConstraintLayout, ImageView endIconImg, ImageView oxygenIcon, ImageView inflateIcon, ImageView innerCircle, TextView txtGuideTool, TextView txtOxygenSize, TextView txtOxygenTime, TextView txtFlyingTool, TextView txtInflateTime) {
    super(paramObject, paramView, 0);
    root = layout;
    label = textView;
    panelStart = startConstraintLayout;
    panelEnd = endConstraintLayout;
    iconStart = startIcon;
    panelBottom = bottomConstraintLayout;
    iconEnd = endIconImg;
    this.oxygenIcon = oxygenIcon;
    this.inflateIcon = inflateIcon;
    this.innerCircle = innerCircle;
    this.txtGuideTool = txtGuideTool;
    this.txtOxygenSize = txtOxygenSize;
    this.txtOxygenTime = txtOxygenTime;
    this.txtFlyingTool = txtFlyingTool;
    this.txtInflateTime = txtInflateTime;
  }
}
