/*
 * Receives the GATT events for the connection that one BluetoothListener opens, and feeds decoded
 * sensor samples to the app-wide DivingPresenter. On connect it marks the listener connected,
 * sends message 0 to its UI handler and starts service discovery. Discovery enables notifications
 * on one characteristic by writing its configuration descriptor; writes are serialised through the
 * listener's descriptorQueue and chained from onDescriptorWrite. On disconnect it clears that
 * queue and then either restarts scanning or closes everything, depending on the listener's
 * reconnecting flag.
 */
package app.diving;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

import com.ao.minevel.ui.base.MinevelApplication;

import app.diving3.DivingPresenter;

import app.units.PrefsHolder;

import java.util.UUID;

@SuppressLint("MissingPermission")
public final class BleGattCallback extends BluetoothGattCallback {

    /**
     * Shared with BluetoothListener: this callback reads and changes its connected, reconnecting,
     * gatt, descriptorQueue and uiHandler fields.
     */
    public final BluetoothListener listener;

    public BleGattCallback(BluetoothListener listener) {
        this.listener = listener;    }
    /**
     * Reloaded from MinevelApplication.presenter before each use, so it follows whichever
     * presenter is current; when null, samples and messages are dropped.
     */
    public DivingPresenter monitor = null;


    @Override
    public final void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        super.onCharacteristicChanged(gatt, characteristic);
        // Three big-endian 16-bit values
        byte[] data = characteristic.getValue();
        // Depth's high byte is masked, so it spans 0..65535; temperature and pressure keep their
        // sign and span -32768..32767.
        // The notification must carry at least 6 bytes. Example: bytes 0x03 0xE8 give 1000, which
        // is a depth of 1.000.
        float depth = (((data[0] & 0xFF) << 8 | data[1] & 0xFF)) / 1000.0f;
        // Example: bytes 0xFF 0x38 sign-extend to -200, giving -20.0.
        float temperature = ((data[2] << 8 | data[3] & 0xFF)) / 10.0f;
        // Passed on raw, with no scaling.
        int pressure = ((data[4] << 8 | data[5] & 0xFF));
        // This is re-read on every sample, and again when the connection drops.
        monitor = MinevelApplication.presenter;
        // Runs on every sample, even when no presenter is set.
        PrefsHolder.instance.update();
        if (monitor != null) {
            monitor.updateSensor(depth, temperature, pressure);
        }
    }

    @Override
    public final void onConnectionStateChange(BluetoothGatt retGatt, int status, int newState) {
        super.onConnectionStateChange(retGatt, status, newState);
        // The whole state transition holds listener.lock, so the connected flag and queue changes
        // are made as one step.
        synchronized (this.listener.lock) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                Log.d("BluetoothListener", "BLE Connected!!");
                this.listener.connected = true;
                if (this.listener.uiHandler != null) {
                    // Empty message 0 is the connection signal to the UI handler.
                    this.listener.uiHandler.sendEmptyMessage(0);
                }
                // Discovery runs on the listener's current gatt rather than retGatt; its result
                // arrives in onServicesDiscovered.
                this.listener.gatt.discoverServices();
                if (MinevelApplication.presenter != null) {
                    MinevelApplication.presenter.isConnected = true;
                }

            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                Log.d("BluetoothListener", "BLE Disconnected!!");
                // A descriptor write left pending by the dropped link would block the next one.
                this.listener.descriptorQueue.clear();
                // False means the link dropped on its own: the presenter is told and
                // disconnect(false) restarts scanning. True means disconnect(true) asked for
                // teardown, so the listener is closed instead.
                if (!this.listener.reconnecting) {
                    this.monitor = MinevelApplication.presenter;
                    if (this.monitor != null) {
                        this.monitor.postMessage("Bluetooth Disconnected");
                    }
                    // connected is still true at this point, so disconnect(false) also disconnects
                    // and closes the gatt before it rescans.
                    this.listener.disconnect(false);
                    if (MinevelApplication.presenter != null)
                        MinevelApplication.presenter.isConnected = false;
                } else
                    this.listener.close();
            }

        }
    }

    @Override
    public final void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        super.onDescriptorWrite(gatt, descriptor, status);
        if (status == BluetoothGatt.GATT_SUCCESS) {
            Log.d("BluetoothListener", "Chanel: Wrote GATT Descriptor successfully.");
        } else {
            Log.d("BluetoothListener", "Chanel: Error writing GATT Descriptor: " + status);
        }
        // The head of the queue is always the write in flight, so it is removed whether the write
        // succeeded or failed. Then the next one is started. Example: with two queued descriptors,
        // the first is written during discovery and the second here.
        this.listener.descriptorQueue.remove();
        if (this.listener.descriptorQueue.size() > 0) {
            this.listener.gatt.writeDescriptor((BluetoothGattDescriptor) this.listener.descriptorQueue.element());
        }
    }

    @Override
    public final void onServicesDiscovered(BluetoothGatt gatt, int status) {
        super.onServicesDiscovered(gatt, status);
        Log.d("BluetoothListener", "BLE onServicesDiscovered!!");
        for (BluetoothGattService service : gatt.getServices()) {
            // Matched on the exact lowercase string that UUID.toString produces. The
            // characteristic check below also trims and lowercases.
            if (service.getUuid().toString().equals("0000ffff-1212-efde-1523-785fef13d123")) {
                for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                    if (characteristic.getUuid().toString().trim().toLowerCase().equals("00000001-1212-efde-1523-785fef13d123")) {
                        // This only enables delivery on the phone; the device starts sending once
                        // the descriptor below is written.
                        gatt.setCharacteristicNotification(characteristic, true);
                        // Client Characteristic Configuration descriptor
                        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
                        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                        this.listener.descriptorQueue.add(descriptor);
                        // A write is started only when the queue was empty before this add.
                        // Otherwise onDescriptorWrite starts it once the earlier writes finish,
                        // because one GATT connection handles one descriptor write at a time.
                        if (this.listener.descriptorQueue.size() == 1) {
                            gatt.writeDescriptor(descriptor);
                        }
                    }
                }
            } else
                Log.d("BluetoothListener", service.getUuid().toString());
        }


    }


}
