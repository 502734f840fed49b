/*
 * RecyclerView holder for a HeaderItemBinding row; the constructor only passes the view up, so
 * binding stays null until assigned.
 */
package app.logbook;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.HeaderItemBinding;

public final class DateViewHolder extends RecyclerView.ViewHolder {
    public HeaderItemBinding binding;

    public DateViewHolder(View view) {
        super(view);
    }
}
