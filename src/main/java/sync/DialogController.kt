package sync

import android.support.v4.media.f
import android.widget.Toast
import app.api.AuthApi
import app.api.RetrofitHolder
import app.api.SwitchFunction
import app.login.handlers.DeferredAction
import app.profile.ErrorHandler
import app.profile.ResultCallback
import app.profile.ResultDialogHandler
import app.rx.RxUtils
import app.units.AppUtils
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import repository.UserRepository
import views.PresenterView

/**
 * Email-verification presenter. It asks the server whether the signed-in user's address is
 * verified and hands the answer to ResultDialogHandler: success goes to callback.onSuccess,
 * failure opens (or shakes) the retry dialog held by holder (a kind-15 f).
 */
class DialogController(val callback: ResultCallback, val holder: f) {

    val view: PresenterView = callback
    val disposable: Disposable = CompositeDisposable()

    /**
     * A user already stored as verified succeeds at once; any other asks the server.
     */
    fun start(showDialog: Boolean, clearState: Boolean, shake: Boolean) {
        if (UserRepository.getInstance().getUser(false).emailVerified) {
            ResultDialogHandler(this, showDialog, clearState, shake).invoke(true)
        } else {
            startSync(showDialog, clearState, shake)
        }
    }

    /**
     * One server check of the stored user's email. The flags are ResultDialogHandler's: show the
     * retry dialog, reset the running checks, and shake the dialog when still unverified.
     */
    fun startSync(showDialog: Boolean, clearState: Boolean, shake: Boolean) {
        val email = UserRepository.getInstance().getUser(false).email
        val check = RxUtils.handleResponse(
            RetrofitHolder.createService(AuthApi::class.java, true).checkEmailVerified(email)
        ).map(SwitchFunction(7))
        val handler = ResultDialogHandler(this, showDialog, clearState, shake)
        val errorHandler = ErrorHandler(this, 0)
        (disposable as CompositeDisposable).add(
            RxUtils.applySchedulers(check).subscribe({ handler.invoke(it as Boolean) }, { errorHandler.invoke(it) })
        )
    }

    /** Drops the checks still running; the controller stays usable. */
    fun resetSync() {
        (disposable as CompositeDisposable).clear()
    }

    /**
     * Without network the network-error toast is shown; any other failure shows its message.
     */
    fun handleError(error: Throwable) {
        val context = view.getContext() ?: return
        if (!AppUtils.isNetworkConnected(context)) {
            DeferredAction(this, 1).run()
        } else {
            Toast.makeText(context, error.message, Toast.LENGTH_SHORT).show()
        }
    }
}
