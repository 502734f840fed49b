/*
 * Owns Bluetooth LE scanning and the single GATT connection to a chosen device. startBleScan
 * checks for LE support and an enabled adapter, registers this object as
 * MinevelApplication.bluetoothListener and starts an unfiltered low-latency scan through
 * setScanning. connect stops that scan and opens a GATT link whose events go to BleGattCallback,
 * which shares this object's connected, reconnecting, gatt, descriptorQueue and lock fields.
 * disconnect either rescans or tears everything down through close, depending on its argument.
 */
package app.diving;

import settings.AppSettings;

import app.render.TaggedWrapper;

import app.dispatch.TaskRunnable;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.ao.minevel.R;
import com.ao.minevel.module.hardware.BleDeviceObject;
import com.ao.minevel.ui.base.MinevelApplication;

import app.diving3.DivingPresenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Locale;

public final class BluetoothListener {
    public final BluetoothAdapter adapter;
    /**
     * Set by disconnect. When true, the next STATE_DISCONNECTED closes the listener instead of
     * rescanning, and each scan start also schedules scanTimeout.
     */
    public boolean reconnecting;
    public boolean autoConnect;

    /**
     * Monitor held by BleGattCallback during connection state changes; setScanning synchronises on
     * this object instead.
     */
    public final Object lock;
    public final Context context;
    /**
     * FIFO of configuration descriptors waiting to be written; the head is the write in progress.
     */
    public final LinkedList descriptorQueue;
    public BluetoothGatt gatt;
    public String deviceAddress;
    /**
     * Built during field initialisation with this object, so it exists before the constructor body
     * runs.
     */
    public final BleGattCallback gattCallback = new BleGattCallback(this);
    /**
     * Created without a Looper argument, so it uses the constructing thread's Looper; it runs
     * scanTimeout.
     */
    public final Handler handler;
    public Handler uiHandler;
    public boolean scanning;
    public BleDeviceObject device;
    /**
     * Rebuilt on each scan start with one empty filter, so every advertising device is reported.
     */
    public ArrayList scanFilters;

    public final BleScanCallback scanCallback;


    /**
     * Several fields are assigned twice; the later assignments win, so autoConnect ends up as the
     * argument. The serial number is loaded last, from current settings.
     */
    public BluetoothListener(Context context, boolean autoConnect, DivingHandler handler) {
        this.reconnecting = false;
        this.autoConnect = false;
        this.scanning = false;
        "0123456789ABCDEF".toCharArray();
        this.deviceAddress = null;
        this.serialNumber = null;
        this.dateFormat = null;
        this.scanTimeout = new TaskRunnable(this, 1);
        connected = false;
        this.descriptorQueue = new LinkedList();
        new LinkedList();
        this.context = context;
        this.uiHandler = handler;
        this.autoConnect = autoConnect;

        this.lock = new Object();
        this.handler = new Handler();
        // getAdapter returns null on hardware without Bluetooth; isBluetoothEnabled checks for
        // that case.
        this.adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        this.reconnecting = false;
        this.scanCallback = new BleScanCallback(this, 0);
        this.scanning = false;
        this.deviceAddress = null;
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        this.loadSerialNumber();
    }

    public static boolean isBluetoothEnabled(Context context) {
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // False both when the adapter is missing and when it is switched off.
        return adapter != null && adapter.isEnabled();
    }

    /**
     * Stops a running scan and cancels every pending scanTimeout post, then closes and drops the
     * gatt. The connected flag is left as it is.
     */
    public final void close() {
        MinevelApplication.bluetoothListener = null;
        TaggedWrapper.instance.logCrashMessage("BluetoothListener/close/setBluetoothListener/null");
        if (this.scanning) {
            this.setScanning(false);
            this.handler.removeCallbacks(this.scanTimeout);
        }
        if (this.gatt != null) {
            this.gatt.close();
            this.gatt = null;
        }
    }

    @SuppressLint("MissingPermission")
    public final boolean connect(BleDeviceObject device) {
        try {
            this.setScanning(false);
            this.device = device;
            this.deviceAddress = device.plainAddress;
            this.adapter.cancelDiscovery();
            if (this.gatt != null) {
                this.gatt.close();
            }
            // With autoConnect false this makes a direct connection attempt; events go to
            // gattCallback.
            this.gatt = device.scanResult.getDevice().connectGatt(context, false, this.gattCallback);
            boolean result;
            if (this.gatt != null) {
                result = this.gatt.connect();
                if (result && MinevelApplication.presenter != null) {
                    MinevelApplication.presenter.postMessage("BLE ReConnected");
                }
            } else {
                return false;
            }

            if (!result) {
                this.setScanning(true);
            }

            return result;
        } catch (Exception e) {
            Log.e("BluetoothListener", "Erro=" + e.getMessage());
            this.setScanning(true);
            return false;
        }
    }


    @SuppressLint("MissingPermission")
    public final void disconnect(boolean reconnecting) {
        // Stored first, so a later STATE_DISCONNECTED event in BleGattCallback sees the new value.
        this.reconnecting = reconnecting;
        if (this.connected) {
            this.connected = false;
            try {
                if (this.gatt != null) {
                    this.gatt.disconnect();
                    this.gatt.close();
                }
            } catch (NullPointerException e) {
                Log.d("BluetoothListener", "disconnectAction NullPointError");
                Log.d("BluetoothListener", e.getLocalizedMessage());
            }
        }
        if (!reconnecting) {
            Log.d("BluetoothListener", "reconnect try");
            this.setScanning(true);
        } else {
            DivingPresenter presenter = MinevelApplication.presenter;
            if (presenter != null) {
                presenter.setLogged(true);
                presenter.stopRecording();
            }
            this.close();
        }
    }

    public String serialNumber = null;

    /**
     * Strips colons, so "AA:BB:CC" becomes "AABBCC"; with no settings or serial the field stays
     * null.
     */
    public final void loadSerialNumber() {
        if (AppSettings.current() != null && AppSettings.current().getMiniSerial() != null)
            this.serialNumber = AppSettings.current().getMiniSerial().replaceAll(":", "");
    }

    public boolean connected;

    /**
     * Returns true only when a scan was started. It returns false when LE is unsupported (a toast
     * is shown), when Bluetooth is off (enabling is requested and the user is asked), or when no
     * LE scanner is available.
     */
    public final boolean startBleScan(Context context) {
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(context, R.string.not_supported, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!BluetoothListener.isBluetoothEnabled(context)) {
            BluetoothAdapter.getDefaultAdapter().enable();
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // Needed because the context passed in need not be an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {

            MinevelApplication.bluetoothListener = this;
            TaggedWrapper.instance
                    .logCrashMessage("BluetoothListener/startBleScaning/setBluetoothListener/this");
            if(this.adapter == null || this.adapter.getBluetoothLeScanner() != null){
                setScanning(true);
                return true;
            }
        }
        return false;
    }

    public SimpleDateFormat dateFormat = null;

    /**
     * Guarded by this object's monitor. Starting builds fresh settings and filters; stopping
     * passes the same scanCallback instance, which is how Android identifies the scan to end.
     */
    public final void setScanning(boolean enable) {
        synchronized (this) {
            if (enable) {
                // 180000 ms is 3 minutes. Repeated starts post more copies; close removes them all
                // when it finds a scan running.
                if (this.reconnecting) this.handler.postDelayed(this.scanTimeout, 180000);
                Log.d("BluetoothListener", "Start BLE");
                this.scanning = true;
                ScanSettings settings;
                settings = new ScanSettings.Builder()
                        .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                        .build();
                this.scanFilters = new ArrayList();
                ScanFilter scanFilter = new ScanFilter.Builder()
                        .build();
                this.scanFilters.add(scanFilter);
                @SuppressLint("MissingPermission")
                BluetoothLeScanner scanner = this.adapter.getBluetoothLeScanner();
                // The scanner is null while Bluetooth is off, and then no scan starts even though
                // scanning is set.
                if (scanner != null) {
                    scanner.startScan(this.scanFilters, settings, this.scanCallback);
                }
            } else {
                this.scanning = false;
                if (this.adapter != null && this.adapter.getBluetoothLeScanner() != null) {
                    @SuppressLint("MissingPermission")
                    BluetoothLeScanner scanner = this.adapter.getBluetoothLeScanner();
                    scanner.stopScan(this.scanCallback);
                }
            }
            return;
        }
    }

    /**
     * Posted to handler by setScanning while reconnecting; removed by close.
     */
    public final TaskRunnable scanTimeout;
}
