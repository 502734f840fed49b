/*
 * Drives a firmware update over Bluetooth LE by handing the device and file settings to DfuService
 * as Intent extras, then showing the uploading, complete or error state. onCreate checks for BLE
 * and asks to enable Bluetooth. It then restores state from a running DfuService or the saved
 * Bundle, or else defaults to a ZIP on external storage. A single DfuProgressReceiver is shared
 * process-wide through DfuReceiverHolder, and each new screen points it at its own listener.
 * onUploadClicked first frees the app's GATT link: a button press schedules DfuActivityTask steps,
 * while a null view starts the service directly. onResume shows a result stored while paused, and
 * onDestroy detaches and unregisters.
 */
package com.ao.minevel.module.hardware.firmware;

import app.diving.BluetoothListener;

import dfu.DfuActivityTask;
import dfu.DfuEventListener;
import dfu.PermissionRationaleDialog;

import app.render.TaggedWrapper;

import app.dfu.progress.DfuProgressListener;
import app.dfu.receiver.DfuProgressReceiver;

import holder.DfuReceiverHolder;

import listeners.SampleFileCopier;

import dialog.AlertDialogBuilder;

import android.Manifest;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ao.minevel.R;
import com.ao.minevel.ui.base.MinevelApplication;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DfuActivity extends AppCompatActivity
                implements DfuEventListener {
        public static int requestCount = 0;

        public TextView deviceNameView, addressView, statusView, percentView, errorView;
        public ImageView iconView;
        public TextView messageView;
        public ProgressBar progressBar;
        public Button selectButton, uploadButton;
        public LinearLayout progressLayout;

        public String deviceName;
        public String address;
        /**
         * Optional narrowing of a ZIP update. Null sends the archive as type 0; in onUploadClicked
         * 3542 becomes type 4 and 7578 becomes type 3, and any other value makes that method
         * throw.
         */
        public Integer scope;
        /**
         * resumed is true only between onResume and onPause. dfuCompleted and dfuError hold a
         * result until onResume shows it and clears them.
         */
        public boolean resumed, dfuCompleted;
        public String dfuError;

        /**
         * Firmware location as a path and as a content Uri; both are sent to the service.
         */
        public String filePath;
        public Uri fileUri;

        /**
         * Init packet, used only for non-ZIP uploads; ZIP uploads send null for both the path and
         * the Uri.
         */
        public String initFilePath;
        public Uri initFileUri;

        public int fileTypeTmp;

        /**
         * 0 means a ZIP archive and selects MIME application/zip. Any other value is sent as the
         * file type with MIME application/octet-stream.
         */
        public int fileType;
        /**
         * True once a usable file is known, either from the extension check or because a
         * DfuService was already running.
         */
        public boolean fileSelected;
        /**
         * Bound to the looper of the thread that creates the activity, so the DfuActivityTask
         * steps posted on it run on the UI thread.
         */
        public final Handler uiHandler = new Handler();
        public int retryCount = 0;

        /**
         * One per instance. onDestroy compares by identity against this object so it detaches only
         * this screen's registration.
         */
        public final DfuProgressListener broadcastListener
                        = new DfuProgressListener(this);

        @Override
        public void onCreate(Bundle savedInstanceState) {

           super.onCreate(savedInstanceState);
           // The Name and Address extras identify the target device. Either may be null, and a
           // saved Bundle overrides both.
           final Intent indent = getIntent();
           deviceName = indent.getStringExtra("Name");
           address = indent.getStringExtra("Address");

           Log.d("DfuActivity", "create");

           setContentView(R.layout.activity_dfu);

           /*
            * Check if Bluetooth is supported
            */
           final boolean bluetoothLE =
                            getPackageManager().hasSystemFeature(
                                    PackageManager.FEATURE_BLUETOOTH_LE);

           // finish() does not return early from this method, so the setup below still runs before
           // the screen closes.
           if (!bluetoothLE) {
               Toast.makeText(this,
                   R.string.no_ble,
                   Toast.LENGTH_SHORT)
                    .show();

               finish();
           }

           /*
            * Ensure Bluetooth is enabled
            */
           final BluetoothManager bluetoothManager =
                   (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);

           final BluetoothAdapter bluetoothAdapter =
           bluetoothManager.getAdapter();

           // A missing adapter or a disabled radio opens the system enable prompt with request
           // code 0. The prompt is asynchronous and the rest of onCreate continues.
           if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {

               startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE),
                                      0);
           }

           deviceNameView = (TextView) findViewById(R.id.device_text);
           addressView = (TextView) findViewById(R.id.address_text);
           statusView = (TextView) findViewById(R.id.status_text);
           percentView = (TextView) findViewById(R.id.percent_text);
           errorView = (TextView) findViewById(R.id.dfu_error);
           progressBar = (ProgressBar) findViewById(R.id.progress_bar);
           uploadButton = (Button) findViewById(R.id.action_upload);
           selectButton = (Button) findViewById(R.id.action_select_file);
           iconView = (ImageView) findViewById(R.id.bt_icon_view);
           messageView = (TextView) findViewById(R.id.bt_message_view);
           progressLayout = (LinearLayout) findViewById(R.id.dfu_layout);

           progressBar.setVisibility(View.VISIBLE);

           final SharedPreferences preferences = PreferenceManager
                                        .getDefaultSharedPreferences(this);

           // If DfuService is already running, for example after the screen was recreated
           // mid-update, the file counts as selected and the layout switches straight to the
           // uploading state.
           final boolean restore = isServiceRunning();
           if (restore == true) {

               fileSelected = true;
               showUploadingState();
           }

        	// Older sample versions need the sample files copied, which requires the storage permission
        	final int selectionVersion = preferences.getInt("no.nordicsemi.android.nrftoolbox.dfu.PREFS_SAMPLES_VERSION", 0);
        	// A stored value below 4, including the default 0 when nothing was ever stored,
        	// triggers the sample copy, which needs write access to external storage.
        	if (selectionVersion < 4) {
                        final int permissionsGranted = ContextCompat
                                                .checkSelfPermission(
                                                        this,
                                                        Manifest
                                                        .permission
                                                        .WRITE_EXTERNAL_STORAGE);

                        if (permissionsGranted ==
                            PackageManager.PERMISSION_GRANTED) {

        			// If user already granted the storage permission the files will be copied now, otherwise the dialog will be shown
        			SampleFileCopier.copySampleFiles(this);
                        } else {
                            // The rationale dialog receives the message resource and the
                            // permission name through its arguments.
                            final PermissionRationaleDialog dialog =
                                   new PermissionRationaleDialog();
                            final Bundle bundle = new Bundle();
                            bundle.putInt("ARG_TEXT",
                                          R.string.dfu_permission_rationale);

                            bundle.putString(
                                        "ARG_PERMISSION",
                                        Manifest
                                        .permission
                                        .WRITE_EXTERNAL_STORAGE);

                            dialog.setArguments(bundle);
                            dialog.show(getSupportFragmentManager(), null);
                        }
        	}


        	// reset it to default
        	fileType = 0;

        	// Restore fields state
        	if(savedInstanceState != null) {
                    // These keys must match those written in onSaveInstanceState, or the restored
                    // fields come back null or 0.
                    deviceName = savedInstanceState.getString("deviceName");
                    address = savedInstanceState.getString("address");
                    fileType = savedInstanceState.getInt("file_type");
                    fileTypeTmp = savedInstanceState.getInt("file_type_tmp");
                    filePath = savedInstanceState.getString("file_path");
                    fileUri = savedInstanceState.getParcelable("file_stream");
                    initFilePath = savedInstanceState.getString("init_file_path");
                    initFileUri = savedInstanceState.getParcelable("init_file_stream");
                    // The OR keeps true when a running service already set it above.
                    fileSelected =
                        fileSelected || savedInstanceState.getBoolean("status");

                    // scope is saved only when non-null, so a missing key restores null.
                    if (savedInstanceState.containsKey("scope"))
                        scope = savedInstanceState.getInt("scope");
                    else
                        scope = null;
                    dfuCompleted =
                        savedInstanceState.getBoolean("dfu_completed");

                    dfuError = savedInstanceState.getString("dfu_error");
                } else {
                    // First launch: default to a fixed ZIP under the external storage root. Only
                    // the name's extension is checked below, not whether the file exists.
                    final File f = new File(
                                    Environment.getExternalStorageDirectory(),
                                    "Nordic Semiconductor");
                    final File firmwareFile = new File(f, "firm_v2_181116.zip");

                    filePath = firmwareFile.getPath();
                    final String fileName = firmwareFile.getName();
                    final long fileSize = firmwareFile.length();
                    // fileType was just reset to 0, so the pattern is a case-insensitive ZIP. For
                    // example, firm_v2_181116.zip yields the extension zip, which matches, and
                    // fileSelected becomes true.
                    final String extension = fileType == 0
                                ? "(?i)ZIP" : "(?i)HEX|BIN";

                    fileSelected =
                             MimeTypeMap.getFileExtensionFromUrl(fileName)
                                        .matches(extension);

                    scope = null;
                    // Created here on a fresh start; after a restore from a Bundle it stays null
                    // until onUploadClicked or showUploadError creates it.
                    handler = new Handler();
        	}


           // The receiver lives in a static holder and is registered only when none exists yet, so
           // a recreated screen reuses the existing registration instead of adding a second one.
           if (DfuReceiverHolder.handler == null) {
               // Register listener to broadcast manager
               final IntentFilter filter = new IntentFilter();

               // Only progress and error broadcasts are delivered, and these action strings must
               // match what the service broadcasts.
               filter.addAction("no.nordicsemi.android.dfu.broadcast.BROADCAST_PROGRESS");
               filter.addAction("no.nordicsemi.android.dfu.broadcast.BROADCAST_ERROR");
               final DfuProgressReceiver receiver = new DfuProgressReceiver();
               receiver.payload = new HashMap<>();
               DfuReceiverHolder.handler = receiver;

               final LocalBroadcastManager mgr =
                               LocalBroadcastManager.getInstance(this);
               mgr.registerReceiver(DfuReceiverHolder.handler,filter);
           }

           // Each new instance takes over as the receiver's listener, replacing any earlier
           // screen's.
           DfuReceiverHolder.handler.context = broadcastListener;

           // A device whose name contains AO-DFU starts at once, but only on first creation.
           // Passing null takes the direct service-start branch of onUploadClicked.
           if (savedInstanceState == null && deviceName != null
                   && deviceName.contains("AO-DFU")) {
              onUploadClicked(null);
           }
        }

        @Override
        public void onDestroy() {

           super.onDestroy();

           // The shared receiver may already be gone if another instance unregistered it.
           final DfuProgressReceiver ref = DfuReceiverHolder.handler;
           if (ref == null)
              return;

           // Detach this screen's listener from the shared receiver
           {
              final DfuProgressListener self =
                                        (DfuProgressListener) ref.context;
              // Clear the listener only if it is still this screen's, because a newer instance may
              // have replaced it.
              if (self == broadcastListener)
                  ref.context = null;

              // payload maps keys to listeners. The first entry that points at this listener is
              // removed, and the loop breaks at once because continuing to iterate a HashMap after
              // remove would throw ConcurrentModificationException.
              final HashMap map = (HashMap) ref.payload;

              for (Map.Entry
                                entry : (Set<Map.Entry>) map.entrySet()) {

                  if (entry.getValue() != broadcastListener)
                      continue;

                  map.remove(entry.getKey());
                  break;
              }

              // A second pass removes one more matching entry, if one exists, and stops the same
              // way.
              for (Map.Entry
                                entry : (Set<Map.Entry>) map.entrySet()) {

                  if (entry.getValue() != broadcastListener)
                      continue;

                  map.remove(entry.getKey());
                  break;
              }
           }

           // Unregister the receiver once no listener is left
           final DfuProgressReceiver receiver =
                                        DfuReceiverHolder.handler;
           // The receiver is dropped only when it has no current listener and an empty payload, so
           // another live screen keeps getting broadcasts.
           if (ref.context == null) {
               if (((HashMap) receiver.payload).isEmpty()) {
                   final LocalBroadcastManager bc =
                                   LocalBroadcastManager.getInstance(this);
                   bc.unregisterReceiver(receiver);
                   DfuReceiverHolder.handler = null;
               }
           }
        }

        /**
         * Reports RESULT_OK to whoever started this screen for a result, then closes it.
         */
        public void onNextClicked(View view) {
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onPause() {

           super.onPause();
           resumed = false;
        }

        @Override
        public void onRequestPermissionsResult(
                        int requestCode,
                        String[] permissions,
                        int[] grantResults) {

           super.onRequestPermissionsResult(
                                        requestCode,
                                        permissions,
                                        grantResults);

           switch (requestCode) {

            // On a grant, the sample copy that onCreate deferred runs now. An empty results array,
            // which Android returns for a cancelled request, counts as a denial.
            case 25 : {
                if (grantResults.length > 0 && grantResults[0] ==
                    PackageManager.PERMISSION_GRANTED) {

                   // Permission granted, go with original action
                   SampleFileCopier.copySampleFiles(this);
                } else {
                    Toast.makeText(this,
                                   2131887045,
                                   Toast.LENGTH_SHORT).show();
                }
            }
           }
        }

        @Override
        public void onResume() {

           super.onResume();

           Log.d("DfuActivity", "resume");
           // A result recorded while paused is shown now. Afterwards both fields are reset and
           // notification 283 is cancelled, so the same result is not shown again on the next
           // resume.
           resumed = true;
           if (dfuCompleted)
               showUploadComplete();

           if (dfuError != null)
               showUploadError(dfuError);

           if (dfuCompleted || dfuError != null) {
               final NotificationManager nm = (NotificationManager)
                                getSystemService(NOTIFICATION_SERVICE);
               nm.cancel(283);
               dfuCompleted = false;
               dfuError = null;
           }
        }

        @Override
        public void onSaveInstanceState(Bundle out) {
            super.onSaveInstanceState(out);

            // The keys mirror the restore block in onCreate. scope is written only when non-null
            // so that the restore can tell null apart from a number.
            out.putInt("file_type", fileType);
            out.putInt("file_type_tmp", fileTypeTmp);
            out.putString("file_path", filePath);
            out.putParcelable("file_stream", fileUri);
            out.putString("init_file_path", initFilePath);
            out.putParcelable("init_file_stream", initFileUri);
            out.putString("deviceName", deviceName);
            out.putString("address", address);
            out.putBoolean("status", fileSelected);
            if (scope != null)
                out.putInt("scope", scope);
            out.putBoolean("dfu_completed", dfuCompleted);
            out.putString("dfu_error", dfuError);
        }

        public void onUploadClicked(View view) {
            // Only one update at a time: while DfuService runs, a new start is refused.
            if (isServiceRunning()) {
                Toast.makeText(this, "dfu service is running",
                        Toast.LENGTH_SHORT).show();

                return;
            }

            selectButton.setVisibility(View.GONE);
            LinearLayout.LayoutParams lp =
                (LinearLayout.LayoutParams) selectButton.getLayoutParams();

            lp.weight = 2;
            selectButton.setLayoutParams(lp);

            final SharedPreferences preferences =
                             PreferenceManager
                            .getDefaultSharedPreferences(this);

            // Save the device in DFU Settings
            {
                final SharedPreferences.Editor edit =
                                        preferences.edit();

                edit.putString(
                    "no.nordicsemi.android.nrftoolbox.dfu.PREFS_DEVICE_NAME",
                                        deviceName);
                edit.apply();
            }

            showUploadingState();
            final BluetoothListener bl = MinevelApplication.bluetoothListener;
            // The app's own GATT connection is closed before the update. The shared listener's
            // fields are reset so it no longer points at a closed connection.
            if ((bl != null) && bl.connected) {
                bl.connected = false;
                if (bl.gatt != null) {
                    bl.gatt.disconnect();
                    bl.gatt.close();
                    bl.gatt = null;
                }
            }

            // A button press (non-null view) does not start the service here. It shows an
            // indeterminate bar and schedules DfuActivityTask step 0 after 2 s and step 1 after 5
            // s, and only while uploading is still false. Only a null view, as from the auto-start
            // in onCreate, falls through to the service Intent.
            if (view != null) {
                if (!uploading) {
                    uploading = true;
                    progressBar.setIndeterminate(true);

                    uiHandler.postDelayed(
                        new DfuActivityTask(this, 0),
                                2000);

                    if (handler == null) {
                        handler = new Handler();
                    }

                    handler.postDelayed(
                        new DfuActivityTask(this, 1),
                                5000);
                }

                return;
            }

            // The packet count is stored as a string. A non-numeric value falls back to 12, and
            // zero or negative values are replaced by 12 when the extra is built: "0" sends 12,
            // "abc" sends 12, "8" sends 8.
            String value = preferences.getString("settings_number_of_packets",
                    String.valueOf(12));

            int numberOfPackets;
            try {
                numberOfPackets = Integer.parseInt(value);
            } catch (final NumberFormatException e) {
                numberOfPackets = 12;
            }

            // A ZIP update may be narrowed by scope to a single file type
            int type = fileType;
            final String mimeType;
            final String initPath;
            final Uri initUri;
            // For a ZIP, scope narrows the type. For example, scope 7578 sends EXTRA_FILE_TYPE 3
            // with MIME application/zip, and a null scope sends 0.
            if (type == 0) {

                if (scope != null) {
                    switch (scope) {

                     case 3542:
                         type = 4;
                          break;

                     case 7578:
                         type = 3;
                          break;

                          default:
                              throw new UnsupportedOperationException("Unknown scope");
                    }
                }

                mimeType = "application/zip";
                initPath = null;
                initUri = null;
            } else {

                if (type == 0)
                    throw new UnsupportedOperationException(
                                "You must specify the file type");

                // Non-ZIP uploads also send the separate init file and use the generic binary MIME
                // type.
                initUri = initFileUri;
                initPath = initFilePath;
                mimeType = "application/octet-stream";
            }

            if (type == -1)
                    throw new UnsupportedOperationException(
                            "You must specify the firmware file before starting the service");

            // Every setting travels as an Intent extra under the DFU library's key names. A
            // misspelled key would simply be absent for the service.
            final Intent i = new Intent(this, DfuService.class);

            i.putExtra(
            "no.nordicsemi.android.dfu.extra.EXTRA_DEVICE_ADDRESS",
                address);

            i.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_DEVICE_NAME", deviceName);
            i.putExtra(
            "no.nordicsemi.android.dfu.extra.EXTRA_DISABLE_NOTIFICATION", false);
            // The service runs in the foreground and keeps its notification, which is what
            // onResume later cancels.
            i.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_FOREGROUND_SERVICE", true);
            i.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_MIME_TYPE", mimeType);

            i.putExtra(
            "no.nordicsemi.android.dfu.extra.EXTRA_FILE_TYPE", type);

            i.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_FILE_URI", fileUri);
            i.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_FILE_PATH", filePath);
            i.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_FILE_RES_ID", 0);
            i.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_INIT_FILE_URI", initUri);
            i.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_INIT_FILE_PATH", initPath);
            i.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_INIT_FILE_RES_ID", 0);

            // Bonds are neither kept nor restored, forced DFU is off, and resuming an interrupted
            // transfer stays allowed.
            i.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_KEEP_BOND", false);
            i.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_RESTORE_BOND", false);
            i.putExtra(
            "no.nordicsemi.android.dfu.extra.EXTRA_FORCE_DFU", false);
            i.putExtra(
            "no.nordicsemi.android.dfu.extra.EXTRA_DISABLE_RESUME", false);
            i.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_MTU",
                                        517);

            i.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_CURRENT_MTU",
                                        23);

            i.putExtra(
            "no.nordicsemi.android.dfu.extra.EXTRA_UNSAFE_EXPERIMENTAL_BUTTONLESS_DFU",
                                        true);

            i.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_PRN_ENABLED",
                                        Boolean.TRUE);

            // Packet receipt notifications are on, and the interval is the parsed setting,
            // replaced by 12 when it is not positive.
            i.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_PRN_VALUE",
                                        numberOfPackets > 0
                                        ? numberOfPackets
                                        : 12);

            // From Android O onward, an app in the background must start the service with
            // startForegroundService, and the service must then call startForeground promptly.
            if (android.os.Build.VERSION.SDK_INT >=
                android.os.Build.VERSION_CODES.O) {
                ContextCompat.startForegroundService(this, i);
            } else {
                startService(i);
            }
            LocalBroadcastManager.getInstance(this);
        }

       public void onDebugTest(View view) {
       }

        public Handler handler;
        /**
         * Scans the running services for DfuService's class name. From Android O,
         * getRunningServices lists only the caller's own services, which still includes DfuService
         * because it belongs to this app.
         */
        public boolean isServiceRunning() {
            final ActivityManager manager = (ActivityManager)
                            getSystemService(ACTIVITY_SERVICE);

            for (ActivityManager.RunningServiceInfo service :
                 manager.getRunningServices(Integer.MAX_VALUE)) {

                if (DfuService.class.getName().equals(
                    service.service.getClassName()))
                    return true;
            }

            return false;
        }

        /**
         * Puts the button into a finished, disabled state, sets the bar to a fixed 80 instead of a
         * live value, and opens a dialog whose button presses go to a TaggedWrapper built from
         * this activity and 15.
         */
        public void showUploadComplete() {

           uploadButton.setEnabled(false);
           uploadButton
                .setText(getString(R.string.update_complete_button_text));

           progressBar.setIndeterminate(false);
           progressBar.setProgress(80);
           uploadButton.setTextColor(Color.BLACK);
           uploadButton.setBackground(ContextCompat.getDrawable(this, R.drawable.check_box));
           messageView.setText(getString(R.string.update_download_complete));

           iconView.setVisibility(View.GONE);
           Toast.makeText(this,
                   "upload complete",
                   Toast.LENGTH_SHORT).show();

           final AlertDialogBuilder builder = new AlertDialogBuilder(this);

           final String title = getString(R.string.Upload_Complete);
           final String message = getString(R.string.Pin_Code_Update);
           final String positive = getString(R.string.Get);
           final String negative = getString(R.string.Set);

           builder.title = title;
           builder.message = message;
           builder.positiveText = positive;
           builder.negativeText = negative;

           builder.callback = new TaggedWrapper(this, 15);

           builder.show();
        }

        /**
         * Shows the error text, then schedules DfuActivityTask step 2 on handler after 10 s.
         */
        public void showUploadError(String error) {

           Toast.makeText(this,
                   "Upload failed: " + error,
                   Toast.LENGTH_SHORT).show();

           // handler is null after a restore from a Bundle until first needed, so it is created
           // lazily here.
           if (handler == null) {
               handler = new Handler();
           }

           handler.postDelayed(new DfuActivityTask(this, 2),
                                       10000);
        }

        /**
         * Disables upload and gives the progress area zero height with weight 1.6, so its height
         * comes from its weight share in the parent LinearLayout.
         */
        public void showUploadingState() {

            uploadButton.setEnabled(false);
            iconView.setVisibility(View.VISIBLE);
            final LinearLayout.LayoutParams lp =
                            new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        0,
                                                1.6f);

            progressLayout.setLayoutParams(lp);
            messageView.setText(getString(R.string.update_upload_in_progress));
            uploadButton.setText(getString(R.string.update_upload_button_text));
        }

        /**
         * Guards the button path in onUploadClicked, which schedules its delayed tasks only while
         * this is false.
         */
        public boolean uploading = false;

}
