/*
 * Routes clicks from the terms screen to seven static TermsFragment handlers by type: 0 goes to
 * progress, 1 to 4 go to the all, use, privacy and email checks, 5 goes to the use terms and any
 * other value goes to the privacy terms.
 */
package com.ao.minevel.ui.feature.firstSetting;

import android.view.View;

public final class TermsClickListener implements View.OnClickListener {
    public final int type;
    public final TermsFragment fragment;

    public TermsClickListener(final TermsFragment fragment, final int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View targetView) {
        switch (type) {
            case 0: {
                TermsFragment.onProgressClick(fragment, targetView);
                return;
            }
            case 1: {
                TermsFragment.onAllCheckClick(fragment, targetView);
                return;
            }
            case 2: {
                TermsFragment.onUseCheckClick(fragment, targetView);
                return;
            }
            case 3: {
                TermsFragment.onPrivacyCheckClick(fragment, targetView);
                return;
            }
            case 4: {
                TermsFragment.onEmailCheckClick(fragment, targetView);
                return;
            }
            case 5: {
                TermsFragment.onUseTermsClick(fragment, targetView);
                return;
            }
            // Type 6 and any out-of-range value, including negatives, open the privacy terms
            // handler.
            default: {
                TermsFragment.onPrivacyTermsClick(fragment, targetView);
                return;
            }
        }
    }
}
