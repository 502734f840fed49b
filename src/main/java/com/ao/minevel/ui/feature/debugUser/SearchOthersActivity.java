/*
 * Hosts the OnlineSearchFragment and starts a fresh search from the view's click handler, using
 * the name input's text as both the match text and the prefix term.
 */
package com.ao.minevel.ui.feature.debugUser;

import app.ui.common.LifecycleRedirectActivity;

import android.os.Bundle;
import android.view.View;

import com.ao.minevel.R;

import java.util.ArrayList;

public class SearchOthersActivity extends LifecycleRedirectActivity {
    public OnlineSearchFragment searchFragment;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        setContentView(R.layout.activity_search_other);
        searchFragment = (OnlineSearchFragment) getSupportFragmentManager().findFragmentById(R.id.uidFragment);
        ArrayList an;
        an = new ArrayList();
    }

    //invoked from view
    public void onSearch(View view) {
        OnlineSearchFragment fragment = searchFragment;
        // Resets paging and clears the shared results list before searching again.
        fragment.pageIndex = 0;
        fragment.results.clear();
        fragment.searchByEmail(fragment.inputName.getText().toString(), fragment.inputName.getText().toString());
    }
}
