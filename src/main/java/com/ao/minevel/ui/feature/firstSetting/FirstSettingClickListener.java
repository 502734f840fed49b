/*
 * Dispatches a click to one of two static FirstSettingActivity handlers, chosen by the type given
 * at construction.
 */
package com.ao.minevel.ui.feature.firstSetting;

import android.view.View;

public final class FirstSettingClickListener implements android.view.View.OnClickListener {

    public final FirstSettingActivity activity;
    public final int type;

    public FirstSettingClickListener(final FirstSettingActivity activity, final int type) {

        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View targetView) {

        switch (this.type) {

            case 0:
                FirstSettingActivity.onPrevButtonClick(activity, targetView);
                return;
            // Any type other than 0, not only 1, runs the done handler.
            default:
                FirstSettingActivity.onDoneButtonClick(activity, targetView);
                return;
        }
    }
}
