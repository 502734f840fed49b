/*
 * Lookup table filled once at class load, indexed by Provider ordinal: EMAIL gets 1, GOOGLE 2,
 * FACEBOOK 3 and APPLE 4, and any other constant's slot stays 0.
 */
package app.profile;

import com.ao.minevel.data.Entity.Provider;

// Maps Provider ordinals to switch case indices.
public abstract class EntityProviderMap {
    public static final int[] $SwitchMap$com$ao$minevel$data$Entity$Provider;

    static {
        int[] ordinals = new int[Provider.values().length];
        // Each store has its own try, so a constant missing from Provider at run time raises a
        // NoSuchFieldError that is swallowed, leaving only that slot at 0.
        try {
            ordinals[Provider.EMAIL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[Provider.GOOGLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[Provider.FACEBOOK.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[Provider.APPLE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$ao$minevel$data$Entity$Provider = ordinals;
    }
}
