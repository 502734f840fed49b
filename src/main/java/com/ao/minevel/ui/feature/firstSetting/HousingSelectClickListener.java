/*
 * Routes a click either to HousingSelectFragment's done handler or to the item-click handler of
 * its MyRecyclerViewAdapter, by type.
 */
package com.ao.minevel.ui.feature.firstSetting;

import android.view.View;

public final class HousingSelectClickListener implements View.OnClickListener {
    public final int type;
    public final HousingSelectFragment fragment;

    public HousingSelectClickListener(final HousingSelectFragment fragment, final int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {

        switch (type) {
            case 0:
                HousingSelectFragment.onDoneButtonClick(fragment, view);
                return;
            // Every type except 0 is handled as an item click.
            default:
                HousingSelectFragment.MyRecyclerViewAdapter.onItemClick(fragment, view);
                return;
        }
    }
}
