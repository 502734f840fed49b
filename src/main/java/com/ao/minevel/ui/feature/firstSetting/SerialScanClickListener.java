/*
 * Routes a click to SerialScanFragment's scan handler for type 0 and to its cancel handler
 * otherwise.
 */
package com.ao.minevel.ui.feature.firstSetting;

import android.view.View;

public final class SerialScanClickListener implements View.OnClickListener {
    public final int type;
    public final SerialScanFragment fragment;

    public SerialScanClickListener(final SerialScanFragment fragment, final int type) {

        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View targetView) {
        switch (type) {
            case 0: {
                SerialScanFragment.onScanClick(fragment, targetView);
                return;
            }
            // Every nonzero type, not only 1, runs the cancel handler.
            default: {
                SerialScanFragment.onCancelClick(fragment, targetView);
                return;
            }
        }
    }


}
