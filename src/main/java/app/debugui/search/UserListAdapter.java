/*
 * Shows found users in a RecyclerView, one row per UserFBModel, and asks the search fragment for
 * more results when the last row of a full page is bound. getItemId fills idCache lazily.
 * onBindViewHolder reaches the fragment through fragmentHolder, and a null holder turns paging
 * off.
 */
package app.debugui.search;

import app.camera.ActionClickListener;

import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ao.minevel.R;
import com.ao.minevel.data.firebaseDatabase.Model.UserFBModel;
import com.ao.minevel.ui.feature.debugUser.OnlineSearchFragment;

import java.util.ArrayList;

public final class UserListAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter {
    public FragmentHolder fragmentHolder;
    public FragmentHolder holder;
    public ArrayMap idCache;
    public ArrayList users;

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.users.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final long getItemId(int i) {
        // Each position i uses the user at i.
        ArrayMap arrayMap = this.idCache;
        ArrayList arrayList = this.users;
        int index = i;
        // Stable random id per user uid
        Long l = (Long) arrayMap.get(((UserFBModel) arrayList.get(index)).getUid());
        if (l == null) {
            // Draws a value from 0 up to just under 4294967295 and caches it under the uid, so
            // later calls for that uid, including for another user sharing it, return the same id.
            l = Long.valueOf((long) (Math.random() * 4.294967295E9d));
            this.idCache.put(((UserFBModel) arrayList.get(index)).getUid(), l);
        }
        return l.longValue();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        UserViewHolder userViewHolder = (UserViewHolder) viewHolder;
        FragmentHolder fragmentHolder = this.fragmentHolder;
        ArrayList arrayList = this.users;
        // Load the next page when the last item of a full page is bound
        if (fragmentHolder != null && i == arrayList.size() - 1) {
            OnlineSearchFragment fragment = this.fragmentHolder.fragment;
            // Example: with 10 users, binding position 9 finds 9 > pageIndex 0 and 10 % 10 == 0,
            // so pageIndex becomes 9 and the next search starts from the email at results index 9;
            // rebinding position 9 is then blocked by pageIndex, and a list of 15 does not ask
            // again since 15 % 10 != 0.
            if (i > fragment.pageIndex && (i + 1) % 10 == 0) {
                fragment.pageIndex = i;
                // The email comes from the fragment's results list while rows come from this
                // adapter's users list, so index i must be valid in both.
                fragment.searchByEmail(((UserFBModel) fragment.results.get(i)).getEmail(), fragment.inputName.getText().toString());
            }
        }
        UserFBModel user = (UserFBModel) arrayList.get(i);
        userViewHolder.nameText.setText(user.getName());
        userViewHolder.uidText.setText(user.getUid());
        userViewHolder.emailText.setText(user.getEmail());
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        viewGroup.getContext();
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_online_user, viewGroup, false);
        inflate.findViewById(R.id.collect_button).setOnClickListener(new ActionClickListener(this, 2));
        UserViewHolder userViewHolder = new UserViewHolder(inflate);
        // The tag stores the row's holder on the collect button, which also gets a new
        // ActionClickListener for this adapter with kind 2.
        inflate.findViewById(R.id.collect_button).setTag(userViewHolder);
        return userViewHolder;
    }
}
