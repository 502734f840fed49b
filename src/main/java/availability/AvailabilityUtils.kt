package availability

import android.content.Context
import android.content.pm.PackageInstaller

object AvailabilityUtils {
    /** True while a package-installer session for the Play services package is open. */
    @JvmStatic
    fun isUpdateInProgress(context: Context): Boolean {
        val installer = context.packageManager.packageInstaller
        return installer.allSessions.any { it: PackageInstaller.SessionInfo ->
            it.appPackageName == AvailabilityChecker.SERVICES_PACKAGE
        }
    }
}
