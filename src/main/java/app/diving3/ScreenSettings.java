package app.diving3;

import android.content.Context;

/**
 * What a diving presenter needs from the activity that hosts it: a context, the UI thread, the
 * screen brightness and the vibrator. The diving activities implement these under different
 * names (getState or displayMode or getScreenType for the brightness level; requestBrightness,
 * onDisplayModeChanged, onStatusChanged or onStateChanged to set it; runAsync, requestVibration,
 * startVibration or onReady to vibrate). Each default below passes on to the next name, so
 * whichever one an activity overrides is the one reached.
 */
public interface ScreenSettings {

    void runOnUiThread(Runnable action);

    default Context getContext() {
        return hostContext();
    }

    default Context hostContext() {
        return (Context) this;
    }

    default Context getDiveContext() {
        return getContext();
    }

    /** Current brightness level (0..255). */
    default int getBrightness() {
        return getScreenType();
    }

    default int currentLevel() {
        return getBrightness();
    }

    default int getScreenType() {
        return displayMode();
    }

    default int displayMode() {
        return getState();
    }

    default int getState() {
        return 255;
    }

    /** Sets the brightness level (0..255). */
    default void updateStatus(int level) {
        onStatusChanged(level);
    }

    default void onStatusChanged(int level) {
        onStateChanged(level);
    }

    default void onStateChanged(int level) {
        onDisplayModeChanged(level);
    }

    default void onDisplayModeChanged(int level) {
        requestBrightness(level);
    }

    default void requestBrightness(int level) {
    }

    /** Vibrates once for an alarm. */
    default void refreshUi() {
        startVibration();
    }

    default void startVibration() {
        requestVibration();
    }

    default void requestVibration() {
        runAsync();
    }

    default void runAsync() {
        onReady();
    }

    default void onReady() {
    }
}
