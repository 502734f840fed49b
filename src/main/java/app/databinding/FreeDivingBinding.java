/*
 * Declares the views of a free-diving screen for a subclass to bind: image views, text views,
 * outlined text views, three constraint-layout panels and a frame. It also holds two models, a
 * DiveSessionViewModel and a DivingBaseViewModel. The constructor stores each view once in a final
 * field and reserves 24 observable slots. Setting either model is left to the subclass through two
 * abstract setters.
 */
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
import diving.DivingBaseViewModel;
import com.ao.minevel.ui.feature.onDiving.freeDiving.TextViewOutline;

 /**
  * Cannot be created directly; a subclass must supply setStatsModel and setItemModel.
  */
 public abstract class FreeDivingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView levelIcon;
  @NonNull
  public final ImageView statusIcon;
  @NonNull
  public final ImageView levelFill;
  @NonNull
  public final ImageView levelRest;
  @NonNull
  public final TextView depthText;
  @NonNull
  public final TextView detailText;
  @NonNull
  public final TextViewOutline minutesText;
  @NonNull
  public final TextViewOutline secondsText;
  @NonNull
  public final ConstraintLayout countPanel;
  @NonNull
  public final ConstraintLayout modePanel;
  @NonNull
  public final ConstraintLayout alphaPanel;
  @NonNull
  public final FrameLayout infoBox;
  @NonNull
  public final TextView valueText;
  @NonNull
  public final TextView labelText;
  @NonNull
  public final TextView temperatureText;
  @NonNull
  public final TextView ratioText;
  @NonNull
  public final TextView alertText;
  @NonNull
  public final TextView summaryText;
  @NonNull
  public final TextView durationText;
  @NonNull
  public final TextView captionText;
  @NonNull
  public final TextView subtitleText;
  @NonNull
  public final TextView tagText;
  @NonNull
  public final TextView headingText;
  @NonNull
  public final TextViewOutline readingText;
  @NonNull
  public final TextViewOutline decimalPointText;
  @NonNull
  public final TextViewOutline tenthsText;
  @NonNull
  public final TextView pressureText;
  @NonNull
  public final TextView titleText;

  /**
   * Both model fields are public and mutable, so writing them directly skips whatever the subclass
   * setters do.
   */
  public DiveSessionViewModel mStatsModel;
  public DivingBaseViewModel mItemModel;

  /**
   * Parameter order must match what the subclass passes. Many neighbours share a type, so
   * swapping, say, valueText and labelText still compiles but wires the wrong views.
   */
  public FreeDivingBinding(Object _bindingComponent, View _root
      , ImageView levelIcon
      , ImageView statusIcon
      , ImageView levelFill
      , ImageView levelRest
      , TextView depthText
      , TextView detailText
      , TextViewOutline minutesText
      , TextViewOutline secondsText
      , ConstraintLayout countPanel
      , ConstraintLayout modePanel
      , ConstraintLayout alphaPanel
      , FrameLayout infoBox
      , TextView valueText
      , TextView labelText
      , TextView temperatureText
      , TextView ratioText
      , TextView alertText
      , TextView summaryText
      , TextView durationText
      , TextView captionText
      , TextView subtitleText
      , TextView tagText
      , TextView headingText
      , TextViewOutline readingText
      , TextViewOutline decimalPointText
      , TextViewOutline tenthsText
      , TextView pressureText
      , TextView titleText
      ) {
    // 24 sets the number of observable slots ViewDataBinding allocates, so any slot number a
    // subclass registers must stay within 0 to 23.
    super(_bindingComponent, _root, 24);
    this.levelIcon = levelIcon;
    this.statusIcon = statusIcon;
    this.levelFill = levelFill;
    this.levelRest = levelRest;
    this.depthText = depthText;
    this.detailText = detailText;
    this.minutesText = minutesText;
    this.secondsText = secondsText;
    this.countPanel = countPanel;
    this.modePanel = modePanel;
    this.alphaPanel = alphaPanel;
    this.infoBox = infoBox;
    this.valueText = valueText;
    this.labelText = labelText;
    this.temperatureText = temperatureText;
    this.ratioText = ratioText;
    this.alertText = alertText;
    this.summaryText = summaryText;
    this.durationText = durationText;
    this.captionText = captionText;
    this.subtitleText = subtitleText;
    this.tagText = tagText;
    this.headingText = headingText;
    this.readingText = readingText;
    this.decimalPointText = decimalPointText;
    this.tenthsText = tenthsText;
    this.pressureText = pressureText;
    this.titleText = titleText;
  }
  /**
   * Abstract; the subclass decides which views the session model drives.
   */
  public abstract void setStatsModel(@Nullable DiveSessionViewModel statsModel);

  /**
   * The second model setter, also implemented by the subclass.
   */
  public abstract void setItemModel(@Nullable DivingBaseViewModel detailModel);

}
