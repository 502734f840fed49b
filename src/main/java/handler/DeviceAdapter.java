/*
 * Binds the pairing screen's device list to rows, with each Holder keeping the row's views. Each
 * bind sets the click handler to call select, which changes the favorite flags on the device
 * objects themselves. The adapter keeps the caller's list reference rather than a copy, so the
 * flags it sets are visible to the activity that owns the list.
 */
package handler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ao.minevel.R;
import com.ao.minevel.module.hardware.BleDeviceObject;
import com.ao.minevel.ui.preClass.MiniPairActivity;

import java.util.ArrayList;

/**
 * Rows of the pairing screen's scanned devices: name and colon-less address, a check on the
 * favorite one. Tapping a valid row makes it the only favorite, which MiniPairActivity.onFinish
 * then connects; invalid (stale) rows are dimmed and ignore taps.
 */
public final class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.Holder> {
    public final MiniPairActivity activity;
    public final ArrayList<BleDeviceObject> devices;

    public DeviceAdapter(MiniPairActivity activity, ArrayList<BleDeviceObject> devices) {
        this.activity = activity;
        this.devices = devices;
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_minir, parent, false);
        return new Holder(root);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        BleDeviceObject device = devices.get(position);
        holder.name.setText(device.name);
        holder.serial.setText(device.plainAddress);
        // The check and non-check views are toggled together, so exactly one of them shows for
        // each row.
        holder.check.setVisibility(device.favorite ? View.VISIBLE : View.GONE);
        holder.nonCheck.setVisibility(device.favorite ? View.GONE : View.VISIBLE);
        holder.item.setAlpha(device.valid ? 1f : 0.5f);
        // The position is read when the row is tapped, not when it is bound, so a row that has
        // moved since binding still selects the right device. A detached holder gives -1, which
        // select rejects.
        holder.itemView.setOnClickListener(v -> select(holder.getAdapterPosition()));
    }

    public void select(int position) {
        // Rejects -1 and any position left over after the list has shrunk.
        if (position < 0 || position >= devices.size()) return;
        BleDeviceObject selected = devices.get(position);
        if (!selected.valid) return;
        // Identity comparison leaves exactly one favorite. For example, tapping row 2 of three
        // clears rows 0 and 1 and sets row 2.
        for (BleDeviceObject device : devices) {
            device.favorite = device == selected;
        }
        // Every row is refreshed because any row's check may have changed, not just the tapped
        // one.
        notifyDataSetChanged();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView serial;
        public final View check;
        public final View nonCheck;
        public final View item;

        public Holder(View root) {
            super(root);
            name = root.findViewById(R.id.mini_name);
            serial = root.findViewById(R.id.mini_serial);
            check = root.findViewById(R.id.mini_check);
            nonCheck = root.findViewById(R.id.mini_non_check);
            item = root.findViewById(R.id.btn_item);
        }
    }
}
