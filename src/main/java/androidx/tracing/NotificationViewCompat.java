/*
 * Groups static one-line calls to platform APIs: registering the iconPadding property with a view
 * inspector, setting a view's transition visibility, and setting or clearing the notification
 * delegate package.
 */
package androidx.tracing;

import android.app.NotificationManager;
import android.view.View;
import android.view.inspector.PropertyMapper;

public abstract class NotificationViewCompat {
    public static int mapIconPadding(PropertyMapper propertyMapper) {
        return propertyMapper.mapInt("iconPadding", 2130969178);
    }

    public static void applyTransitionVisibility(int visibility, View view) {
        view.setTransitionVisibility(visibility);
    }

    public static void enableNotificationDelegate(NotificationManager notificationManager) {
        notificationManager.setNotificationDelegate("com.google.android.gms");
    }

    public static void disableNotificationDelegate(NotificationManager notificationManager) {
        // Passing null removes any delegate set earlier.
        notificationManager.setNotificationDelegate(null);
    }
}
