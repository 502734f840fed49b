/*
 * Declares the views of a settings form for a subclass to bind: two edit texts, twelve
 * linear-layout options and three text views, plus a DivingSettingsViewModel. The constructor
 * stores each view once in a final field, and setting the model is left to the subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.data.config.DivingSettingsViewModel;

 /**
  * Abstract, so only a subclass that implements setViewModel can be created.
  */
 public abstract class EditFormBinding extends ViewDataBinding {
  @NonNull
  public final EditText editText1;
  @NonNull
  public final EditText editText2;
  @NonNull
  public final LinearLayout poorOption;
  @NonNull
  public final LinearLayout poorOptionAlt;
  @NonNull
  public final LinearLayout linearLayout3;
  @NonNull
  public final LinearLayout feetOption;
  @NonNull
  public final LinearLayout freshOption;
  @NonNull
  public final LinearLayout greatOption;
  @NonNull
  public final LinearLayout linearLayout7;
  @NonNull
  public final LinearLayout linearLayout8;
  @NonNull
  public final LinearLayout manualOption;
  @NonNull
  public final LinearLayout metricOption;
  @NonNull
  public final LinearLayout normalOption;
  @NonNull
  public final LinearLayout seaOption;
  @NonNull
  public final TextView textView1;
  @NonNull
  public final TextView textView2;
  @NonNull
  public final TextView textView3;

  /**
   * This field is public, so writing it directly bypasses setViewModel.
   */
  public DivingSettingsViewModel mViewModel;

  public EditFormBinding(Object _bindingComponent, View _root
      , EditText editText1
      , EditText editText2
      , LinearLayout linearLayout1
      , LinearLayout linearLayout2
      , LinearLayout linearLayout3
      , LinearLayout linearLayout4
      , LinearLayout linearLayout5
      , LinearLayout linearLayout6
      , LinearLayout linearLayout7
      , LinearLayout linearLayout8
      , LinearLayout linearLayout9
      , LinearLayout linearLayout10
      , LinearLayout linearLayout11
      , LinearLayout linearLayout12
      , TextView textView1
      , TextView textView2
      , TextView textView3
      ) {
    // 3 tells ViewDataBinding how many observable slots to allocate, so any slot number a subclass
    // registers must stay within 0 to 2.
    super(_bindingComponent, _root, 3);
    this.editText1 = editText1;
    this.editText2 = editText2;
    // The fields are filled by position: linearLayout1 becomes poorOption, linearLayout4 becomes
    // feetOption, linearLayout9 becomes manualOption and so on. The caller must pass the layouts
    // in exactly this order.
    this.poorOption = linearLayout1;
    this.poorOptionAlt = linearLayout2;
    this.linearLayout3 = linearLayout3;
    this.feetOption = linearLayout4;
    this.freshOption = linearLayout5;
    this.greatOption = linearLayout6;
    this.linearLayout7 = linearLayout7;
    this.linearLayout8 = linearLayout8;
    this.manualOption = linearLayout9;
    this.metricOption = linearLayout10;
    this.normalOption = linearLayout11;
    this.seaOption = linearLayout12;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
  }
  public abstract void setViewModel(@Nullable DivingSettingsViewModel viewModel);

}
