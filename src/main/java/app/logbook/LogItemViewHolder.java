/*
 * RecyclerView holder wrapping a MediaBinding; binding starts null because the constructor stores
 * only the view.
 */
package app.logbook;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.MediaBinding;

public final class LogItemViewHolder extends RecyclerView.ViewHolder {
    public MediaBinding binding;

    public LogItemViewHolder(View view) {
        super(view);
    }
}
