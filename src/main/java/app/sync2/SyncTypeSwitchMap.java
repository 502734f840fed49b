/*
 * Builds a table that maps each SyncDataType ordinal to a case number from 1 to 6 for switch
 * statements. Each slot is indexed by the constant's ordinal, so whatever ordinal log has, that
 * slot holds 3. Slots for any other constants stay 0. Each assignment catches NoSuchFieldError, so
 * a missing constant leaves its slot at 0 instead of failing class initialization.
 */
package app.sync2;

public abstract class SyncTypeSwitchMap {
    public static final int[] $SwitchMap$app$sync2$SyncDataType;

    static {
        int[] ordinals = new int[SyncDataType.values().length];
        try {
            ordinals[SyncDataType.user.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[SyncDataType.config.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[SyncDataType.log.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[SyncDataType.media.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[SyncDataType.diveData.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[SyncDataType.mediaFile.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$sync2$SyncDataType = ordinals;
    }
}
