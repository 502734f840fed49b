/*
 * Works out whether a newer app version exists. The constructor parses the installed versionName
 * into three integers, then fetches the latest version from the server config and posts a
 * FovComparator to updateState with needToUpdate and success filled in. The result arrives
 * asynchronously, so callers must observe updateState rather than read it right after
 * construction.
 */
package app.login.handlers

import android.content.pm.PackageManager
import androidx.lifecycle.MutableLiveData
import app.dive.sync.SyncDispatcher
import com.ao.minevel.server.aws.dto.AndroidServerConfig
import com.ao.minevel.ui.base.MinevelApplication
import io.reactivex.disposables.CompositeDisposable
import R.ServerConfigRepository
import app.rx.ioToMain

class AppVersionChecker {
    val updateState: MutableLiveData<FovComparator> = MutableLiveData()
    private val disposables = CompositeDisposable()

    /**
     * Installed version parts stay 0 when the package lookup fails, so any positive latest version
     * then counts as newer.
     */
    private var major = 0
    private var minor = 0
    private var patch = 0

    private var latestMajor = 0
    private var latestMinor = 0


    init {
        try {
            val pInfo = MinevelApplication.context()
                .packageManager
                .getPackageInfo(MinevelApplication.context().packageName, 0)
            lateinit var sub_version: Array<String>
            val version = pInfo.versionName
            if (version != null) {
                sub_version = version.split(".").toTypedArray()
            }
            major = sub_version[0].toInt()
            minor = sub_version[1].toInt()
            patch = sub_version[2].toInt()

        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        // A failed fetch still posts a result: it compares against the fixed fallback string with
        // success false. updateState is written with setValue, which LiveData allows only on the
        // main thread.
        disposables.add(
            ServerConfigRepository
                .fetchServerConfig(AndroidServerConfig.lastest_version_android_renewal)
                .flatMap(SyncDispatcher()::buildChartItems)
                .ioToMain()
                .subscribe(
                    { response ->
                        applyLatestVersion(response, true)
                    },
                    { error ->
                        applyLatestVersion("3.8.6", false)
                    }
                )
        )
    }

    private fun applyLatestVersion(latest: String, isSuccess: Boolean) {
        val latestSplit: Array<String> = latest.split(".").toTypedArray()
        latestMajor = latestSplit[0].toInt()
        latestMinor = latestSplit[1].toInt()
        val latestPatch = latestSplit[2].toInt()
        // Packs each version as major*10000 + minor*100 + patch, so 3.8.6 becomes 30806 and 3.9.0
        // becomes 30900. Ordering holds only while minor and patch stay below 100.
        val currentVersion = major * 10000 + minor * 100 + patch
        val latestVersion = latestMajor * 10000 + latestMinor * 100 + latestPatch
        updateState.value = FovComparator().apply {
            needToUpdate = latestVersion > currentVersion
            success = isSuccess
        }
    }
}
