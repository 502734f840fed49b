/*
 * Settings screen for cloud image upload. onCreate builds the toolbar menu, attaches a listener to
 * the upload switch and copies the stored AppSettings flag into the switch, dimming the upload
 * container to 60% opacity when upload is off. onImgUpload takes a View, as a click callback does,
 * and checks connectivity first. With no network it only shows a toast, on Wi‑Fi it starts
 * MediaUploadService unless that service is already running, and on any other network it shows a
 * dialog whose UploadServiceToggle listener (argument 0) handles the choice. onCancelUpload opens
 * a confirm dialog backed by the same listener class with argument 1.
 */
package com.ao.minevel.ui.feature.setting;

import app.dive.sync.LocalRequestInterceptor;

import app.camera.ActionClickListener;

import app.ui.common.LifecycleRedirectActivity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.ao.minevel.R;
import com.ao.minevel.data.firebaseStorage.MediaUploadService;
import com.facebook.gamingservices.a_2;

import java.util.ArrayList;

import dialog.AlertDialogBuilder;

import app.units.AppUtils;
import app.units.PrefsHolder;

import settings.AppSettings;

import app.profile.UploadServiceToggle;

import app.debugui.search.CheckedChangeListener;

import tabs.SettingEntry;

public class CloudServiceActivity extends LifecycleRedirectActivity {
    public Switch uploadSwitch;
    public View uploadContainer;

    public void onCancelUpload(View view) {
        AlertDialogBuilder dialog = new AlertDialogBuilder(this);
        // The UploadServiceToggle built with argument 1 is attached as this dialog's listener; the
        // network prompt in onImgUpload uses argument 0 instead.
        dialog.listener = new UploadServiceToggle(this, 1);
        String pressText = getString(R.string.txt_need_press);
        String cancelText = getString(R.string.txt_need_press);
        String okText = getString(R.string.txt_ok);
        String cancel = getString(R.string.txt_cancel);

        dialog.title = pressText;
        dialog.message = cancelText;
        dialog.positiveText = okText;
        dialog.negativeText = cancel;
        dialog.show();
    }



    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_service);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // toolbar menu: one section with a single titled action
        LocalRequestInterceptor helper = new LocalRequestInterceptor(this, toolbar);
        ArrayList sections = new ArrayList<>();
        ArrayList listeners = new ArrayList<>();
        ArrayList titles = new ArrayList<>();
        titles.add(getString(2131886234));
        listeners.add(new ActionClickListener(this, 4));
        sections.add(new SettingEntry(listeners, titles, 11, 0));
        helper.inflateItemViews(sections, 0);

        uploadSwitch = (Switch) findViewById(R.id.uploadSwitch);
        uploadSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this, 1));
        uploadContainer = findViewById(R.id.uploadContainer);

        // The switch state and the container alpha are set together from the stored flag. The
        // listener is registered first, so setChecked fires it whenever it changes the checked
        // state.
        AppSettings appSettings = AppSettings.getInstance();

        if (appSettings.getAvailableImgUpload()) {
            uploadSwitch.setChecked(true);
            uploadContainer.setAlpha(1);
        } else {
            uploadSwitch.setChecked(false);
            uploadContainer.setAlpha(0.6f);
        }
    }

    public void onImgUpload(View view) {
        final AppUtils appUtils = PrefsHolder.appUtils;

        // Connectivity is checked before anything else; with no connection at all, only the toast
        // runs.
        if (!appUtils.isNetworkConnected(this)) {
            Toast.makeText(this, getString(R.string.txt_network_failure), Toast.LENGTH_SHORT).show();
        } else {
            if (appUtils.isWifiConnected(this)) { // If WIFI is connected
                if (!appUtils.isMediaUploadServiceRunning(this)) { // if service is not running
                    // start media upload service
                    Intent intent = new Intent(getApplicationContext(), MediaUploadService.class);
                    // Android O (API 26) restricts starting services from the background, so on
                    // those versions the intent goes to a_2.t rather than startService.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        a_2.t(this, intent);
                    } else {
                        startService(intent);
                    }
                }
            } else {  // If WIFI is not connected
                // Off Wi‑Fi the service is not started here; the dialog's UploadServiceToggle
                // listener, built with argument 0, takes over.
                AlertDialogBuilder dialog = new AlertDialogBuilder(this);
                dialog.listener = new UploadServiceToggle(this, 0);
                dialog.title = getString(R.string.txt_cloudservice_network);
                dialog.message = getString(R.string.txt_cloudservice_network_body);
                dialog.show();
            }
        }
    }
}
