/*
 * Sends a click either to MiniHelpFragment's result-dismiss handler or to its email handler,
 * depending on type.
 */
package com.ao.minevel.ui.feature.firstSetting;

import android.view.View;

public final class MiniHelpClickListener implements View.OnClickListener {
    public final int type;
    public final MiniHelpFragment fragment;

    public MiniHelpClickListener(final MiniHelpFragment fragment, final int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View targetView) {
        switch (type) {
            case 0:
                MiniHelpFragment.handleResultDismiss(fragment, targetView);
                return;
            // Any type other than 0 runs the email handler.
            default:
                MiniHelpFragment.handleEmailClick(fragment, targetView);
                return;
        }
    }
}
