/*
 * Abstract binding for a settings layout with one button, four switches and two text views, stored
 * as final fields in the order the constructor receives them. It declares no variables and passes
 * zero observed fields to ViewDataBinding, so this class registers no observable fields itself.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

public abstract class SwitchSettingsBinding extends ViewDataBinding {

    public final AppCompatButton mButton;
    public final SwitchCompat mSwitchA;
    public final SwitchCompat mSwitchB;
    public final SwitchCompat mSwitchC;
    public final SwitchCompat mSwitchD;
    public final TextView mTextA;
    public final TextView mTextB;

    public SwitchSettingsBinding(Object obj, View view, AppCompatButton button, SwitchCompat switchA, SwitchCompat switchB, SwitchCompat switchC, SwitchCompat switchD, TextView textA, TextView textB) {
        super(obj, view, 0);
        this.mButton = button;
        this.mSwitchA = switchA;
        this.mSwitchB = switchB;
        this.mSwitchC = switchC;
        this.mSwitchD = switchD;
        this.mTextA = textA;
        this.mTextB = textB;
    }
}
