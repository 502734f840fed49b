/*
 * Key listener for the search fragment's name input. It resets the fragment's paging state before
 * each new search so that results from an earlier query do not mix with the new ones.
 */
package app.debugui.search;

import android.view.KeyEvent;
import android.view.View;

import com.ao.minevel.ui.feature.debugUser.OnlineSearchFragment;

public final class EnterKeyListener implements android.view.View.OnKeyListener {
    public final OnlineSearchFragment fragment;

    public EnterKeyListener(OnlineSearchFragment onlineSearchFragment) {
        this.fragment = onlineSearchFragment;
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Enter pressed: restart the search from the first page
        if (keyEvent.getAction() == 0 && keyCode == 66) {
            OnlineSearchFragment onlineSearchFragment = this.fragment;
            onlineSearchFragment.pageIndex = 0;
            onlineSearchFragment.results.clear();
            // The input text is passed as both arguments.
            onlineSearchFragment.searchByEmail(onlineSearchFragment.inputName.getText().toString(), onlineSearchFragment.inputName.getText().toString());
        }
        // The only return is false, so the key event is not consumed here.
        return false;
    }
}
