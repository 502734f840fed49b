/*
 * RecyclerView holder built from a ToggleBinding: the binding's root becomes the item view, the
 * holder registers itself as callback, and itemLiveData starts empty.
 */
package app.logbook2;

import app.databinding.ToggleBinding;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

public final class LogDetailViewHolder extends RecyclerView.ViewHolder {
    public final ToggleBinding binding;
    public final MutableLiveData<Object> itemLiveData = new MutableLiveData<>();

    public LogDetailViewHolder(ToggleBinding _binding) {
        super(_binding.getRoot());
        binding = _binding;
        _binding.setCallback(this);
    }
}
