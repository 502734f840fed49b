/*
 * Drives FcmMessagingService directly. A new token reaches FCM_DEVICE only after READ_PHONE_STATE
 * is granted, so the first token leaves it empty. A title and body message posts exactly one
 * notification on the "MINEVEL Notice" channel, and its content intent opens FragmentActivity with
 * a WebFragment on the notice URL.
 */
package com.ao.minevel

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import app.api.RetrofitHolder
import app.ui.common.WebFragment
import app.units.AppUtils
import com.ao.minevel.data.Entity.LOGOUT_USER_ID
import com.ao.minevel.module.fcm.FcmMessagingService
import com.ao.minevel.ui.base.FragmentActivity
import com.ao.minevel.ui.base.MinevelApplication
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Push messages (O1): the FCM token is kept only with READ_PHONE_STATE; a message posts the notice notification. */
@RunWith(RobolectricTestRunner::class)
class NoticeTest {
    @Test
    fun o1_tokenSavedAndMessageOpensNotice() {
        val app = RuntimeEnvironment.getApplication() as MinevelApplication
        val service = Robolectric.buildService(FcmMessagingService::class.java).create().get()
        // Without the permission, this token is not stored.
        service.onNewToken("token-1")
        assertEquals("", AppUtils.getGlobalString(app, "FCM_DEVICE"))
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        service.onNewToken("token-2")
        assertEquals("token-2", AppUtils.getGlobalString(app, "FCM_DEVICE"))

        // The notice's title and body arrive under the "title" and "body" keys.
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("title", "Dive safe"); putString("body", "Check your gear") }))
        // single() also checks that exactly one notification was posted.
        val n = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("MINEVEL Notice", n.channelId)
        assertEquals("Dive safe", n.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Check your gear", n.extras.getString(Notification.EXTRA_TEXT))
        // savedIntent is the intent the content PendingIntent wraps.
        val open = shadowOf(n.contentIntent).savedIntent
        assertEquals(FragmentActivity::class.java.name, open.component!!.className)
        val web = Robolectric.buildActivity(FragmentActivity::class.java, open).setup().get()
            .supportFragmentManager.fragments.single() as WebFragment
        assertEquals("Notice", web.titleView!!.text.toString())
        // No one is signed in here, so the expected URL is built with -1 and LOGOUT_USER_ID
        // through the same helper.
        assertEquals(RetrofitHolder.noticeUrl(-1, LOGOUT_USER_ID), shadowOf(web.webView!!).lastLoadedUrl)
    }
}
