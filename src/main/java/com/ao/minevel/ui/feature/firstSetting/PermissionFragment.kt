/*
 * Walks the user through two permission gates before reporting completion. A button click runs
 * progressChecker, which first needs the system write-settings permission and otherwise shows an
 * alert that opens the system screen for it. Next it requests the runtime permissions AppUtils
 * reports as missing. Only when both checks pass does it prepare MediaPaths and call the
 * registered PermissionInterface. Each click checks both again, so after granting in settings or
 * in the permission prompt the user taps again to move on.
 */
package com.ao.minevel.ui.feature.firstSetting

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.ao.minevel.R
import app.databinding.ButtonBinding
import app.glide.MediaPaths
import app.units.AppUtils

class PermissionFragment : Fragment() {

    /* interface */
    interface PermissionInterface {
        fun processDoneEvent()
    }

    private var permissionInterface: PermissionInterface? = null

    fun registPermissionInterface(permissionInterface: PermissionInterface?) {
        this.permissionInterface = permissionInterface
    }
    /* interface - end */

    private val TAG = "TermsFragment"

    private val REQUEST_PERMISSION_KEY = 714
    /**
     * Set to true on any denied result and never reset in this class.
     */
    private var isNeedNoticeAllowPermission = false
    /**
     * Refreshed in onCreateView and on each permissionChecker call.
     */
    private var permissions: Array<out String>? = null

    lateinit var binding: ButtonBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_permission_ask, container, false)
        initView()
        permissions = AppUtils.getMissingPermissions(context)
        return binding.root
    }

    private fun initView() {
        binding.actionButton.setOnClickListener { progressChecker() }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            REQUEST_PERMISSION_KEY -> {
                // Stops at the first denied entry; an empty grantResults, as for an interrupted
                // request, leaves the flag unchanged.
                for (i in grantResults) if (i != PackageManager.PERMISSION_GRANTED) {
                    isNeedNoticeAllowPermission = true
                    break
                }
            }
        }
    }

    /**
     * Returns false only when the refreshed list is non-null and non-empty; a null list counts as
     * all granted.
     */
    private fun permissionChecker(): Boolean {
        var isGranted = true
        permissions = AppUtils.getMissingPermissions(context)
        permissions?.let {
            if (it.size > 0) isGranted = false
        }
        return isGranted
    }

    private fun permissionDependencyJob() {
        // Called only after both checks in progressChecker pass.
        MediaPaths.prepare()
    }

    fun progressChecker() {
        // Write-settings is checked first, and each failing branch returns right after starting
        // its request, so the runtime request and completion wait for a later click.
        if (!askWriteSettingPermission()) return requestWriteSettingPermission()

        // permissions is non-null here because permissionChecker returns false only when the list
        // it just stored is non-null.
        if (!permissionChecker()) return requestPermissions(
            permissions!!,
            REQUEST_PERMISSION_KEY
        )
        permissionDependencyJob()
        permissionInterface?.processDoneEvent()
    }

    fun askWriteSettingPermission(): Boolean {
        // True once the user has allowed this app to modify system settings.
        return Settings.System.canWrite(requireContext().applicationContext)
    }

    private var writingSettingAlert: AlertDialog? = null

    fun requestWriteSettingPermission() {
        // Returns early while the earlier alert is still showing, so repeated clicks do not stack
        // alerts.
        if (writingSettingAlert != null && writingSettingAlert!!.isShowing) return

        // Alert
        val title = resources.getString(R.string.permission_write_system_settings_dialog_title)
        val message = resources.getString(R.string.permission_write_system_settings_dialog_message)
        // The only button opens the system write-settings screen; the result is checked when
        // progressChecker runs again.
        writingSettingAlert = AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setIcon(R.drawable.ic_mini)
            .setCancelable(false)
            .setPositiveButton(R.string.tab) { dialog: DialogInterface, i: Int ->
                startActivity(Intent().apply {
                    action = Settings.ACTION_MANAGE_WRITE_SETTINGS
                })
                dialog.dismiss()
            }
            .show()
    }
}
