/*
 * When run, starts scanning in SerialScanFragment for type 0 and stops it for any other type.
 */
package com.ao.minevel.ui.feature.firstSetting;

public final class SerialScanRunnable implements Runnable {
    public final int type;
    public final SerialScanFragment fragment;

    public SerialScanRunnable(final SerialScanFragment fragment, final int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                SerialScanFragment.startScanning(fragment);
                return;
            default:
                SerialScanFragment.stopScanning(fragment);
                return;
        }
    }
}
