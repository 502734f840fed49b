/*
 * Runs a debug search over user records in a Firebase Realtime Database, matching by email prefix
 * and showing the hits in a RecyclerView. onCreateView wires up a toggle, a search button, the
 * Enter key of the name input and a hand-built UserListAdapter whose users list is the same object
 * as results. searchByEmail detaches any earlier ValueListener and builds a query ordered by the
 * "email" child under the RENEWAL node of one of two database instances. It then attaches a new
 * ValueListener that wraps a SearchResultListener and stores it; onPause repeats the detach step.
 */
package com.ao.minevel.ui.feature.debugUser;

import app.databinding.OnlineSearchTouchListener;

import app.debugui.search.CheckedChangeListener;
import app.debugui.search.EnterKeyListener;
import app.debugui.search.FragmentHolder;
import app.debugui.search.UserListAdapter;
import usersearch.ValueListener;

import app.sync3.RenewalDatabase;

import kotlin.jvm.internal.Ref;

import app.util.Helpers;

import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ao.minevel.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.core.Path;
import com.google.firebase.database.core.Repo;
import com.google.firebase.database.core.utilities.Validation;
import com.google.firebase.database.core.view.QueryParams;
import com.google.firebase.database.snapshot.PathIndex;

import java.util.ArrayList;

import userdata.sync.SearchResultListener;

import paths.PathTemplates;

public class OnlineSearchFragment extends Fragment {

    /**
     * Chooses between the two database instances in searchByEmail; it is read once per search, so
     * a change takes effect on the next one.
     */
    public boolean useDevDatabase = false;
    public RecyclerView recyclerView;
    public TextInputEditText inputName;
    public SearchOthersActivity activity;
    public UserListAdapter adapter;
    /**
     * Reset to 0 by SearchOthersActivity.onSearch before each search.
     */
    public int pageIndex;
    /**
     * Holds the listener attached by the latest search, kept so that onPause and the next search
     * can detach it.
     */
    public ValueListener valueListener;
    /**
     * Created in onCreate and shared by reference with the adapter.
     */
    public ArrayList results;

    public OnlineSearchFragment() {
        // Required empty public constructor
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be hosted by SearchOthersActivity, or this cast throws ClassCastException.
        activity = (SearchOthersActivity) getActivity();
        // Created here, before onCreateView, because onCreateView hands this same list to the
        // adapter.
        results = new ArrayList();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_debug_online_search, container, false);
        ToggleButton toggleButton =  root.findViewById(R.id.btn_active);
        toggleButton.setOnCheckedChangeListener(new CheckedChangeListener(this, 0));

        root.findViewById(R.id.btn_search).setOnTouchListener(new OnlineSearchTouchListener(this));

        ArrayList results = this.results;

        FragmentHolder clickHandler = new FragmentHolder(this);
        UserListAdapter listAdapter = new UserListAdapter();
        listAdapter.holder = clickHandler;
        // Same list object as the field, so SearchOthersActivity.onSearch clearing results also
        // empties the adapter's data.
        listAdapter.users = results;
        new ArrayList();
        listAdapter.idCache = new ArrayMap<>();
        listAdapter.hasStableIds();
        adapter = listAdapter;
        adapter.fragmentHolder = new FragmentHolder(this);

        inputName = root.findViewById(R.id.input_name);

        recyclerView = root.findViewById(R.id.rv_list);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // A LinearLayoutManager built without an orientation argument lays the rows out
        // vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        inputName.setOnKeyListener(new EnterKeyListener(this));

        return root;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Uses the same detach steps as the start of searchByEmail: the stored listener is passed
        // to renewalRef.g when renewalRef exists, and it is removed from the database's listeners
        // list.
        if (valueListener != null) {
            RenewalDatabase database = RenewalDatabase.getInstance();
            ValueListener oldListener = valueListener;
            Query renewalQuery = RenewalDatabase.renewalRef;
            if (renewalQuery != null && oldListener != null) {
                renewalQuery.g(oldListener);
            }
            database.listeners.remove(oldListener);
        }
    }

    public final void searchByEmail(String searchtext, String term) {
        // Null or empty text returns before the earlier listener is detached, so the previous
        // search's listener stays attached.
        if ((searchtext == null) || (searchtext.equals(""))) return;
        if (valueListener != null) {
            RenewalDatabase database = RenewalDatabase.getInstance();
            ValueListener oldListener = valueListener;
            Query renewalQuery = RenewalDatabase.renewalRef;
            if (renewalQuery != null && oldListener != null) {
                renewalQuery.g(oldListener);
            }
            database.listeners.remove(oldListener);
        }
        boolean isDevDatabase = useDevDatabase;
        // Kotlin's ObjectRef boxes the database reference, so the ValueListener built below sees
        // the same holder.
        Ref.ObjectRef holder = new Ref.ObjectRef();
        if (isDevDatabase) {
            holder.element = FirebaseDatabase.getInstance(FirebaseApp.getInstance(), "https://sample-database-dev.example/").c("RENEWAL");
        } else {
            holder.element = FirebaseDatabase.getInstance(FirebaseApp.getInstance(), "https://sample-database.example/").c("RENEWAL");
        }
        SearchResultListener function = new SearchResultListener(this, 2);
        String[] args = PathTemplates.searchPath;

        // For term "ab" this gives "ab" followed by U+F8FF, a code point high in the Unicode
        // private use area that sorts after "abc" and "abz", so a key range ending there covers
        // keys that start with "ab".
        String searchtermFix = Helpers.concat2(term, "\uf8ff");

        ValueListener listener = new ValueListener(holder, function);
        DatabaseReference baseQuery = (DatabaseReference) holder.element;
        // The loop runs once, so only args[0] is appended as a child path.
        for (int i = 0; i < 1; ++i) {
            baseQuery = baseQuery.child(args[i]);
        }
        // order the results by the "email" child
        Validation.b("email");
        if (baseQuery.d) {
            throw new IllegalArgumentException("You can't combine multiple orderBy calls!");
        }
        Path path = new Path("email");
        if (path.size() == 0) {
            throw new IllegalArgumentException("Can't use empty path, use orderByValue() instead!");
        }
        PathIndex index = new PathIndex(path);
        QueryParams params = baseQuery.c.a();
        params.g = index;
        Repo repo = baseQuery.a;
        Path basePath = baseQuery.b;
        // The query is built from the reference's repo and path with the email-ordered parameters;
        // searchtext, searchtermFix and the count 10 are applied by the chained calls.
        Query databaseQuery = new Query(repo, basePath, params, true).i(searchtext, null).c(searchtermFix).f(10);
        databaseQuery.b(listener);
        // Stored so that onPause and the next search can detach it.
        valueListener = listener;
    }

}
