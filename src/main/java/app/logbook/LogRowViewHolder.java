/*
 * RecyclerView holder wrapping a ListItemBinding; binding starts null because the constructor
 * stores only the view.
 */
package app.logbook;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ListItemBinding;

public final class LogRowViewHolder extends RecyclerView.ViewHolder {
    public ListItemBinding binding;

    public LogRowViewHolder(View view) {
        super(view);
    }
}
