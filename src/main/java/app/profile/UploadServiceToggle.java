/*
 * Dialog callback that starts or stops MediaUploadService depending on mode: on start, mode 0
 * launches the service with action DATAUSE, and any other mode stops it. Each branch first asks
 * PrefsHolder.utils whether the service is running, so starting a running service or stopping a
 * stopped one is skipped.
 */
package app.profile;

import android.content.Intent;
import android.os.Build;

import app.units.PrefsHolder;

import com.ao.minevel.data.firebaseStorage.MediaUploadService;
import com.ao.minevel.ui.feature.setting.CloudServiceActivity;

import dialog.DialogCallback;

public final class UploadServiceToggle implements DialogCallback {
    public final int mode;
    public final CloudServiceActivity activity;

    public UploadServiceToggle(CloudServiceActivity cloudServiceActivity, int i) {
        this.mode = i;
        this.activity = cloudServiceActivity;
    }

    private final void releaseResources() {
    }

    private final void resetState() {
    }

    @Override
    public final void cancel() {
        switch (this.mode) {
            case 0:
                this.releaseResources();
                return;
            default:
                this.resetState();
        }
    }

    @Override
    public final void start() {
        CloudServiceActivity cloudServiceActivity = this.activity;
        switch (this.mode) {
            case 0: {
                // If the service is already running, break leaves the switch and start returns
                // without sending a new intent.
                if (PrefsHolder.utils.isMediaUploadServiceRunning(cloudServiceActivity.getApplicationContext())) break;
                Intent intent = new Intent(cloudServiceActivity.getApplicationContext(), MediaUploadService.class);
                intent.setAction("DATAUSE");
                // From API 26 on, the intent goes to a_2.t together with the activity, and earlier
                // versions call startService directly.
                if (Build.VERSION.SDK_INT >= 26) {
                    com.facebook.gamingservices.a_2.t(cloudServiceActivity, intent);
                    return;
                }
                cloudServiceActivity.startService(intent);
                return;
            }
            default: {
                // If the service is not running, there is nothing to stop.
                if (!PrefsHolder.utils.isMediaUploadServiceRunning(cloudServiceActivity.getApplicationContext())) return;
                cloudServiceActivity.stopService(new Intent(cloudServiceActivity.getApplicationContext(), MediaUploadService.class));
            }
        }
    }
}
