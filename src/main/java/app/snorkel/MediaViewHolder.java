/*
 * A RecyclerView holder whose item view is the root of the given ModelBinding. It keeps the
 * binding for later updates, and image holds the Media shown, which is null until assigned.
 */
package app.snorkel;

import app.databinding.ModelBinding;

import androidx.recyclerview.widget.RecyclerView;

import com.ao.minevel.data.Entity.Media;

public final class MediaViewHolder extends RecyclerView.ViewHolder {
    public final ModelBinding binding;
    public Media image;

    public MediaViewHolder(ModelBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
