/*
 * RecyclerView holder for an AbstractSettingItemBinding; the constructor stores only the view, so
 * binding begins null.
 */
package app.logbook;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.AbstractSettingItemBinding;

public final class TrackViewHolder extends RecyclerView.ViewHolder {
    public AbstractSettingItemBinding binding;

    public TrackViewHolder(View view) {
        super(view);
    }
}
