/*
 * When run, executes one of four static MiniSelectFragment steps chosen by type: countdown tick,
 * process-done notice, countdown start, or delayed scan start.
 */
package com.ao.minevel.ui.feature.firstSetting;

public final class MiniSelectRunnable implements Runnable {
    public final int type;
    public final MiniSelectFragment fragment;

    public MiniSelectRunnable(final MiniSelectFragment fragment, final int type) {

        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void run() {

        switch (type) { //변수의 값에 따라,
            case 0:
                MiniSelectFragment.tickCountdownUI(fragment);
                return;
            case 1:
                MiniSelectFragment.notifyProcessDone(fragment);
                return;
            case 2:
                MiniSelectFragment.startCountdownUI(fragment);
                return;
            // Type 3, and any value outside 0 to 2, starts the delayed scan step.
            default:
                MiniSelectFragment.startScanUIDelayed(fragment);
                return;
        }
    }
}
