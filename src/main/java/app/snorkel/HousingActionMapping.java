/*
 * Builds an array indexed by Action ordinal when the class loads, giving 1, 2 or 3 for Btn1Click,
 * Btn2Click and Btn3Click and 0 for any other constant. A switch over Action can then branch on
 * these fixed numbers.
 */
package app.snorkel;

import com.ao.minevel.ui.feature.onDiving.housingclick.Action;

public abstract class HousingActionMapping {
    // Lookup table used by switch statements over Action
    public static final int[] $SwitchMap$com$ao$minevel$ui$feature$onDiving$housingclick$Action;

    static {
        int[] ordinals = new int[Action.values().length];
        // Each assignment is guarded on its own, so a constant absent at run time leaves its slot
        // at 0 instead of failing class setup.
        try {
            ordinals[Action.Btn1Click.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[Action.Btn2Click.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[Action.Btn3Click.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$ao$minevel$ui$feature$onDiving$housingclick$Action = ordinals;
    }
}
