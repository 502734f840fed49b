/*
 * Holds the title, icon, card and root views of one card layout plus a SpinnerState item;
 * subclasses must implement setItem to accept that item.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.ui.renewmain.SpinnerState;

public abstract class CardBinding
  extends ViewDataBinding {
  public final ImageView icon;
  public final CardView card;
  public final ConstraintLayout root;
  public final TextView title;

  public SpinnerState item;
  
  public CardBinding(Object paramObject, View paramView, TextView titleView, ImageView iconView, CardView paramCardView, ConstraintLayout paramConstraintLayout) {
    // The base constructor always receives 2 as the count of observed local fields, fixed here
    // rather than taken from the caller.
    super(paramObject, paramView, 2);
    title = titleView;
    icon = iconView;
    card = paramCardView;
    root = paramConstraintLayout;
  }

  public abstract void setItem(SpinnerState paramSpinnerState);
}
