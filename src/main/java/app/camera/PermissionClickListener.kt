/*
 * Handles permission and capture buttons on the image activity, with the action chosen by type.
 * Type 0 requests the activity's required permissions with request code 100. Type 1 tries to write
 * a JPEG to a new output file and reports any exception in a toast. Any other type first checks
 * for a camera. If camera or storage permission is missing, it either requests them at once or
 * shows an indefinite snackbar whose OK action is a type 0 listener. Without a camera, a snackbar
 * says the device has none and its OK dismisses it.
 */
package app.camera

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.view.View
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.storage.OutputPathBuilder
import com.ao.minevel.module.underfilter.GL2ImageActivity
import com.google.android.material.snackbar.Snackbar
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

internal class PermissionClickListener(
    private val activity: GL2ImageActivity,
    private val context: GL2ImageActivity,
    private val type: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        val e = context
        val d = activity
        when (type) {
            0 -> {
                // Request code 100 is how the permission result is matched when it comes back.
                ActivityCompat.requestPermissions(d, e.requiredPermissions, 100)
            }
            1 -> {
                // No bitmap is available here, so compressing fails and the toast reports it
                val bitmap: Bitmap? = null
                // The path comes from OutputPathBuilder with a jpg extension.
                val newFile = File(OutputPathBuilder.build("jpg"))
                var out: OutputStream? = null
                try {
                    // createNewFile returns false when the file already exists, and that result is
                    // ignored.
                    newFile.createNewFile()
                    out = FileOutputStream(newFile)
                    bitmap!!.compress(Bitmap.CompressFormat.JPEG, 100, out)
                } catch (e2: Exception) {
                    Toast.makeText(e, "Exception : " + e2.message, Toast.LENGTH_LONG).show()
                } finally {
                    try {
                        // out is still null if the stream never opened, so the safe call skips
                        // closing it.
                        out?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
            else -> {
                if (d.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                    val cameraPermission = ContextCompat.checkSelfPermission(
                        e,
                        Manifest.permission.CAMERA
                    )
                    val permissionExtStorage = ContextCompat.checkSelfPermission(
                        e,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                    // Either permission being denied is enough to start the request flow.
                    if (cameraPermission != PackageManager.PERMISSION_GRANTED
                        || permissionExtStorage != PackageManager.PERMISSION_GRANTED
                    ) {
                        val requestPermissions = d.requiredPermissions
                        // requiredPermissions needs at least two entries; when no rationale is due
                        // for either of the first two, the system dialog is shown directly.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(e, requestPermissions[0])
                            && !ActivityCompat.shouldShowRequestPermissionRationale(
                                e,
                                requestPermissions[1]
                            )
                        ) {
                            ActivityCompat.requestPermissions(
                                e,
                                requestPermissions,
                                100
                            )
                        } else {
                            // The snackbar stays up until its action is pressed, and d.rootView
                            // must be set, or the !! throws.
                            val permissionRequestSnackbar = Snackbar.make(
                                d.rootView!!, "이 앱을 실행하려면 카메라와 외부 저장소 접근 권한이 필요합니다.", Snackbar.LENGTH_INDEFINITE
                            )
                            // The arguments are passed in swapped order, so the type 0 listener
                            // requests this listener's activity's permissions on its context, the
                            // same request as the direct branch above.
                            permissionRequestSnackbar.setAction(android.R.string.ok,
                                PermissionClickListener(
                                    e, d, 0
                                )
                            )
                            permissionRequestSnackbar.show()
                        }
                    }
                } else {
                    val snackbar = Snackbar.make(
                        d.rootView!!,
                        "디바이스가 카메라를 지원하지 않습니다.", Snackbar.LENGTH_INDEFINITE
                    )
                    // In this branch OK only dismisses the notice; no permission request follows.
                    snackbar.setAction(android.R.string.ok, SnackbarActionListener(snackbar, 0))
                    snackbar.show()
                }
            }
        }
    }
}
