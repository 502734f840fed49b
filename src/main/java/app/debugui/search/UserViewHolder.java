/*
 * Looks up the name, uid and email text views of a user row once, when the holder is created, so
 * binding only has to set their text.
 */
package app.debugui.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ao.minevel.R;

public final class UserViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final TextView emailText;
    public final TextView nameText;
    public final TextView uidText;

    /**
     * Expects a view inflated from item_online_user; an id missing from that layout would leave
     * its field null.
     */
    public UserViewHolder(View view) {
        super(view);
        ImageView imageView = (ImageView) view.findViewById(R.id.item_profile_pic);
        this.nameText = (TextView) view.findViewById(R.id.item_user_name);
        this.uidText = (TextView) view.findViewById(R.id.item_user_uid);
        this.emailText = (TextView) view.findViewById(R.id.item_user_email);
    }
}
