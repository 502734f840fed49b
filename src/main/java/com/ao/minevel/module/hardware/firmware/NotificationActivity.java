package com.ao.minevel.module.hardware.firmware;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ao.minevel.ui.feature.setting.SettingActivity;

/*
 * When started as the task root, opens the settings screen with the
 * DFU screen on top of it.
 */
@Deprecated
public class NotificationActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (isTaskRoot()) {

                    final Intent appIntent = new Intent(this, SettingActivity.class);
                    appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    final Intent dfuIntent = new Intent(this, DfuActivity.class);

                    dfuIntent.putExtras(getIntent().getExtras());
                    startActivities(new Intent[] { appIntent, dfuIntent});
		}

		finish();
	}
}
