package dfu;

import com.ao.minevel.module.hardware.firmware.DfuActivity;

/**
 * Delayed steps of the update screen: 0 ends the wait after the mini was disconnected, 1 starts the
 * update (the mini is in DFU mode by then), 2 retries a failed update up to three times, then closes.
 */
public final class DfuActivityTask implements Runnable {
    private final DfuActivity activity;
    private final int kind;

    public DfuActivityTask(DfuActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            activity.progressBar.setIndeterminate(false);
        } else if (kind == 1) {
            activity.onUploadClicked(null);
        } else if (activity.retryCount++ < 3) {
            activity.onUploadClicked(null);
        } else {
            activity.finish();
        }
    }
}
