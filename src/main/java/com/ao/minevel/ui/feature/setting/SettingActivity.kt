/*
 * Settings screen whose layout buttons call the on* handlers, together with the sign-out routine.
 * onCreate shows the permission banner, installs the toolbar as the action bar and gives
 * LocalRequestInterceptor a single SettingEntry to inflate. onLogout shows a ConfirmDialog whose
 * positive action is a LogoutListener for this activity. The companion's logout detaches database
 * listeners, clears the user's sync paths, and signs out of Facebook, Firebase and Google. It then
 * stores the logged-out email and finishes with RESULT_OK.
 */
package com.ao.minevel.ui.feature.setting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.google.android.gms.auth.api.signin.GoogleSignIn as SignInClients
import app.camera.ViewClickListener
import com.ao.minevel.R
import com.ao.minevel.data.Entity.Define
import com.ao.minevel.ui.base.MinevelApplication
import com.ao.minevel.ui.preClass.MiniPairActivity
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.ValueEventListener
import app.ui.common.ActionClickListener
import app.ui.common.LifecycleRedirectActivity
import dialog.ConfirmDialog
import app.dive.sync.LocalRequestInterceptor
import app.glide.MediaPaths
import app.profile.LogoutListener
import app.sync3.RenewalDatabase
import tabs.SettingEntry
import app.util.Preconditions as Checks
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet

class SettingActivity : LifecycleRedirectActivity()
{
    var bannerView: View? = null

    public override fun onBackPressed()
    {
        super.onBackPressed()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        bannerView = findViewById(R.id.banner_permission)
        bannerView?.setVisibility(View.VISIBLE)

        val toolBar = findViewById<View>(R.id.setting_toolbar) as Toolbar
        setSupportActionBar(toolBar)

        // The entry is built from two parallel lists: the click listeners and the display data,
        // which is a string resource plus a blank spacer. The interceptor inflates item views from
        // it, and it receives the same 9061 value as the entry.
        val settingListViewLvl9061Manager = LocalRequestInterceptor(this, toolBar)

        val hash: ArrayList<Any> = ArrayList<Any>()

        val eachHash = ArrayList<Any>()
        val data: ArrayList<Any> = ArrayList<Any>()

        data.add(getString(2131886112))

        data.add("        ")

        eachHash.add(ActionClickListener(this, 12))
        eachHash.add(ViewClickListener(2))

        var lvl9061Entry = SettingEntry(eachHash, data, 5, 9061)
        hash.add(lvl9061Entry)

        settingListViewLvl9061Manager.inflateItemViews(hash,9061)
    }

    fun onGeneralSet(view: View?)
    {
    }

    fun onAccount(view: View?)
    {
    }

    fun onApplication(view: View?)
    {
    }

    fun onCameraSetting(view: View?)
    {
    }

    fun onDiveComputer(view: View?)
    {

    }

    fun onLogout(v: View)
    {
        val dialog = ConfirmDialog(this)
        dialog.type = 5
        dialog.positiveListener = LogoutListener(this)
        dialog.show()
    }

    fun onMiniRegister(v: View)
    {
        // Request code 853 identifies the pairing result when it returns to this activity.
        startActivityForResult(Intent(this, MiniPairActivity::class.java), 853)
    }

    fun onTutorial(v: View)
    {
    }

    fun onCloudService(v: View)
    {
        startActivity(Intent(this, CloudServiceActivity::class.java))
    }

    companion object
    {
        // The order of steps matters. The user-keyed paths read currentUser before it is set to
        // null. The listener list is cleared even when renewalRef is null, so no listener outlives
        // the session.
        @JvmStatic
        fun logout(activity: SettingActivity)
        {
            val database = RenewalDatabase.getInstance()
            val rootRef = RenewalDatabase.renewalRef

            val listeners = database.listeners
            if (rootRef != null)
            {
                // Each non-null listener is cast to ValueEventListener before it is passed to
                // renewalRef.g. A listener of any other type throws ClassCastException here.
                for (listener in listeners) {
                    if (listener != null) {
                        RenewalDatabase.renewalRef.g(listener as ValueEventListener)
                    }
                }
            }
            listeners.clear()

            if(RenewalDatabase.renewalRef != null && RenewalDatabase.currentUser != null)
            {
                // The same e(false) call is made on the user, userData and sync children under the
                // current user's id. This happens only when both the root reference and the user
                // exist.
                RenewalDatabase.renewalRef.l("user").l(RenewalDatabase.currentUser.A0()).e(false)
                RenewalDatabase.renewalRef.l("userData").l(RenewalDatabase.currentUser.A0()).e(false)
                RenewalDatabase.renewalRef.l("sync").l(RenewalDatabase.currentUser.A0()).e(false)
            }

            RenewalDatabase.currentUser = null
            LoginManager.getInstance().logOut()

            FirebaseAuth.getInstance().signOut()
            // The sign-out client's options: the default sign-in with the email scope added.
            val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build()

            val signInClient = SignInClients.getClient(
                MinevelApplication.context(),
                options
            )
            signInClient.signOut()
            LoginManager.getInstance().logOut()
            FirebaseAuth.getInstance().signOut()
            // The logged-out marker email replaces the user's email and is saved through
            // MediaPaths.
            MediaPaths.userEmail = Define.LOGOUT_USER_EMAIL
            MediaPaths.save()
            // The caller receives isLogout=true together with RESULT_OK in its activity result.
            activity.intent.putExtra("isLogout", true)
            activity.setResult(Activity.RESULT_OK, activity.intent)
            activity.finish()
        }


    }
}
