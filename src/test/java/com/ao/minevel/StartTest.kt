package com.ao.minevel

import org.robolectric.RuntimeEnvironment
import com.ao.minevel.ui.base.MinevelApplication
import com.google.firebase.FirebaseApp
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's start (A1), as Android starts it. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun a1_applicationStarts() {
        val app = RuntimeEnvironment.getApplication() as MinevelApplication
        assertTrue(FirebaseApp.getApps(app).isNotEmpty())
        assertNotNull(MinevelApplication.instance)
        assertTrue(app.getSharedPreferences("google_bug_154855417", 0).getBoolean("fixed", false))
    }
}
