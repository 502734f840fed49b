/*
 * Collapses a RelativeLayout and a second view together when run, using the layout's visibility as
 * the trigger; both selector branches apply the same check and changes.
 */
package app.logbook2;

import android.view.View;
import android.widget.RelativeLayout;

public final class HideViewsRunnable implements Runnable {
    public final int caseIndex;
    public final RelativeLayout layout;
    public final View view;

    public HideViewsRunnable(RelativeLayout relativeLayout, View view, int caseIndex) {
        this.caseIndex = caseIndex;
        this.layout = relativeLayout;
        this.view = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.caseIndex) {
            case 0:
                RelativeLayout relativeLayout = this.layout;
                // Only a VISIBLE layout triggers the change; if the layout is INVISIBLE or already
                // GONE, the run does nothing, so the second view keeps its current visibility even
                // if it is showing.
                if (relativeLayout.getVisibility() == View.VISIBLE) {
                    // Both views stop taking layout space.
                    relativeLayout.setVisibility(View.GONE);
                    this.view.setVisibility(View.GONE);
                    return;
                }
                return;
            default:
                RelativeLayout relativeLayout2 = this.layout;
                if (relativeLayout2.getVisibility() == View.VISIBLE) {
                    relativeLayout2.setVisibility(View.GONE);
                    this.view.setVisibility(View.GONE);
                    return;
                }
                return;
        }
    }
}
