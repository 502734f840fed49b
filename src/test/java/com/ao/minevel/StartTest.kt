/*
 * Runs the app under Robolectric to check two start-up paths. The first checks that the
 * Application object set up Firebase, its static instance and a flag in shared preferences. The
 * second checks that the launcher intent leads from InitialActivity to LoginActivity, building
 * each activity from the intent the previous one started, so the route is followed as the system
 * would follow it. It then walks the login window's view tree and requires at least one visible,
 * non-blank text.
 */
package com.ao.minevel

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.ao.minevel.ui.base.MinevelApplication
import com.ao.minevel.ui.feature.login.InitialActivity
import com.ao.minevel.ui.feature.login.LoginActivity
import com.google.firebase.FirebaseApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The app's start (A1) and the launcher's first route (A2), as Android starts them. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun a1_applicationStarts() {
        // Robolectric creates the manifest's Application and runs its onCreate before the test
        // body, so this cast holds only if the manifest names MinevelApplication.
        val app = RuntimeEnvironment.getApplication() as MinevelApplication
        assertTrue(FirebaseApp.getApps(app).isNotEmpty())
        assertNotNull(MinevelApplication.instance)
        // Mode 0 is MODE_PRIVATE, and the default is false, so this passes only if start-up code
        // wrote fixed = true into that preferences file.
        assertTrue(app.getSharedPreferences("google_bug_154855417", 0).getBoolean("fixed", false))
    }

    @Test
    fun a2_launcherRoutesToLogin() {
        val app = RuntimeEnvironment.getApplication() as MinevelApplication
        // Play services as a phone has it: InitialActivity routes only when it is usable.
        installPlayServices(app)
        // The intent resolves to the manifest's launcher activity, and !! fails the test when none
        // is declared.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val initial = Robolectric.buildActivity(InitialActivity::class.java, launch).setup().get()
        // Takes the next intent from the shadow's queue of started activities; it is null when
        // InitialActivity started nothing, which fails at component!! below.
        val next: Intent = shadowOf(initial).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component!!.className)

        val login = Robolectric.buildActivity(LoginActivity::class.java, next).setup().get()
        // Runs tasks posted to the main looper, so views added after setup are in the tree before
        // it is read.
        ShadowLooper.idleMainLooper()
        val texts = ArrayList<String>()
        collectTexts(login.window.decorView, texts)
        println("Reached ${login.javaClass.name}, showing: $texts")
        assertNotNull(login.loginFragment)
        assertTrue(texts.isNotEmpty())
    }

    /**
     * Depth-first, parent before children: a non-visible view is skipped together with all its
     * descendants, so texts under a GONE or INVISIBLE parent are not collected.
     */
    private fun collectTexts(view: View, out: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) out.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), out)
    }
}
