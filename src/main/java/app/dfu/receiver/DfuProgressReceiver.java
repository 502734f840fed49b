/*
 * Receives broadcasts in one of two modes, set by the constructor used. In mode 0, a broadcast
 * whose data URI names the com.google.android.gms package clears the pending result of the held
 * ServiceHolder and sends message 3 to its manager's handler. It then dismisses the dialog if it
 * is showing and unregisters itself from the stored Context. In mode 1, it takes the single
 * listener in context and the listener that the payload map keeps for the broadcast's device
 * address, and forwards each DFU progress or error broadcast to whichever of them is non-null.
 */
package app.dfu.receiver;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import app.dfu.progress.DelayedAction;
import app.dfu.progress.DfuProgressListener;
import no.nordicsemi.android.error.GattError;

import com.ao.minevel.module.hardware.firmware.DfuActivity;

import java.util.HashMap;

public final class DfuProgressReceiver extends BroadcastReceiver {
    // 0: waits for the Play services package to change, 1: relays DFU progress and error broadcasts
    public final int mode;
    /**
     * In mode 0, this is the Context to unregister from, and it is cleared afterwards; if it is
     * still null when the package broadcast arrives, unregisterReceiver is skipped. In mode 1,
     * this is an optional DfuProgressListener that is notified for every device address.
     */
    public Object context;
    /**
     * In mode 0, this is the constructor argument, whose e and d fields are read as ServiceHolder
     * and Dialog. In mode 1, this is a HashMap from device address to DfuProgressListener, and it
     * must be assigned before the first broadcast because the lookup casts and dereferences it.
     */
    public Object payload;

    /**
     * Relay mode; context and payload start null and are filled in by the caller.
     */
    public DfuProgressReceiver() {
        this.mode = 1;
    }

    /**
     * Package-watch mode; the argument supplies the service holder and dialog used when the
     * package broadcast arrives.
     */
    public DfuProgressReceiver(android.support.v4.media.f ts) {
        this.mode = 0;
        this.payload = ts;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.mode) {
            case 0: {
                // For a URI such as package:com.google.android.gms, the scheme-specific part is
                // com.google.android.gms. With no data the name is null, the equals check fails
                // and the broadcast is ignored.
                Uri payloadData = intent.getData();
                String packageName = payloadData != null ? payloadData.getSchemeSpecificPart() : null;
                if ("com.google.android.gms".equals(packageName)) {
                    android.support.v4.media.f tag = (android.support.v4.media.f) this.payload;
                    ServiceHolder service = (ServiceHolder) tag.e;
                    service.pendingResult.set(null);
                    Handler handler = service.manager.handler;
                    handler.sendMessage(handler.obtainMessage(3));
                    Dialog dialog = (Dialog) tag.d;
                    // The dialog is dismissed only if it is showing, so one that is already
                    // dismissed is left alone.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // Context is nulled under the receiver's lock, so a later matching broadcast
                    // finds it null and does not call unregisterReceiver a second time.
                    synchronized (this) {
                        Context activity = (Context) this.context;
                        if (activity != null) {
                            activity.unregisterReceiver(this);
                        }
                        this.context = null;
                    }
                }
                return;
            }
            default: {
                // This is the key into the payload map; when both listeners exist, each gets the
                // same callback, with the single listener first.
                String deviceAddress = intent.getStringExtra("no.nordicsemi.android.dfu.extra.EXTRA_DEVICE_ADDRESS");
                DfuProgressListener watcherSingle = (DfuProgressListener) this.context;
                DfuProgressListener watcherDual = (DfuProgressListener) ((HashMap) this.payload).get(deviceAddress);
                if (watcherSingle != null || watcherDual != null) {
                    String action = intent.getAction();
                    // Throws NullPointerException for an intent with no action, before any
                    // listener is touched.
                    action.getClass();
                    if (action.equals("no.nordicsemi.android.dfu.broadcast.BROADCAST_PROGRESS")) {
                        // Any value outside -1 to -7 goes to onProgress, so a missing extra
                        // reports progress 0.
                        int code = intent.getIntExtra("no.nordicsemi.android.dfu.extra.EXTRA_DATA", 0);
                        float speed = intent.getFloatExtra("no.nordicsemi.android.dfu.extra.EXTRA_SPEED_B_PER_MS", 0);
                        float avgSpeed = intent.getFloatExtra("no.nordicsemi.android.dfu.extra.EXTRA_AVG_SPEED_B_PER_MS", 0);
                        int currentPart = intent.getIntExtra("no.nordicsemi.android.dfu.extra.EXTRA_PART_CURRENT", 0);
                        int totalParts = intent.getIntExtra("no.nordicsemi.android.dfu.extra.EXTRA_PARTS_TOTAL", 0);
                        switch (code) {
                            // Values -2 to -5 only switch each listener's progress bar to
                            // indeterminate.
                            case -3:
                            case -2:
                            case -4:
                            case -5:
                                if (watcherSingle != null) {
                                    watcherSingle.activity.progressBar.setIndeterminate(true);
                                }
                                if (watcherDual != null) {
                                    watcherDual.activity.progressBar.setIndeterminate(true);
                                    break;
                                }
                                break;
                            case -1:
                                if (watcherSingle != null) {
                                    DfuActivity dfuActivity = watcherSingle.activity;
                                    dfuActivity.progressBar.setIndeterminate(true);
                                    dfuActivity.progressBar.setProgress(10);
                                }
                                if (watcherDual != null) {
                                    DfuActivity dfuActivity = watcherDual.activity;
                                    dfuActivity.progressBar.setIndeterminate(true);
                                    dfuActivity.progressBar.setProgress(10);
                                    break;
                                }
                                break;
                            case -6:
                                if (watcherSingle != null) {
                                    watcherSingle.onCompleted();
                                }
                                if (watcherDual != null) {
                                    watcherDual.onCompleted();
                                    break;
                                }
                                break;
                            // -7 shows Aborted and, 200 ms later, runs DelayedAction mode 1 for
                            // that listener on a Handler bound to the looper of the thread running
                            // onReceive.
                            case -7:
                                if (watcherSingle != null) {
                                    watcherSingle.activity.deviceNameView.setText("Aborted");
                                    new Handler().postDelayed(new DelayedAction(watcherSingle, 1), 200);
                                }
                                if (watcherDual != null) {
                                    watcherDual.activity.deviceNameView.setText("Aborted");
                                    new Handler().postDelayed(new DelayedAction(watcherDual, 1), 200);
                                    break;
                                }
                                break;

                            // Any other value, for example 42, is passed unchanged to onProgress.
                            default:
                                if (watcherSingle != null) {
                                    watcherSingle.onProgress(code);
                                }
                                if (watcherDual != null) {
                                    watcherDual.onProgress(code);
                                    break;
                                }
                                break;
                        }
                    } else if (action.equals("no.nordicsemi.android.dfu.broadcast.BROADCAST_ERROR")) {
                        // EXTRA_ERROR_TYPE picks the GattError parser for the code: 1 uses
                        // parseConnectionError, 3 uses parseDfuRemoteError, and any other value
                        // uses parse, including 0 when the extra is missing.
                        int code = intent.getIntExtra("no.nordicsemi.android.dfu.extra.EXTRA_DATA", 0);
                        int errorType = intent.getIntExtra("no.nordicsemi.android.dfu.extra.EXTRA_ERROR_TYPE", 0);
                        switch (errorType) {
                            case 1:
                                if (watcherSingle != null) {
                                    watcherSingle.onError(GattError.parseConnectionError(code));
                                }
                                if (watcherDual != null) {
                                    watcherDual.onError(GattError.parseConnectionError(code));
                                    break;
                                }
                                break;

                            case 3:
                                if (watcherSingle != null) {
                                    watcherSingle.onError(GattError.parseDfuRemoteError(code));
                                }
                                if (watcherDual != null) {
                                    watcherDual.onError(GattError.parseDfuRemoteError(code));
                                    break;
                                }
                                break;

                            default:
                                if (watcherSingle != null) {
                                    watcherSingle.onError(GattError.parse(code));
                                }
                                if (watcherDual != null) {
                                    watcherDual.onError(GattError.parse(code));
                                    break;
                                }
                                break;
                        }
                    }
                }
                return;
            }
        }
    }
}
