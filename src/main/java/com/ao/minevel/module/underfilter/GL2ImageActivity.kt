package com.ao.minevel.module.underfilter

import android.Manifest
import android.view.View
import androidx.appcompat.app.AppCompatActivity

/**
 * The image filter screen. Nothing in the app starts it; the renderer's tick loop
 * (DispatchRunnable kind 2) runs while isRunning is set, and the click listeners reach its views.
 */
class GL2ImageActivity : AppCompatActivity() {

    @Volatile
    var isRunning = false

    /** Camera and storage, asked for by PermissionClickListener (indexes 0 and 1). */
    val requiredPermissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /** The view the permission snackbars show on. */
    var rootView: View? = null
}
