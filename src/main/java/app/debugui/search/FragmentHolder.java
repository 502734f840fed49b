/*
 * Gives UserListAdapter a reference to the OnlineSearchFragment whose paging state and search it
 * drives.
 */
package app.debugui.search;

import com.ao.minevel.ui.feature.debugUser.OnlineSearchFragment;

public final class FragmentHolder {
    public final OnlineSearchFragment fragment;

    public FragmentHolder(OnlineSearchFragment onlineSearchFragment) {
        this.fragment = onlineSearchFragment;
    }
}
