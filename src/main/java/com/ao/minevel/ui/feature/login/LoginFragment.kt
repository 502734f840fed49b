/*
 * Drives a two-step email-and-password login screen together with Google and Facebook sign-in,
 * then sends the signed-in user to the next screen. onCreateView binds the views and attaches
 * small handler objects, each given this fragment and an integer selector, and builds a
 * SocialLoginHelper whose callbacks lead back into the fragment. setLoginProcess moves
 * loginProcess between ButtonAction steps, restyling the button and step icon and, when asked,
 * animating the inputs. Google results arrive through onActivityResult, credentials go to
 * signInWithCredential, and every network subscription is collected in disposables, which
 * onDestroy disposes. navigateAfterLogin prepares app-wide services, chooses the next activity and
 * finishes the login activity.
 */
package com.ao.minevel.ui.feature.login

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.media.f
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import app.api.RetrofitHolder
import app.api.SwitchFunction
import app.api.AuthApi
import app.auth.client.ApiSettings
import app.auth.holder.ApiHolder
import com.google.android.gms.common.api.internal.ApiExceptionMapper as ExceptionMapper
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInResult as SignInResultImpl
import app.camera.ButtonClickListener
import app.data.store.SyncDataStore
import sync.DialogController
import app.glide.ImageLoader
import app.glide.MediaPaths
import session.UserSession as LogDetailState
import app.login.handlers.ButtonAction
import app.login.handlers.CallbackClickListener
import app.login.handlers.CredentialLoginAction
import app.login.handlers.DeferredAction
import app.login.handlers.DeferredRunnable
import com.ao.minevel.ui.base.MinevelActivity as DiveFragment
import app.login.handlers.FadeAnimatorListener
import app.login.handlers.FragmentLayoutAnimation
import app.login.handlers.LoginClickHandler
import app.login.handlers.LoginClickListener
import app.login.handlers.LoginRefreshAction
import app.login.handlers.LoginResultAction
import app.login.handlers.LoginTextWatcher
import app.login.handlers.SocialLoginHelper
import R.ClickHandler
import R.EntityMapper
import R.Function1Consumer
import R.FunctionAdapter
import com.google.android.gms.tasks.Tasks
import app.render.Logger2 as SignInLogging
import app.render.TaggedWrapper
import repository.ConfigRepository
import repository.UserRepository
import app.rx.flatMapWithFallback
import app.rx.ioToMainCompletable
import app.rx.ioToMainMaybe
import app.transition.StepEndListener
import app.ui.common.ActionClickListener
import app.ui.common.DialogColor
import app.ui.common.FacebookLoginCallback
import app.ui.common.MessageDialog
import app.units.AppUtils
import app.units.PrefsHolder
import app.util.Preconditions

import com.ao.minevel.customAnimationBtn.MyLoadingButton
import com.ao.minevel.data.Entity.Housing
import com.ao.minevel.data.Entity.Provider
import com.ao.minevel.server.aws.dto.SendResetPasswordEmailDTO
import com.ao.minevel.server.aws.dto.SignInWithCredentialDTO
import com.ao.minevel.ui.base.MinevelActivity
import com.ao.minevel.ui.base.MinevelApplication
import com.ao.minevel.ui.feature.ReNewMainActivity
import com.ao.minevel.ui.feature.firstSetting.FirstSettingActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.MemoryCategory
import com.facebook.CallbackManager
import com.facebook.FacebookException
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.LoginManager
import com.facebook.login.i_2
import com.facebook.login.widget.LoginButton
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.Status
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.GoogleAuthCredential

import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable

/**
 * The fields are filled in onCreateView and read with !! elsewhere, so the state methods must only
 * run once the view has been created.
 */
class LoginFragment : Fragment() {

    var rootLayout: RelativeLayout? = null
    var emailInput: EditText? = null
    var visibilityToggle: ImageView? = null
    var forgotPasswordLayout: LinearLayout? = null
    var secondaryInput: EditText? = null
    var passwordInput: EditText? = null
    var signUpLayout: LinearLayout? = null
    var loginButton: MyLoadingButton? = null
    var facebookLayout: LinearLayout? = null
    var titleView: TextView? = null
    var googleLayout: LinearLayout? = null

    /**
     * Current step of the login flow. It starts at INPUT_EMAIL and, in this class, is changed only
     * by setLoginProcess.
     */
    var loginProcess = ButtonAction.INPUT_EMAIL
    /**
     * onPause persists this value, and sendResetPasswordEmail uses it as the reset address.
     */
    var lastEmail = ""
    /**
     * Read by onPause, which stores it under "lflastepw" only when it has at least three
     * characters.
     */
    val lastPassword = ""
    /**
     * In the animated INPUT_PW step this picks which of two title texts and which of two button
     * texts are shown.
     */
    var isNewUser = false
    var errorView: TextView? = null
    var stepIcon: ImageView? = null
    var buttonLabel: TextView? = null
    var isProcessing = false
    var isPasswordVisible = false

    /**
     * navigateAfterLogin casts this to LoginActivity with !!, so it must be set to that activity
     * before login completes.
     */
    var hostActivity: DiveFragment? = null

    /**
     * When set, onDestroy disposes its disposable, which must then be a CompositeDisposable or the
     * cast throws.
     */
    var facebookHolder: DialogController? = null

    /**
     * Created in onCreateView. onActivityResult dereferences it with !!, so a result with data
     * that arrives before the view exists throws.
     */
    var socialLoginHelper: SocialLoginHelper? = null
    var dialogHelper: f? = null
    /**
     * Holds the subscriptions made by sendResetPasswordEmail and signInWithCredential. Disposing
     * it in onDestroy stops their results from reaching the destroyed fragment.
     */
    val disposables = CompositeDisposable()


    /**
     * For request code 714 this rebuilds a Google sign-in result from the intent extras, turns it
     * into a task, and on success hands a GoogleAuthCredential built from the id token, together
     * with the email, to the helper's credentialCallback. Every result that carries data, whatever
     * its code, is also passed to the Facebook callback manager.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null intent skips both the Google and the Facebook handling.
        if (data != null) {
            val helper = socialLoginHelper!!
            if (requestCode == 714) {
                SignInLogging.logger
                val defaultStatus = Status.RESULT_INTERNAL_ERROR
                val statusExtra = data.getParcelableExtra<Status>("googleSignInStatus")
                val accountExtra = data.getParcelableExtra<GoogleSignInAccount>("googleSignInAccount")
                // An account extra means success. Without one, the parcelled status is used, or
                // RESULT_INTERNAL_ERROR when none was sent. For example, an intent holding only a
                // cancelled status yields a failed result carrying that status.
                val result: SignInResultImpl = when {
                    accountExtra == null -> {

                        val reason: Status? = statusExtra
                        SignInResultImpl(null, reason ?: defaultStatus)
                    }
                    else -> {
                        SignInResultImpl(accountExtra, Status.RESULT_SUCCESS)
                    }
                }
                val status = result.status
                val resultAccount = result.signInAccount
                // A failed status or a missing account both produce a failed task holding the
                // exception derived from the status.
                val task = if (!status.isSuccess || resultAccount == null) {
                    val exception = Preconditions.exceptionFromStatus(status)
                    Tasks.forException(exception)
                }
                else {
                    Tasks.forResult(resultAccount)
                }
                var exception: ApiException? = null
                var account: GoogleSignInAccount? = null
                try {
                    // getResult rethrows the failed task's ApiException. It is caught here, so
                    // exception stays set and the credential step below is skipped.
                    account = task.getResult(ApiException::class.java)!!
                } catch (e: ApiException) {
                    exception = e
                }
                if (exception == null) {
                    // A missing id token makes idToken!! throw a NullPointerException, which the
                    // ApiException handler below does not catch.
                    val idToken = account!!.idToken
                    try {
                        // Loading is signalled before the credential is handed over.
                        helper.loadingCallback.invoke(java.lang.Boolean.TRUE)
                        val credential = GoogleAuthCredential(idToken, null)
                        helper.credentialCallback.invoke(credential, idToken!!, account.email)
                    } catch (e: ApiException) {
                        exception = e
                    }
                }
                exception?.message
            }
        }
        if (data != null) {
            // CallbackManagerImpl dispatches by the request codes registered on it, so results
            // meant for Google pass through it without effect on the Facebook callback.
            socialLoginHelper!!.callbackManager.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Builds the view hierarchy and wires every listener. socialLoginHelper must be created before
     * the Facebook and Google blocks, which read it with !!. Those blocks run only when their
     * layouts exist in the inflated view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(2131558518, null) as ViewGroup
        // Created only once, so it survives later view recreations of the same fragment instance.
        if (dialogHelper == null) {
            dialogHelper = f(requireContext(), 15)
        }
        titleView = root.findViewById(2131363323)
        // Initial title and button texts. setLoginProcess restores the same resources when
        // INPUT_EMAIL is entered with isRetry.
        titleView?.setText(getString(2131886676))
        emailInput = root.findViewById(2131362243)
        loginButton = root.findViewById(2131361958)
        buttonLabel = loginButton?.buttonLabelTextView
        rootLayout = root.findViewById(2131362229)
        errorView = root.findViewById(2131363376)
        visibilityToggle = root.findViewById(2131362476)
        forgotPasswordLayout = root.findViewById(2131362621)
        // LoginClickListener is shared by four views. The second argument (0 to 3) selects which
        // action the click performs.
        root.findViewById<RelativeLayout>(2131362971)?.setOnClickListener(LoginClickListener(this, 0))
        secondaryInput = root.findViewById(2131362244)
        passwordInput = root.findViewById(2131362246)
        signUpLayout = root.findViewById(2131362820)
        val layout = root.findViewById<RelativeLayout>(2131362962)
        stepIcon = root.findViewById(2131361957)
        val label = buttonLabel
        if (label != null) {
            label.setText(resources.getText(2131886670))
            label.setTextSize(0, label.resources.getDimension(2131165426))
            label.setTextColor(label.resources.getColor(2131100918))
            label.setTypeface(Typeface.create("sans-serif", 1))
        }
        loginButton?.let { it.setProgressColor(it.resources.getColor(2131100918)) }
        // Watchers for the email (0) and password (1) inputs share one class, told apart by the
        // selector.
        emailInput?.addTextChangedListener(LoginTextWatcher(this, 0))
        passwordInput?.addTextChangedListener(LoginTextWatcher(this, 1))
        visibilityToggle?.setOnClickListener(LoginClickListener(this, 1))
        signUpLayout?.setOnClickListener(ButtonClickListener(5))
        forgotPasswordLayout?.setOnClickListener(LoginClickListener(this, 2))
        stepIcon?.setOnClickListener(LoginClickListener(this, 3))
        // The helper receives the hosting activity plus two actions bound to this fragment. The
        // activity must be a MinevelActivity or the cast throws.
        socialLoginHelper = SocialLoginHelper((requireActivity() as MinevelActivity), LoginResultAction(this, 1), CredentialLoginAction(this))
        val loginOptionsLayout = root.findViewById<LinearLayout>(2131361885)
        googleLayout = root.findViewById(2131362306)
        val facebook = root.findViewById<LinearLayout>(2131362256)
        facebookLayout = facebook
        if (facebook != null) {
            val helper = socialLoginHelper!!
            val facebookButton = root.findViewById<View>(2131362255) as LoginButton
            CallbackManager.Factory
            // A fresh manager is installed each time the view is created, so onActivityResult
            // forwards to the manager from the latest view.
            helper.callbackManager = CallbackManagerImpl()
            facebookButton.setReadPermissions(listOf("public_profile", "email"))
            val callbackManager = helper.callbackManager
            val callback = FacebookLoginCallback(helper)
            val loginManager = LoginManager.getInstance()
            if (callbackManager !is CallbackManagerImpl) {
                throw FacebookException("Unexpected CallbackManager, please use the provided Factory.")
            }
            // The callback is registered on the manager under the Facebook login request code, so
            // login results routed by the manager reach it.
            val requestCode = CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()
            callbackManager.registerCallback(requestCode, i_2(loginManager, callback))
            // The button is given the manager only if it has none. If it already holds a different
            // one, only a warning is logged and the button keeps its first manager.
            val registeredManager = facebookButton.callbackManager
            if (registeredManager == null) {
                facebookButton.registerCallback(callbackManager, callback)
            } else if (registeredManager !== callbackManager) {
                Log.w(LoginButton::class.java.name,
                    "You're registering a callback on the one Facebook login button with two different callback managers. It's almost wrong and may cause unexpected results. Only the first callback manager will be used for handling activity result with androidx.")
            }
            // Clicks on the custom Facebook layout are forwarded through ClickHandler with
            // selector 14, the helper and the hidden LoginButton.
            facebook.setOnClickListener(ClickHandler(14, helper, facebookButton))
        }
        val google = googleLayout
        if (google != null) {
            val helper = socialLoginHelper!!
            // Options are copied from the defaults with the server client id (id token) and the
            // email scope requested; build() fails if the defaults already carry a different id.
            val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com").requestEmail().build()
            val mapper = ExceptionMapper()
            val activity = helper.activity
            val mainLooper: Looper = activity.mainLooper
            Preconditions.checkNotNull(mainLooper, "Looper must not be null.")
            val settings = ApiSettings(mapper, mainLooper)
            val api = ApiHolder.api
            // The client is built from the helper's activity and the options above. Clicks on the
            // Google layout go through ClickHandler with selector 15.
            val client = GoogleSignIn.getClient(activity, options)
            google.setOnClickListener(ClickHandler(15, helper, client))
        }
        // The main button has no null check, so the layout must contain it.
        loginButton!!.setMyButtonClickListener(LoginClickHandler(this))
        return root
    }

    override fun onPause() {
        super.onPause()
        if (lastEmail.length < 3) return
        PrefsHolder.instance
        AppUtils.saveStringPref(requireActivity(), "lflastemail", lastEmail)
        val password = lastPassword
        if (password.length < 3) return
        AppUtils.saveStringPref(requireActivity(), "lflastepw", password)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposal is final for a CompositeDisposable, so any subscription added after this is
        // disposed at once.
        disposables.dispose()
        val holder = facebookHolder
        if (holder != null) {
            (holder.disposable as CompositeDisposable).dispose()
        }
    }

    /**
     * A non-animated, non-retry transition, so only the step icon, button colour and label colour
     * change.
     */
    fun switchLoginProcess(processState: ButtonAction) {
        setLoginProcess(processState, false, false)
    }

    /**
     * With show true, the secondary and password inputs and the visibility toggle fade in while
     * the Facebook and Google layouts fade out. With false the roles are reversed. The second
     * argument to each fade is the visibility passed on to FadeAnimatorListener.
     */
    fun animateInputStep(show: Boolean) {
        if (show) {
            // The inputs are made transparent before being made visible, so the fade to alpha 1
            // starts from invisible instead of flashing at full opacity.
            secondaryInput!!.alpha = 0f
            passwordInput!!.alpha = 0f
            secondaryInput!!.visibility = View.VISIBLE
            passwordInput!!.visibility = View.VISIBLE
        }
        val animation: Animation = FragmentLayoutAnimation(this, show)
        if (!show) {
            // The fades last 500 ms with no delay, so when hiding, this offset starts the layout
            // animation just as they finish.
            animation.startOffset = 500
        }
        animation.duration = 500
        rootLayout!!.startAnimation(animation)
        animateViewAlpha(secondaryInput, if (show) 0 else 8, show)
        animateViewAlpha(passwordInput, if (show) 0 else 8, show)
        animateViewAlpha(facebookLayout, if (show) 8 else 0, !show)
        animateViewAlpha(googleLayout, if (show) 8 else 0, !show)
        animateViewAlpha(visibilityToggle, if (!show) 8 else 0, show)
        if (show) {
            // Focus goes to the newly shown input only when revealing.
            secondaryInput!!.requestFocus()
        }
    }

    /**
     * Shows a result dialog whose title, message and image (blue or red) depend on loggedin. The
     * button label and detail text are the same in both cases. Nothing is shown when the dialog
     * read from the helper is null.
     */
    fun showResultDialog(loggedin: Boolean) {
        val helper = dialogHelper!!
        val refreshAction = LoginRefreshAction(this, 1)
        helper.g()
        val messageDialog = helper.e as MessageDialog?
        if (messageDialog != null) {
            val context = helper.d as Context
            val title = if (loggedin) {
                context.resources.getString(2131886367)
            } else {
                context.resources.getString(2131886354)
            }
            messageDialog.setTitleText(title)
            val message = if (loggedin) {
                context.resources.getString(2131886361)
            } else {
                context.resources.getString(2131886359)
            }
            messageDialog.setMessageText(message)
            val string3 = context.resources.getString(2131886360)
            messageDialog.buttonLabel!!.setText(string3)
            if (loggedin) {
                messageDialog.setImage(context.resources.getDrawable(2131231547), DialogColor.BLUE)
            } else {
                messageDialog.setImage(ContextCompat.getDrawable(context, 2131231546), DialogColor.RED)
            }
            // The dialog button runs LoginRefreshAction (selector 1) through
            // CallbackClickListener, while the primary click is bound to ActionClickListener with
            // selector 11.
            messageDialog.showButton(CallbackClickListener(refreshAction, 3))
            messageDialog.binding.detailView.setText(context.resources.getString(2131886357))
            val listener = ActionClickListener(messageDialog, 11)
            messageDialog.setPrimaryClickListener(listener)
            messageDialog.show()
        }
    }

    /**
     * Stores the new state first and then restyles the screen for it. INPUT_EMAIL and INPUT_PW
     * share one button colour, and EMAIL_DONE and PW_DONE share another. Each pair of email states
     * and each pair of password states share a step icon. Any other ButtonAction only updates
     * loginProcess.
     */
    fun setLoginProcess(processState: ButtonAction, animated: Boolean = false, isRetry: Boolean = false) {
        loginProcess = processState
        Log.e("mmmmmmmmmmmmmm", "setLoginProcess: " + processState)
        when(processState) {
            ButtonAction.INPUT_EMAIL -> {
                // isRetry matters only in this state. It clears all three inputs, restores the
                // texts and hint from onCreateView, resets the input type, and hides the error and
                // forgot-password views.
                if (isRetry) {
                    emailInput!!.setText("")
                    secondaryInput!!.setText("")
                    passwordInput!!.setText("")
                    titleView!!.setText(getString(2131886676))
                    buttonLabel!!.setText(resources.getText(2131886670))
                    emailInput!!.inputType = 32
                    emailInput!!.hint = getString(2131886673)
                    errorView!!.visibility = View.GONE
                    forgotPasswordLayout!!.visibility = View.GONE
                }
                // Animating with false hides the password step and shows the social layouts again.
                if (animated) { animateInputStep(false) }
                stepIcon!!.setImageResource(2131231568)
                loginButton!!.setButtonColorRes(2131099807)
                buttonLabel!!.setTextColor(resources.getColor(2131100918))
            }
            ButtonAction.EMAIL_DONE -> {
                if (animated) {animateInputStep(false)}
                stepIcon!!.setImageResource(2131231568)
                loginButton!!.setButtonColorRes(2131099809)
                buttonLabel!!.setTextColor(resources.getColor(2131100918))
            }
            ButtonAction.INPUT_PW -> {
                if (animated) {
                    // The button label changes at once, but the title text is handed to
                    // DeferredRunnable after 750 ms, three quarters of the way through the 1000 ms
                    // rotations below.
                    val builder = StringBuilder().append(getString(if (isNewUser) 2131886678 else 2131886679))
                    buttonLabel!!.text = getString(if (isNewUser) 2131886671 else 2131886672)
                    Handler().postDelayed(DeferredRunnable(0, this, builder), 750)
                    emailInput!!.animate().rotationX(360.0f).setDuration(1000).start()
                    // StepEndListener (selector 2) is attached only to the title rotation, so it
                    // reacts when that animation ends.
                    titleView!!.animate().rotationX(360.0f).setDuration(1000).setListener(StepEndListener(this, 2)).start()
                }
                stepIcon!!.setImageResource(2131231562)
                loginButton!!.setButtonColorRes(2131099807)
                buttonLabel!!.setTextColor(resources.getColor(2131100918))
            }
            ButtonAction.PW_DONE -> {
                stepIcon!!.setImageResource(2131231562)
                loginButton!!.setButtonColorRes(2131099809)
                buttonLabel!!.setTextColor(resources.getColor(2131100918))
            }
            else -> {}
        }
    }

    companion object {

        @JvmStatic
        fun navigateAfterLogin(instance: LoginFragment) {
            instance.loginButton!!.finishLoading()
            // hostActivity must be a LoginActivity or this cast throws.
            val x = instance.hostActivity!! as LoginActivity
            ImageLoader.cachedKeys
            x.applicationContext
            Glide.get(x.applicationContext).setMemoryCategory(MemoryCategory.LOW)
            x.applicationContext
            SyncDataStore.instance = SyncDataStore(androidx.room.b_2.e(MinevelApplication.instance, "getApplicationContext(...)"))
            MediaPaths.init()
            // The tracker is created once and reused by later logins in the same process.
            if (TaggedWrapper.trackerInstance == null) {
                TaggedWrapper.trackerInstance = TaggedWrapper(12, false)
            }
            TaggedWrapper.trackerInstance?.setCrashlyticsUser()
            // currentUser()!! requires a signed-in user here. Its token becomes the Authorization
            // header for later Retrofit calls.
            RetrofitHolder.setUp(
                hashMapOf(
                    "Authorization" to LogDetailState.currentUser()!!.token
                )
            )

            PrefsHolder.instance
            // First-setting screens are shown only while the setup flag is false and the cached
            // user's email is verified. Otherwise, for example with an unverified email, control
            // falls through to the main activity.
            if (!AppUtils.getGlobalBoolean(x, "IS_FIRST_SETTING_FINISHED", false)) {
                val hasVerifiedUser = LogDetailState.currentUser()?.let {
                    UserRepository.getInstance().getUser(false)?.emailVerified ?: false
                } ?: false
                if (hasVerifiedUser) {
                    Intent(x, FirstSettingActivity::class.java).also { intent ->
                        val fragments = HashSet<FirstSettingActivity.ProcessFragment>().apply {
                            add(FirstSettingActivity.ProcessFragment.Permission)
                        }
                        val emailVerified = LogDetailState.currentUser()?.let {
                            UserRepository.getInstance().getUser(false)?.emailVerified ?: false
                        } ?: false
                        if (emailVerified) {
                            ConfigRepository
                                .getInstance()
                                .getConfig(false).let { config ->
                                    val housing = config.component6()
                                    if (config.component17() == "") {
                                        fragments.add(
                                            FirstSettingActivity.ProcessFragment.Mini
                                        )
                                    }
                                    if (housing == Housing.NON_SELECTED) {
                                        fragments.add(
                                            FirstSettingActivity.ProcessFragment.Housing
                                        )
                                    }
                                }
                        }
                        // The whole set is passed as a serializable extra under "fragments".
                        intent.putExtra("fragments", fragments)
                        x.startActivity(intent)
                        x.finish()
                    }
                    // Returns so that the main-activity launch below is skipped.
                    return
                }
            }
            Intent(x, ReNewMainActivity::class.java).also { intent ->
                intent.setFlags(67108864)
                x.startActivity(intent)
                x.finish()
            }
        }

        @JvmStatic
        fun sendResetPasswordEmail(fragment: LoginFragment) {
            val email = fragment.lastEmail
            RetrofitHolder.createService(AuthApi::class.java, true)
                .sendResetPasswordEmail(SendResetPasswordEmailDTO(email))
                .flatMapWithFallback()
                .flatMapCompletable { SwitchFunction(6).apply(it) as Completable }
                .ioToMainCompletable()
                .subscribe(DeferredAction(fragment, 0), Function1Consumer(20, LoginResultAction(fragment, 2)))
                .also { d -> fragment.disposables.add(d) }
        }

        @JvmStatic
        fun signInWithCredential(holderCallback: LoginFragment, authCredential: AuthCredential, token: String) {
            val api = RetrofitHolder.createService(AuthApi::class.java, true)
            PrefsHolder.instance
            val application = MinevelApplication.instance
            // Each of these values is asserted non-null, so a missing device id, name or stored
            // FCM token throws before any request is made.
            val deviceUuid = AppUtils.getDeviceUuid(application)!!
            val deviceName = AppUtils.getDeviceName()!!
            val fcmToken = AppUtils.getGlobalString(application, "FCM_DEVICE")!!
            // The provider name is looked up from the credential's provider id ("google.com" -> GOOGLE).
            val provider = Provider.find(authCredential.provider.substringBefore('.')).name
            api.signInWithCredential(SignInWithCredentialDTO(
                        deviceUuid,
                        deviceName,
                        token,
                        fcmToken,
                        provider))
                        .flatMapWithFallback()
                        .map(FunctionAdapter(EntityMapper(), 2))
                        .ioToMainMaybe()
                        .subscribe(Function1Consumer(16, LoginResultAction(holderCallback, 3)), Function1Consumer(17, LoginResultAction(
                            holderCallback,
                            4
                        ))).also { c1 -> holderCallback.disposables.add(c1) }

        }

        @JvmStatic
        fun animateViewAlpha(view: View?, visibility: Int, show: Boolean) {
            var a: Float
            if (show) {a=1f}else{a=0f}
            view?.animate()?.alpha(a)
                ?.setDuration(500)
                ?.setListener(FadeAnimatorListener(view, visibility, show))
                ?.start()
        }
    }
}
