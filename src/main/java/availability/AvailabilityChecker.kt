package availability

import android.content.Context
import android.content.pm.PackageManager
import com.google.android.gms.common.ConnectionResult

/**
 * Tells whether Google Play services is installed, enabled and recent enough on this device,
 * from the package manager's record of the services package.
 */
open class AvailabilityChecker {

    /** A ConnectionResult code: SUCCESS, SERVICE_MISSING, SERVICE_DISABLED or SERVICE_VERSION_UPDATE_REQUIRED. */
    open fun checkAvailability(context: Context, minVersion: Int): Int {
        val info = try {
            context.packageManager.getPackageInfo(SERVICES_PACKAGE, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            return ConnectionResult.SERVICE_MISSING
        }
        val app = info.applicationInfo
        if (app != null && !app.enabled) return ConnectionResult.SERVICE_DISABLED
        @Suppress("DEPRECATION")
        if (info.versionCode < minVersion) return ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED
        return ConnectionResult.SUCCESS
    }

    fun checkStatus(context: Context, minVersion: Int): Int = checkAvailability(context, minVersion)

    companion object {
        const val SERVICES_PACKAGE = "com.google.android.gms"

        /** The services version the app's Google libraries are built against. */
        @JvmField
        val requiredVersion: Int = 12451000

        @JvmField
        val instance: AvailabilityChecker = AvailabilityChecker()
    }
}
