/*
 * Receives Firebase Cloud Messaging pushes and turns each one into a local system notification;
 * tapping it opens FragmentActivity with a WebFragment that shows the user notice page.
 * onMessageReceived takes the title and body from either the notification payload or the data map
 * and passes them to showNotification. showNotification builds the target intent from the current
 * UserSession user and from RetrofitHolder's notice URL and headers. On Android O and later it
 * posts through a high-importance channel that it creates on every call, and older versions post
 * directly. onNewToken stores a refreshed FCM token as a global string, but only while the
 * phone-state permission is granted.
 */
package com.ao.minevel.module.fcm

import session.UserSession
import app.api.RetrofitHolder
import app.ui.common.WebFragment
import app.units.AppUtils
import com.ao.minevel.R
import com.ao.minevel.data.Entity.LOGOUT_USER_ID
import com.ao.minevel.server.LoginBlocUserModel
import com.ao.minevel.ui.base.MinevelApplication
import com.ao.minevel.ui.base.FragmentActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

class FcmMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Messages carrying a notification payload take their title and body from that payload.
        if (remoteMessage.notification != null) {
            val notification = remoteMessage.notification!!
            val title = notification.title
            val msg = notification.body

            val logoUri = notification.imageUrl
            if (logoUri != null) logoUri.toString()
            showNotification(title, msg)
        } else {
            // Data-only messages read the "title" and "body" keys from the data map, and a missing
            // key yields a null title or text.
            val data = remoteMessage.data
            val title = data["title"]
            val msg = data["body"]
            val action = data["action"]
            val url = data["url"]
            showNotification(title, msg)
        }
    }

    override fun onMessageSent(msgId: String) {
    }

    override fun onNewToken(token: String) {
        // Returns without saving when READ_PHONE_STATE is not granted, so the stored FCM_DEVICE
        // value keeps whatever token it held before, if any.
        if (ContextCompat.checkSelfPermission(
                applicationContext,
                android.Manifest.permission.READ_PHONE_STATE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        AppUtils.saveGlobalString(MinevelApplication.instance, "FCM_DEVICE", token)
    }

    override fun onSendError(msgId: String, exception: Exception?) {
    }


    /**
     * 공지사항을 보여주기 위한 메서드
     * 일반적인 노티
     */
    fun showNotification(title: String?, msg: String?) {
        val intent = Intent(this, FragmentActivity::class.java)

        val noticeTitle: String = getString(R.string.user_notice)
        val loginUser: LoginBlocUserModel? = UserSession.currentUser()
        // With no logged-in user, the notice URL is built with LOGOUT_USER_ID instead.
        val userId = loginUser?.userId ?: LOGOUT_USER_ID
        val noticeUrl: String = RetrofitHolder.noticeUrl(noticeId = -1L, userId)
        val headerMap: HashMap<String, String> = RetrofitHolder.headerMap

        intent.putExtra("fragment", WebFragment(noticeTitle, noticeUrl, headerMap))
        // The fixed request code 18234 with FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent, whose extras are replaced by the most recent call.
        val pendingIntent =
            PendingIntent.getActivity(this, 18234, intent, PendingIntent.FLAG_UPDATE_CURRENT)

        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Converting the epoch milliseconds to Int keeps only the low 32 bits, giving a different
        // id each millisecond so that new notifications stack rather than replace earlier ones.
        val notification_id = System.currentTimeMillis().toInt()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "MINEVEL Notice",
                "MINEVEL Notice",
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                enableLights(true)
                lightColor = Color.GREEN
                enableVibration(true)
                setShowBadge(true)
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                vibrationPattern = longArrayOf(100, 100)
            }
            // Creating a channel that already exists is allowed, but the system keeps the lights,
            // vibration and importance settings from its first creation.
            notificationManager.createNotificationChannel(channel)
            val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val notificationBuilder = NotificationCompat.Builder(this, "MINEVEL Notice")
                .setContentTitle(title)
                .setContentText(msg)
                .setSmallIcon(R.drawable.ic_authorization)
                .setAutoCancel(true)
                .setGroup("MINEVEL GroupKey")
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setSound(soundUri)
                .setChannelId("MINEVEL Notice")
                .setContentIntent(pendingIntent)

            NotificationManagerCompat.from(this).notify(notification_id, notificationBuilder.build())
        } else {
            // Before Android O there are no channels, so sound and priority are set on each
            // notification itself.
            val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val notificationBuilder = NotificationCompat.Builder(this)
                .setContentTitle(title)
                .setContentText(msg)
                .setSmallIcon(R.drawable.ic_authorization)
                .setAutoCancel(true)
                .setGroup("MINEVEL GroupKey")
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setSound(soundUri)
                .setContentIntent(pendingIntent)

            notificationManager.notify(notification_id, notificationBuilder.build())

        }
    }
}
