/*
 * Base for a layout with two labelled vertical seek bars. It holds the labels and bars as final
 * fields and keeps a DivingSettingsViewModel in mSettingsViewModel. It tells ViewDataBinding it
 * observes 8 local fields, so a subclass has observer slots 0 to 7 to register into.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ao.minevel.customAnimationBtn.VerticalSeekBar;
import app.data.config.DivingSettingsViewModel;

public abstract class SeekBarBindingBase extends ViewDataBinding {
   public DivingSettingsViewModel mSettingsViewModel;
   public final TextView leftLabel;
   public final TextView rightLabel;
   public final VerticalSeekBar leftSeekBar;
   public final VerticalSeekBar rightSeekBar;

   public SeekBarBindingBase(Object dataBindingComponent, View view,
      TextView textView, TextView textView2, VerticalSeekBar verticalSeekBar,
      VerticalSeekBar verticalSeekBar2) {
      super(dataBindingComponent, view, 8);
      this.leftLabel = textView;
      this.rightLabel = textView2;
      this.leftSeekBar = verticalSeekBar;
      this.rightSeekBar = verticalSeekBar2;
   }

   /**
    * Each concrete binding defines how a new model is stored and turned into a rebind.
    */
   public abstract void setViewModel(DivingSettingsViewModel DivingSettingsViewModel);
}
