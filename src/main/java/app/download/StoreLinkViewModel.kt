/*
 * ViewModel exposing observable counter and loading flags plus a uiState holder whose LiveData
 * fields are seeded in init. It also has a static helper that checks whether a package is
 * installed and otherwise sends the user to its store page.
 */
package app.download

import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.ao.minevel.ui.base.MinevelActivity
import com.google.android.gms.internal.firebase_auth_api.f

class StoreLinkViewModel(application: Application) : AndroidViewModel(application)
{
    val uiState = f()

    val counter = ObservableInt(0)
    val loading = ObservableBoolean(false)

    init
    {
        // The seeds are 1.0, false and 0, so observers receive a value as soon as they subscribe.
        this.uiState.f = MutableLiveData<Double>().apply { value = 1.0 }
        this.uiState.h = MutableLiveData<Boolean>().apply { value = false }
        this.uiState.j = MutableLiveData<Int>().apply { value = 0 }

        MutableLiveData<String>().apply { value = "https://gallery.example/sample-gallery" }
    }

    companion object
    {
        @JvmStatic
        fun openAppOrStore(activity: MinevelActivity, package_name: String?): Boolean
        {
            try
            {
                activity.packageManager.getPackageInfo(package_name, 0)
                return true
            }
            catch (e: PackageManager.NameNotFoundException)
            {
                try
                {
                    activity.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + package_name),
                        )
                    )
                }
                catch (e1: ActivityNotFoundException)
                {
                    activity.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + package_name),
                        )
                    )
                }
            }
            return false
        }
    }
}
