/*
 * RecyclerView holder for a DetailHeaderBinding item; the constructor only passes the view up,
 * leaving binding null.
 */
package app.logbook;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.DetailHeaderBinding;

public final class LogHeaderViewHolder extends RecyclerView.ViewHolder {
    public DetailHeaderBinding binding;

    public LogHeaderViewHolder(View view) {
        super(view);
    }
}
