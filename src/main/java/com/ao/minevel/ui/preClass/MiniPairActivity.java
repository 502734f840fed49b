/*
 * Pairing screen that scans for nearby BLE dive devices, lists them and hands off to a live diving
 * screen once connected. init reuses the app-wide BluetoothListener from MinevelApplication or
 * creates one, and routes its messages through a DivingHandler that wraps this activity. It also
 * posts a TaskRunnable on a Handler whose callback is this activity. Scan results arrive in
 * handleMessage, which merges them into devices by address, while refreshDeviceList ages entries
 * out. onFinish connects the first favorite device, and openDivingScreen, reached on connection or
 * after a request-code-8000 result, switches screens at most once per activity.
 */
package com.ao.minevel.ui.preClass;

import app.dispatch.TaskRunnable;

import app.diving.BluetoothListener;

import app.diving.DivingHandler;

import app.ui.common.LifecycleRedirectActivity;

import app.ui.handler.ActivityMessageHandler;

import handler.DeviceAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ao.minevel.R;
import com.ao.minevel.module.hardware.BleDeviceObject;
import com.ao.minevel.ui.base.MinevelApplication;
import com.ao.minevel.ui.feature.onDiving.freeDiving.FreeDiveDivingActivity;
import com.ao.minevel.ui.feature.onDiving.scubaDiving.DivingRealtimeActivity;
import com.ao.minevel.ui.preClass.main.NewMainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class MiniPairActivity extends LifecycleRedirectActivity implements Handler.Callback {
    /**
     * Static, so it keeps counting across activity instances for the life of the process;
     * openDivingScreen chooses its target screen by the parity of this count.
     */
    public static int switchCount;
    public Handler handler;
    public TaskRunnable timeoutTask;
    public ArrayList<BleDeviceObject> devices;
    /**
     * Maps plainAddress to the display number given at first sighting. It is only reset when init
     * recreates it, so a device that ages out and then returns keeps its number.
     */
    public HashMap deviceIndexMap;
    public RecyclerView deviceList;
    public DeviceAdapter adapter;
    public TextView statusText;
    public View overlayView;

    /**
     * Guards the adds and removes on devices that handleMessage and refreshDeviceList perform.
     */
    public final Object listLock = new Object();
    /**
     * Guards the check-and-set of connected in openDivingScreen.
     */
    public final Object connectLock = new Object();
    /**
     * mode becomes 1 for the MODE_SETTING_MINI action and otherwise keeps this default of 0;
     * nextDeviceNumber is the next display number to hand out.
     */
    public int mode = 0, nextDeviceNumber = 0;
    public boolean connected = false, registerMode = true;
    public BluetoothListener connectionManager = null;
    /** Held here: DivingHandler keeps it only weakly. */
    public ActivityMessageHandler messageHandler;

    @Override
    public final boolean handleMessage(Message msg) {
        boolean foundFlag = false;
        // Message 5737 is handled as a refresh alone, without reading a device from the data
        // bundle.
        if (msg.what == 5737) {
            refreshDeviceList();

            return false;
        }

        BleDeviceObject newDevice = msg.getData().getParcelable("BleDeviceObject");

        // A device already listed is updated in place by address and marked valid again; its new
        // timestamp restarts the aging checks in refreshDeviceList.
        for (int i=0; i<devices.size(); i++) {
            BleDeviceObject device = devices.get(i);
            if (device.plainAddress.equals(newDevice.plainAddress)) {
                device.scanResult = newDevice.scanResult;
                device.rssi = newDevice.rssi;
                device.deviceClass = newDevice.deviceClass;
                device.timestamp = newDevice.timestamp;
                device.valid = true;
                foundFlag = true;

                refreshDeviceList();

                break;
            }
        }

        if (!foundFlag) {
            String number;
            // Numbers stay stable per address. With two addresses seen, the first is #0 and the
            // second #1; if the first drops out and reappears it is still #0, while
            // nextDeviceNumber stays at 2.
            if (deviceIndexMap.get(newDevice.plainAddress) == null) {
                number = "#" + nextDeviceNumber + " ";
                deviceIndexMap.put(newDevice.plainAddress, nextDeviceNumber++);
            }
            else
                number = "#" + deviceIndexMap.get(newDevice.plainAddress) + " ";

            // The label depends on the alias alone. An unmatched alias gets the unknown-device
            // string with no number, although a number was still reserved above.
            if (newDevice.alias.contains("AO_DIVING"))
                newDevice.name = number + " Mini Ver1.5";
            else if (newDevice.alias.contains("DV_MINI"))
                newDevice.name = number + " Mini Ver1.5";
            else if (newDevice.alias.contains("DVMINI"))
                newDevice.name = number + " Mini Ver2.0";
            else
                newDevice.name = getString(R.string.txt_unknown_device);

            synchronized(listLock) {
                devices.add(newDevice);
            }

            refreshDeviceList();
        }

        return false;
    }

    public final void init() {
        devices = new ArrayList<>();
        deviceIndexMap = new HashMap();

        adapter = new DeviceAdapter(this, devices);

        deviceList.setItemAnimator(new DefaultItemAnimator());
        deviceList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        deviceList.setAdapter(adapter);

        connectionManager = MinevelApplication.bluetoothListener;

        DivingHandler divingHandler = new DivingHandler(messageHandler = new ActivityMessageHandler(this, 0));
        if (connectionManager == null) {
            connectionManager = new BluetoothListener(this, registerMode, divingHandler);

            // The null check keeps a second init call, from onNewIntent, from creating another
            // handler and posting the task again.
            if (handler == null) {
                timeoutTask = new TaskRunnable(this, 18);
                handler = new Handler(this);
                handler.post(timeoutTask);
            }
        } else {
            synchronized(connectionManager.lock) {
                // Read under connectionManager.lock. If the listener is already connected,
                // scanning is skipped and the diving screen opens directly; otherwise its
                // uiHandler is pointed at this activity so later messages reach it.
                if (connectionManager.connected)
                    openDivingScreen();
                else {
                    connectionManager.uiHandler = divingHandler;

                    if (handler == null) {
                        timeoutTask = new TaskRunnable(this, 18);
                        handler = new Handler(this);
                        handler.post(timeoutTask);
                    }
                }
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // connected is reset first because openDivingScreen only acts while it is false. Any other
        // request code or result disconnects instead.
        if (requestCode == 8000 && resultCode == RESULT_OK) {
            connected = false;
            BluetoothListener connectionManager = MinevelApplication.bluetoothListener;
            Log.d("BluetoothListener", "reconnect try");
            connectionManager.setScanning(true);
            openDivingScreen();
        } else
            MinevelApplication.bluetoothListener.disconnect(true);
    }

    @Override
    public final void onBackPressed() {
        // Back first closes the overlay shown after a successful connect call; only a press with
        // the overlay hidden disconnects and leaves.
        if(overlayView.getVisibility() == View.VISIBLE) {
            overlayView.setVisibility(View.GONE);
        }else {
            connectionManager.disconnect(true);

            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mini_pair);

        statusText = (TextView) findViewById(R.id.status_Text);
        overlayView = (View) findViewById(R.id.view_overlay);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        deviceList = findViewById(R.id.recyclerview);

        Intent intent = getIntent();
        String action = intent.getAction();
        // An action other than MODE_SETTING_MINI leaves mode at its field default of 0.
        if (action == null)
            mode = 0;
        else if (action.equals("MODE_SETTING_MINI"))
            mode = 1;

        if (mode == 0)
            statusText.setText(getString(R.string.txt_notice_register));
        else
            statusText.setText(getString(R.string.txt_scan_miniverd));

        // Read before init, which passes it to a newly created BluetoothListener; it is not used
        // when an existing listener is reused.
        registerMode = intent.getBooleanExtra("isRegisterMode", true);

        init();

        HashSet<BleDeviceObject> sampleDevices = new HashSet<BleDeviceObject>();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Removing the callback drops any pending run of timeoutTask, and clearing handler lets a
        // later init create a fresh one.
        if (handler != null) {
            handler.removeCallbacks(timeoutTask);
            handler = null;
        }
    }

    public void onFinish(View view) {
        boolean favoriteFlag = false;
        // Only the first favorite is considered: the loop breaks after it whether or not it was
        // valid.
        for (BleDeviceObject device : devices) {
            if (!device.favorite)
                continue;

            if (device.valid) {
                // The overlay appears only when connect returns true, but favoriteFlag is set for
                // a valid favorite even if the connect call fails.
                boolean connected = connectionManager.connect(device);
                if (connected) {
                    overlayView.setVisibility(View.VISIBLE);
                }

                favoriteFlag = true;
            }
            else
                Toast.makeText(getApplicationContext(), getString(R.string.txt_unable_to_connect), Toast.LENGTH_SHORT).show();

            break;
        }

        // In settings mode, finishing without a valid favorite (none marked, or the first one
        // stale) disconnects and restarts NewMainActivity in a fresh task.
        if (mode == 1 && !favoriteFlag) {
            connectionManager.disconnect(true);
            Intent intent = new Intent(MiniPairActivity.this, NewMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);

            finish();
        }
    }

    public void onProgress (View view) {

    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        init();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // init, run from onCreate, always assigns connectionManager, so it is non-null here.
        connectionManager.startBleScan(getBaseContext());
    }

    public final void refreshDeviceList() {
        boolean favoriteFlag = false;
        long currentTimeStamp = System.currentTimeMillis();

        // Walks backwards so that removing index i does not shift entries not yet visited.
        for(int i=devices.size() - 1; i>=0; i--) {
            BleDeviceObject device = devices.get(i);

            // drop devices unseen for 5 s, mark those unseen for 3 s as invalid
            if (currentTimeStamp - device.timestamp > 5000L) {
                // For example, an entry 5200 ms past its timestamp is removed, while one at 4200
                // ms stays listed and is marked invalid.
                synchronized(listLock) {
                    devices.remove(i);
                }

                continue;
            } else if (currentTimeStamp - device.timestamp > 3000L) {
                device.valid = false;

                continue;
            }

            device.bonded = (1 << (device.deviceClass + (int) ((currentTimeStamp - device.timestamp) / 1000L)) % 8 & device.rssi) != 0;

            // Stale entries skip this check via continue, so favoriteFlag counts only devices seen
            // within the last 3 s.
            if (device.favorite)
                favoriteFlag = true;
        }

        // In settings mode the status line switches to the register notice once a fresh favorite
        // is listed.
        if (mode == 1) {
            if (favoriteFlag)
                statusText.setText(getString(R.string.txt_notice_register));
            else
                statusText.setText(getString(R.string.txt_scan_miniverd));
        }

        adapter.notifyDataSetChanged();
    }

    public final void openDivingScreen() {
        // The lock and the connected flag allow only one screen switch per activity instance, even
        // if a connection callback and an activity result both arrive.
        synchronized (connectLock) {
            if (!connected) {
                connected = true;
                Toast.makeText(this, "Complete Connection", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(MiniPairActivity.this, DivingRealtimeActivity.class);
                // Pre-incremented, so the first call in a process (count 1) opens
                // DivingRealtimeActivity and the second (count 2) opens FreeDiveDivingActivity,
                // alternating after that.
                switchCount++;
                if (switchCount % 2 == 0)
                    intent = new Intent(MiniPairActivity.this, FreeDiveDivingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("ConnectionType", 1);
                startActivity(intent);
                finish();
            }
        }
    }
}
