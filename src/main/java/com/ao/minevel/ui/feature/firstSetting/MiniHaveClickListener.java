/*
 * Maps a click to one of three static MiniHaveFragment handlers: the first option, the second
 * option, or confirm, according to type.
 */
package com.ao.minevel.ui.feature.firstSetting;

import android.view.View;

public final class MiniHaveClickListener implements View.OnClickListener {
    public final int type;
    public final MiniHaveFragment fragment;

    public MiniHaveClickListener(final MiniHaveFragment fragment, final int type) {

        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View targetView) {
        switch (type) {

            case 0: {
                MiniHaveFragment.onFirstOptionClick(fragment, targetView);
                return;
            }
            case 1: {
                MiniHaveFragment.onSecondOptionClick(fragment, targetView);
                return;
            }
            // All types other than 0 and 1 reach the confirm handler.
            default: {
                MiniHaveFragment.onConfirmClick(fragment, targetView);
                return;
            }
        }
    }
}
