package app.dfu.progress;

import android.app.NotificationManager;
import android.content.Context;

import com.ao.minevel.module.hardware.firmware.DfuActivity;

/**
 * Shows the DFU broadcasts relayed by DfuProgressReceiver on its DfuActivity. Completion and errors
 * reaching a paused screen are kept on it and shown by its onResume.
 */
public class DfuProgressListener {
    public final DfuActivity activity;

    public DfuProgressListener(DfuActivity activity) {
        this.activity = activity;
    }

    public void onProgress(int percent) {
        activity.progressBar.setIndeterminate(false);
        activity.progressBar.setProgress(percent);
        activity.percentView.setText(percent + "%");
    }

    public void onCompleted() {
        if (activity.resumed) {
            activity.uiHandler.postDelayed(new DelayedAction(this, 0), 200);
        } else {
            activity.dfuCompleted = true;
        }
    }

    public void onError(String message) {
        if (activity.resumed) {
            activity.showUploadError(message);
            cancelNotification();
        } else {
            activity.dfuError = message;
        }
    }

    /** The DFU service's notification (id 283). */
    void cancelNotification() {
        ((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(283);
    }
}
