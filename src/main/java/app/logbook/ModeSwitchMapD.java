/*
 * Maps each DiveType ordinal to a switch case number: Scuba to 1, Free to 2, remaining constants
 * to 0.
 */
package app.logbook;

import app.ui.renewmain.DiveType;

/**
 * Maps DiveType ordinals to switch case indices.
 */
public abstract class ModeSwitchMapD {
    public static final int[] $SwitchMap$app$ui$renewmain$DiveType;

    static {
        int[] ordinals = new int[DiveType.values().length];
        try {
            // NoSuchFieldError is swallowed so that an absent constant simply leaves a 0 slot.
            ordinals[DiveType.Scuba.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[DiveType.Free.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$ui$renewmain$DiveType = ordinals;
    }
}
