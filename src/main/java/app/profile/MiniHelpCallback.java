/*
 * Forwards the help fragment's done event to that fragment's finishActivity.
 */
package app.profile;

import com.ao.minevel.ui.feature.firstSetting.MiniHelpFragment;

public final class MiniHelpCallback
implements MiniHelpFragment.MiniHelpInterface {
    public final MiniHelpFragment fragment;

    public MiniHelpCallback(MiniHelpFragment miniHelpFragment) {
        this.fragment = miniHelpFragment;
    }

    @Override
    public final void processDoneEvent() {
        this.fragment.finishActivity();
    }
}
