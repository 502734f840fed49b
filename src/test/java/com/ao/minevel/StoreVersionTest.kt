/*
 * Checks the app-info screen's version row against a local RestServer that answers both the API
 * and the store page. Both system properties are set before RetrofitHolder and the phone set-up
 * run, and the server is stopped after each test. The test hosts AppInfoFragment in
 * FragmentActivity through the fragment extra, waits for the caption to leave its initial title,
 * then taps it.
 */
package com.ao.minevel

import android.content.Intent
import app.api.RetrofitHolder
import app.profile.AppInfoFragment
import com.ao.minevel.ui.base.FragmentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import restserver.RestServer

/** L4's store-version check (needs org.jsoup:jsoup on the class path). */
@RunWith(RobolectricTestRunner::class)
class StoreVersionTest {
    private val server = RestServer()
    private lateinit var app: com.ao.minevel.ui.base.MinevelApplication

    @Before
    fun setUp() {
        System.setProperty("minevel.api.url", server.start())
        // Both URLs point at the same server, so a test can set storeVersion on it directly.
        System.setProperty("minevel.store.url", server.baseUrl)
        RetrofitHolder.setUp(HashMap())
        app = setUpPhone()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun l4_storeVersionEqualToTheInstalledOneShowsTheCheckCaption() {
        // This is the same as the installed version the test expects, so the caption is expected
        // to show the check text rather than an update.
        server.storeVersion = "3.8.6"
        val host = Robolectric.buildActivity(FragmentActivity::class.java,
            Intent(app, FragmentActivity::class.java).putExtra("fragment", AppInfoFragment())).setup().get()
        val info = host.supportFragmentManager.fragments.single() as AppInfoFragment
        val title = app.getString(R.string.setting_item_version_title)
        // takeIf gives null while the caption still shows the title, so the value compared is the
        // first caption other than the title.
        assertEquals(app.getString(R.string.setting_item_version_title_check), waitFor { info.binding.caption.text.toString().takeIf { it != title } })
        info.binding.caption.performClick()
        // After the tap, the caption shows the installed version with a "V." prefix.
        assertEquals("V.3.8.6", info.binding.caption.text.toString())
    }

}
