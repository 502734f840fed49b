package app.render

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.widget.Toast
import app.glide.BitmapReadyListener
import app.glide.MediaPaths
import app.location.BaseFragment
import app.tasks.ServiceTask
import app.ui.common.MultiInputDialog
import app.units.AppUtils
import com.ao.minevel.data.Entity.LOGOUT_USER_ID
import com.ao.minevel.server.aws.dto.PopupDTO
import com.ao.minevel.ui.base.MinevelActivity
import com.ao.minevel.ui.base.MinevelApplication
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ao.minevel.module.hardware.firmware.DfuActivity
import dialog.DialogCallback
import listeners.ModelMapper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import session.UserSession

/**
 * One callback object whose role is chosen by tag:
 *  - 12: the crash reporter (messages, exceptions and the user id go to Crashlytics); one shared
 *    instance;
 *  - 21: receives the filtered camera frame of a ServiceTask and writes it like an unfiltered one;
 *  - 27: receives the server popup for the BaseFragment that requested it;
 *  - 28: reports the end or refusal of a sync started from a MinevelActivity;
 *  - 15: answers the PIN code dialog shown once a DfuActivity finished the update.
 */
class TaggedWrapper : Callback<PopupDTO>, BitmapReadyListener, DialogCallback {
    val owner: Any?
    val tag: Int

    constructor(tag: Int, unused: Boolean) {
        this.owner = null
        this.tag = tag
    }

    constructor(owner: Any?, tag: Int) {
        this.owner = owner
        this.tag = tag
    }

    // crash reporter (tag 12)

    fun logCrashMessage(message: String) {
        FirebaseCrashlytics.getInstance().log(message)
    }

    fun log(message: String) = logCrashMessage(message)

    fun recordException(e: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(e)
    }

    /** Crash reports carry the signed-in user's id, or the logged-out id. */
    fun setCrashlyticsUser() {
        FirebaseCrashlytics.getInstance().setUserId(UserSession.currentUser()?.userId ?: LOGOUT_USER_ID)
    }

    fun identifyUser() = setCrashlyticsUser()

    /** Called once the application is up: reports from here on name the current user. */
    fun setApplication() = setCrashlyticsUser()

    fun logFailure() = logCrashMessage("Play services store page could not be opened")

    // filtered frame (tag 21)

    override fun onBitmapReady(bitmap: Bitmap, animated: Boolean) {
        val task = owner as ServiceTask
        MediaPaths.saveBitmap(bitmap, task.argument as String)
        // Like the unfiltered frame: a 720 px wide copy with the same aspect ratio.
        val scale = 720f / bitmap.width
        val matrix = Matrix()
        matrix.postScale(scale, scale)
        val scaled = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
        MediaPaths.saveBitmap(scaled, task.service as String)
        scaled.recycle()
        MinevelApplication.presenter?.addPhoto(task.eventName)
    }

    // popup (tag 27)

    override fun onResponse(call: Call<PopupDTO>, response: Response<PopupDTO>) {
        val request = owner as BaseFragment
        request.isCompleted = true
        val popup = response.body() ?: return
        if (popup.error != null || popup.title.isNullOrEmpty()) return
        val activity = request.activity as? Activity ?: return
        // A notice the user chose not to see again stays hidden.
        if (AppUtils.getGlobalBoolean(activity, "awsServerPopupDontSeeNoticeIdPrefix_${popup.noticeId ?: -99L}", false)) return
        if (activity.isFinishing) return
        val dialog = MultiInputDialog(activity)
        dialog.showTitle(popup.title)
        dialog.showMessage(popup.content)
        dialog.setActionListener(R.ActionClickListener(request, popup, 0, dialog))
        dialog.setCancelListener(false, R.ClickHandler(0, popup, dialog))
        dialog.show()
    }

    override fun onFailure(call: Call<PopupDTO>, t: Throwable) {
        // Not completed: the popup is asked for again on the next resume.
    }

    // sync result (tag 28)

    /** The sync ended or was refused with result (an enum constant); the loading view closes. */
    fun onResult(result: Any?) {
        val activity = owner as MinevelActivity
        activity.runOnUiThread {
            activity.hideLoading()
            Toast.makeText(activity, result.toString(), Toast.LENGTH_SHORT).show()
        }
    }

    fun showFailureToast(state: Any?) = onResult(state)

    // PIN code dialog after a firmware update (tag 15): either answer closes the update screen.

    override fun start() = (owner as DfuActivity).onNextClicked(null)

    override fun cancel() = (owner as DfuActivity).onNextClicked(null)

    companion object {
        @JvmField
        var instance: TaggedWrapper? = null

        var trackerInstance: TaggedWrapper?
            get() = instance
            set(value) {
                instance = value
            }

        @JvmStatic
        fun signInClient(context: Context, options: GoogleSignInOptions): GoogleSignInClient =
            GoogleSignIn.getClient(context, options)

        @JvmStatic
        fun save(model: Any?, now: Boolean) = ModelMapper.save(model, now)

        @JvmStatic
        fun <T> load(cls: Class<T>, create: Boolean): T = ModelMapper.load(cls, create)
    }
}
