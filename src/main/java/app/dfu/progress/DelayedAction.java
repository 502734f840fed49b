package app.dfu.progress;

import android.widget.Toast;

/** Runs on the screen shortly after a DFU event: 0 shows the completion, 1 the abort. */
public final class DelayedAction implements Runnable {
    private final DfuProgressListener listener;
    private final int kind;

    public DelayedAction(DfuProgressListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        listener.cancelNotification();
        if (kind == 0) {
            listener.activity.showUploadComplete();
        } else {
            listener.activity.uploading = false;
            Toast.makeText(listener.activity, "Uploading of the application has been canceled", Toast.LENGTH_SHORT).show();
        }
    }
}
