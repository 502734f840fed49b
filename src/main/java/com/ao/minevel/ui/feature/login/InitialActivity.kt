/*
 * Routes the app at launch and sends each user to the login, first-setting or main screen. It
 * first checks that Google Play services are usable. If they are not, it shows the platform error
 * dialog and a toast, then tries to open the services' store listing, and it stays on this screen.
 * If they are usable, it signs out any Firebase user, wipes local login state, and then picks the
 * next screen. That choice depends on whether UserSession still returns a stored login user and on
 * two global flags, "startLoginFlow" and "IS_FIRST_SETTING_FINISHED".
 */
package com.ao.minevel.ui.feature.login

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import availability.AvailabilityChecker
import availability.AvailabilityProvider
import availability.AvailabilityUtils
import com.ao.minevel.R
import com.ao.minevel.data.Entity.Config
import com.ao.minevel.data.Entity.Define
import com.ao.minevel.data.Entity.User
import com.ao.minevel.data.Entity.UserDatas
import com.ao.minevel.data.localRoom.Helper.AppDatabase
import com.ao.minevel.server.LoginBlocUserModel
import com.ao.minevel.ui.base.MinevelActivity
import com.ao.minevel.ui.base.MinevelApplication
import com.ao.minevel.ui.feature.ReNewMainActivity
import com.ao.minevel.ui.feature.firstSetting.FirstSettingActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.MemoryCategory
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.ConnectionResult
import com.google.firebase.auth.FirebaseAuth
import io.reactivex.Completable
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.glide.MediaPaths
import app.api.RetrofitHolder
import app.render.TaggedWrapper as EventReporter
import repository.ConfigRepository
import repository.UserRepository
import session.UserSession
import app.render.TaggedWrapper
import app.data.store.SyncDataStore
import app.units.AppUtils

class InitialActivity : MinevelActivity() {
    /**
     * Overridden with an empty body, so calls to versionCheck on this activity do nothing.
     */
    override fun versionCheck() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.setStatusWhite()
        super.onCreate(savedInstanceState)

        // The result is a ConnectionResult code, and every routing step below runs only when it
        // equals SUCCESS.
        AvailabilityProvider.instance.checkAvailability(this, AvailabilityChecker.requiredVersion).also { gmsUsable ->
            if (gmsUsable != ConnectionResult.SUCCESS) {
                // The code is changed to SERVICE_UPDATING when services are updating, or when they
                // are missing while an update is in progress. Example: SERVICE_MISSING with an
                // update running shows the updating dialog, and any other code is passed through
                // unchanged. The dialog may be null, hence the safe call.
                AvailabilityProvider.instance.errorDialog(
                    this,
                    if (gmsUsable == ConnectionResult.SERVICE_UPDATING || (gmsUsable == ConnectionResult.SERVICE_MISSING && AvailabilityUtils.isUpdateInProgress(
                            this
                        ))
                    ) ConnectionResult.SERVICE_UPDATING else gmsUsable,
                    0,
                    null
                )?.show()
                Toast.makeText(
                    this@InitialActivity,
                    getString(R.string.txt_no_connect_gms),
                    Toast.LENGTH_LONG
                ).show()

                // This branch never calls finish(), so the user comes back to this screen after
                // the store attempt.
                try {
                    //it is meant to go to play store and try update gms
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse("market://details?id=com.google.android.gms")
                    startActivityForResult(intent, 0)
                } catch (e: Exception) {
                    // The reporter is created on demand with the same arguments (12, false) each
                    // time it is used.
                    if (EventReporter.instance == null) {
                        EventReporter.instance = EventReporter(12, false)
                    }
                    EventReporter.instance?.logFailure()
                    if (EventReporter.instance == null) {
                        EventReporter.instance = EventReporter(12, false)
                    }
                    EventReporter.instance?.recordException(e)
                    Toast.makeText(
                        this@InitialActivity,
                        getString(R.string.can_not_google),
                        Toast.LENGTH_LONG
                    ).show()
                }
            } else {
                // A signed-in Firebase user is signed out of Firebase, Facebook and Google, and
                // the local login state is reset.
                if (FirebaseAuth.getInstance().currentUser != null) {
                    FirebaseAuth.getInstance().currentUser
                    FirebaseAuth.getInstance().signOut()
                    LoginManager.getInstance().logOut()

                    TaggedWrapper.signInClient(
                        MinevelApplication.context(),
                        GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestEmail()
                            .build()
                    ).signOut()
                    TaggedWrapper.save(LoginBlocUserModel(), false)

                    Completable.complete()
                    // Removes the rows from every table of the local Room database.
                    AppDatabase.getInstance(this@InitialActivity).clearAllTables()
                    // Points media paths at the logged-out email, and reload() makes the paths
                    // follow it.
                    MediaPaths.currentEmail = Define.LOGOUT_USER_EMAIL
                    MediaPaths.reload()

                    // Resetting this flag means that, with no stored login user, the check further
                    // down reads false and opens the main screen instead of the login screen.
                    AppUtils.saveGlobalBoolean(
                        this,
                        "startLoginFlow",
                        false
                    )
                }

                if (UserSession.getLoginUser() != null) {
                    ConfigRepository.getInstance()
                    // The casts expect that a Config and a User were saved earlier through
                    // TaggedWrapper.
                    ConfigRepository.config = (TaggedWrapper.load(Config::class.java, false) as Config)
                    UserRepository.getInstance()
                    val user = TaggedWrapper.load(User::class.java, false) as User
                    UserRepository.cachedUserObj = user
                    UserRepository.getInstance().saveUserData(user, UserDatas.fcmID)
                    Glide.get(applicationContext).setMemoryCategory(MemoryCategory.LOW)
                    SyncDataStore.instance = SyncDataStore(MinevelApplication.instance.applicationContext)
                    MediaPaths.reload()
                    // Every Retrofit call then carries the session token; the !! relies on the
                    // null check above.
                    RetrofitHolder.setUp(
                        HashMap<String, String>().apply {
                            put("Authorization", UserSession.getLoginUser()!!.token)
                        }
                    )
                    if (EventReporter.instance == null) {
                        EventReporter.instance = EventReporter(12, false)
                    }
                    EventReporter.instance?.identifyUser()

                    // An unsaved flag counts as unfinished. A null user or null emailVerified
                    // counts as false. So only a verified user who has not finished setup goes to
                    // first setting.
                    if (AppUtils.getGlobalBoolean(
                            this@InitialActivity,
                            "IS_FIRST_SETTING_FINISHED",
                            false
                        ) == false && UserSession.getLoginUser() != null && (UserRepository.instance?.getUser(false)?.emailVerified ?: false)
                    ) {
                        val intent = Intent(this@InitialActivity, FirstSettingActivity::class.java)
                        // Asks FirstSettingActivity for the Housing and Mini steps, passed as a
                        // serializable HashSet under "fragments".
                        val fragments = HashSet<FirstSettingActivity.ProcessFragment>().apply {
                            add(FirstSettingActivity.ProcessFragment.Housing)
                            add(FirstSettingActivity.ProcessFragment.Mini)
                        }
                        intent.putExtra("fragments", fragments as HashSet<*>)
                        startActivity(intent)
                        finish()
                    } else {
                        val intent = Intent(this@InitialActivity, ReNewMainActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        startActivity(intent)
                        finish()
                    }
                } else {
                    // Defaults to true, so on a device that has never saved the flag, the login
                    // screen opens.
                    if (AppUtils.getGlobalBoolean(this@InitialActivity, "startLoginFlow", true)) {
                        startActivity(Intent(this@InitialActivity, LoginActivity::class.java))
                        finish()
                    } else {
                        // Stores false so that later launches without a login user also skip the
                        // login screen.
                        AppUtils.saveGlobalBoolean(
                            this@InitialActivity,
                            "startLoginFlow",
                            false
                        )
                        val intent = Intent(this@InitialActivity, ReNewMainActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        startActivity(intent)
                        finish()
                    }
                }
            }
        }

        GlobalScope.launch { }
    }

}
