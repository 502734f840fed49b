/*
 * Abstract binding that exposes four InfoBinding buttons and a HorizontalSeekBar, plus a settings
 * model variable whose setter subclasses implement.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.data.config.DivingSettingsViewModel;

import com.ao.minevel.customAnimationBtn.HorizontalSeekBar;

public abstract class SeekBarBinding extends ViewDataBinding {

    public DivingSettingsViewModel model;

    public final InfoBinding firstButton;

    public final InfoBinding secondButton;

    public final InfoBinding thirdButton;

    public final InfoBinding fourthButton;

    public final HorizontalSeekBar seekBar;

    public SeekBarBinding(Object _bindingComponent, View _root, InfoBinding firstButton, InfoBinding secondButton, InfoBinding thirdButton, InfoBinding fourthButton, HorizontalSeekBar seekBar) {
        // Reserves 13 observable slots for a subclass to register sources under.
        super(_bindingComponent, _root, 13);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.seekBar = seekBar;
    }

    public abstract void setModel(DivingSettingsViewModel model);
}
