package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.camera.DiveSessionViewModel;
import app.diving.DivingBaseViewModel;
import com.ao.minevel.ui.feature.onDiving.freeDiving.TextViewOutline;

 /**
  * Holds the free-diving views and two view models, while the concrete subclass does the binding.
  */
 public abstract class FreeDivingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView1;
  @NonNull
  public final ImageView imageView2;
  @NonNull
  public final ImageView imageView3;
  @NonNull
  public final ImageView imageView4;
  @NonNull
  public final TextView textView1;
  @NonNull
  public final TextView textView2;
  @NonNull
  public final TextViewOutline outlinedTextView1;
  @NonNull
  public final TextViewOutline outlinedTextView2;
  @NonNull
  public final ConstraintLayout layoutRow1;
  @NonNull
  public final ConstraintLayout layoutRow2;
  @NonNull
  public final ConstraintLayout layoutRow3;
  @NonNull
  public final FrameLayout frameContainer;
  @NonNull
  public final TextView textView3;
  @NonNull
  public final TextView textView4;
  @NonNull
  public final TextView textView5;
  @NonNull
  public final TextView textView6;
  @NonNull
  public final TextView textView7;
  @NonNull
  public final TextView textView8;
  @NonNull
  public final TextView textView9;
  @NonNull
  public final TextView textView10;
  @NonNull
  public final TextView textView11;
  @NonNull
  public final TextView textView12;
  @NonNull
  public final TextView textView13;
  @NonNull
  public final TextViewOutline outlinedTextView3;
  @NonNull
  public final TextViewOutline outlinedTextView4;
  @NonNull
  public final TextViewOutline outlinedTextView5;
  @NonNull
  public final TextView textView14;
  @NonNull
  public final TextView textView15;

  /**
   * Both models accept null through their setters.
   */
  public DiveSessionViewModel statsModel;
  public DivingBaseViewModel detailModel;

  /**
   * Parameter order must match what the subclass passes. Many neighbours share a type, so
   * swapping, say, textView3 and textView4 still compiles but wires the wrong views.
   */
  public FreeDivingBinding(Object _bindingComponent, View _root
      , ImageView imageView1
      , ImageView imageView2
      , ImageView imageView3
      , ImageView imageView4
      , TextView textView1
      , TextView textView2
      , TextViewOutline outlinedTextView1
      , TextViewOutline outlinedTextView2
      , ConstraintLayout layoutRow1
      , ConstraintLayout layoutRow2
      , ConstraintLayout layoutRow3
      , FrameLayout frameContainer
      , TextView textView3
      , TextView textView4
      , TextView textView5
      , TextView textView6
      , TextView textView7
      , TextView textView8
      , TextView textView9
      , TextView textView10
      , TextView textView11
      , TextView textView12
      , TextView textView13
      , TextViewOutline outlinedTextView3
      , TextViewOutline outlinedTextView4
      , TextViewOutline outlinedTextView5
      , TextView textView14
      , TextView textView15
      ) {
    // 24 is the number of observed local fields, so registration slots run from 0 to 23.
    super(_bindingComponent, _root, 24);
    // Each view is assigned once here. The fields are final and NonNull, so the layout must supply
    // every one of them.
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.outlinedTextView1 = outlinedTextView1;
    this.outlinedTextView2 = outlinedTextView2;
    this.layoutRow1 = layoutRow1;
    this.layoutRow2 = layoutRow2;
    this.layoutRow3 = layoutRow3;
    this.frameContainer = frameContainer;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.textView10 = textView10;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.textView13 = textView13;
    this.outlinedTextView3 = outlinedTextView3;
    this.outlinedTextView4 = outlinedTextView4;
    this.outlinedTextView5 = outlinedTextView5;
    this.textView14 = textView14;
    this.textView15 = textView15;
  }
  public abstract void setStatsModel(@Nullable DiveSessionViewModel statsModel);

  public abstract void setItemModel(@Nullable DivingBaseViewModel detailModel);

}
