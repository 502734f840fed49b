/*
 * Deprecated DFU service built on the library's DfuBaseService. Tapping its notification opens
 * NotificationActivity.
 */
package com.ao.minevel.module.hardware.firmware;

import no.nordicsemi.android.dfu.DfuBaseService;

@Deprecated
public class DfuService
			extends DfuBaseService  {

	@Override
	protected Class<? extends android.app.Activity> getNotificationTarget() {
		return NotificationActivity.class;
	}
}
