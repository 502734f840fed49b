package listener;

import android.view.WindowManager;

import androidx.lifecycle.Observer;

import com.ao.minevel.module.underfilter.GL2RealtimeActivity;

/**
 * Watches the vertical-mode flag of the realtime preview screen. Kind 0: while the device is held
 * vertically the window is dimmed to the lowest brightness; otherwise the brightness the window
 * had when it was created is restored.
 */
public final class ActivityObserver implements Observer<Boolean> {
    public final GL2RealtimeActivity activity;
    public final int kind;

    public ActivityObserver(GL2RealtimeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(Boolean vertical) {
        if (kind != 0) return;
        WindowManager.LayoutParams params = activity.windowParams;
        if (params == null) return;
        if (vertical != null && vertical) {
            params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_OFF;
        } else {
            params.screenBrightness = activity.savedBrightness;
        }
        activity.getWindow().setAttributes(params);
    }
}
