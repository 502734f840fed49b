/*
 * Holds the views of a camera preview layout, with no bound variables: a PreviewView, a
 * FrameLayout container, cancel and confirm buttons, overlay and focus-ring views, and hint and
 * status texts.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.databinding.ViewDataBinding;

public abstract class PreviewBinding
  extends ViewDataBinding {
  
  public static final int defaultMode = 0;
  public final FrameLayout cameraContainer;
  public final Button cancelButton;
  public final Button confirmButton;
  public final View focusRing;
  public final TextView hint;
  public final View overlay;
  public final PreviewView preview;
  public final TextView status;
  
  /**
   * The argument order is cancel, confirm, overlay, container, focus ring, preview, hint, status.
   * Overlay and focus ring are both plain Views, and hint and status are both TextViews, so only
   * position tells them apart.
   */
  public PreviewBinding(Object paramObject, View paramView, Button paramButton1, Button paramButton2, View paramView2, FrameLayout paramFrameLayout, View paramView3, PreviewView paramPreviewView, TextView paramTextView1, TextView paramTextView2) {
    super(paramObject, paramView, 0);
    cancelButton = paramButton1;
    confirmButton = paramButton2;
    overlay = paramView2;
    cameraContainer = paramFrameLayout;
    focusRing = paramView3;
    preview = paramPreviewView;
    hint = paramTextView1;
    status = paramTextView2;
  }
}
