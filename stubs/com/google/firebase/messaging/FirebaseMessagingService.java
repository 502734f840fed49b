// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (firebase-messaging is not served): a plain Service
// whose callbacks the app overrides; messages and tokens are handed to them directly.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage message) {}

    public void onMessageSent(String msgId) {}

    public void onNewToken(String token) {}

    public void onSendError(String msgId, Exception exception) {}

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
