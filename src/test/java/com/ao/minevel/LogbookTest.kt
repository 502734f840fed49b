/*
 * Runs the logbook tab of the main activity under Robolectric for a diver signed in on a
 * RestServer, with three logs inserted through DataRepository before each test. setUp waits until
 * all three rows can be read, then builds ReNewMainActivity, selects the second tab of the first
 * TabLayout in the view tree and keeps the resulting LogbookMainFragment. Each test switches among
 * that fragment's child fragments through the filter tabs and the dive-type control. It reaches
 * rows by laying RecyclerViews out by hand and stepping into nested lists. It checks each opened
 * log by the next activity started for a result and that activity's parcelable Logbook extra.
 */
package com.ao.minevel

import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.os.Looper
import android.view.View
import android.widget.NumberPicker
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.databinding.DiveTypeFilterBindingImpl
import app.databinding.FilterTabsBinding
import app.databinding.ItemDiveTypeBinding
import app.databinding.LogItemBinding
import app.databinding.LogbookItemBinding
import app.databinding.LogbookMapItemBinding
import app.databinding.LogbookItemBinding2
import app.glide.MediaPaths
import app.logbook.DatePickerFragment
import app.logbook.LogHeaderViewHolder
import app.logbook.LogItemViewHolder
import app.logbook.LogbookMainFragment
import app.logbook.TrackViewHolder
import app.logbook.map.LogbookClusterItem
import com.ao.minevel.data.Entity.Logbook
import com.ao.minevel.data.Entity.LogbookType
import com.ao.minevel.ui.feature.ReNewMainActivity
import com.ao.minevel.ui.feature.logbook.BookmarkLogsFragment
import com.ao.minevel.ui.feature.logbook.DateLogsFragment
import com.ao.minevel.ui.feature.logbook.LogBookMapFragment
import com.ao.minevel.ui.feature.logbook.RecentLogsFragment
import com.ao.minevel.ui.feature.logbook.logdetail.LogDetailActivity
import com.ao.minevel.ui.feature.logbook.logdetail.LogMediaDetailActivity
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import repository.DataRepository
import restserver.RestServer
import java.io.File
import java.time.Duration
import java.util.Calendar
import java.util.Locale

/** The logbook tab (I1-I5) over SCUBA and FREE logs on two dates in Room, signed in. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [LogbookTest.JejuGeocoder::class])
class LogbookTest {
    /** Every position lies on Jeju. */
    @Implements(Geocoder::class)
    class JejuGeocoder {
        /**
         * Ignores the coordinates and the max count and always returns one Korean address, so
         * every geocoded log gets the same place; i1 expects this address's countryName and
         * adminArea joined with a comma.
         */
        @Implementation
        fun getFromLocation(lat: Double, lon: Double, max: Int): List<Address> = listOf(Address(Locale.KOREA).apply {
            countryCode = "KR"; countryName = "South Korea"; adminArea = "Jeju"; setAddressLine(0, "Seogwipo, Jeju")
        })
    }

    /**
     * JUnit makes a fresh test-class instance for each test, so each test gets its own server, and
     * tearDown stops it.
     */
    private val server = RestServer()
    /**
     * The year comes from the clock, so the test dates follow the current year rather than a fixed
     * one; the year-picker test moves s1 to year - 1.
     */
    private val year = Calendar.getInstance().get(Calendar.YEAR)
    /**
     * Assigned in setUp by signInDiver. Its userId owns every inserted log and is the key that i1
     * reads from server.dataSizes.
     */
    private lateinit var user: RestServer.Account
    /**
     * The single LogbookMainFragment found after tab index 1 is selected. child(), filters(),
     * diveTypes() and assertOpened all go through it.
     */
    private lateinit var tab: LogbookMainFragment

    @Before
    fun setUp() {
        setUpPhone()
        user = server.signInDiver()
        // Creates the media folder if it is missing and writes one 2048-byte file into it; i1
        // later expects ImageCount 1 in the sizes the server holds for this user.
        File(MediaPaths.mediaFolderPath).apply { mkdirs() }.resolve("cover.jpg").writeBytes(ByteArray(2048))
        val repo = DataRepository.getInstance()
        // s1 is a SCUBA log on March 1 with coordinates and no majorLocation, which i1 waits to
        // see filled in from the shadow geocoder.
        repo.insertLogbook(log("s1", LogbookType.SCUBA, "$year-03-01 10:00:00").apply { latitude = 33.2; longitude = 126.5 })
        // s2 is a SCUBA log on May 5, liked and already named Palau. As the only liked log it is
        // the single bookmark in i4.
        repo.insertLogbook(log("s2", LogbookType.SCUBA, "$year-05-05 09:00:00").apply { logLike = true; latitude = 7.3; longitude = 134.5; majorLocation = "Palau" })
        // f1 is a FREE log on the same day as s2 and is marked onlyMedia. Three logs on two dates
        // give the two day rows that i2 waits for, and i2 opens f1 in the media detail screen.
        repo.insertLogbook(log("f1", LogbookType.FREE, "$year-05-05 14:00:00").apply { onlyMedia = true })
        // The activity is built only after logs() returns all three rows, so the tab never starts
        // on a partial set.
        waitFor { logs().takeIf { it.size == 3 } }
        val main = Robolectric.buildActivity(ReNewMainActivity::class.java).setup().get()
        frames(30)
        // Index 1 is the second tab. The TabLayout is the first one found depth-first in the decor
        // view, and the !! fails setUp if there is none.
        tabsIn(main.window.decorView)!!.getTabAt(1)!!.select()
        frames(30)
        // single() fails setUp unless exactly one LogbookMainFragment is attached to the activity.
        tab = main.supportFragmentManager.fragments.filterIsInstance<LogbookMainFragment>().single()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun i1_logbookTabGeocodesAndReportsMediaSize() {
        // The wait ends only when s1 has a non-empty majorLocation, which is then compared with
        // the shadow address's country and area.
        assertEquals("South Korea, Jeju", waitFor { logs().find { it.logId == "s1" }?.majorLocation?.takeIf { it.isNotEmpty() } })
        // Waits for the server to record sizes for this userId, then reads the ImageCount member
        // of that entry.
        assertEquals(1, waitFor { server.dataSizes[user.userId] }["ImageCount"].asInt)
        assertEquals(View.VISIBLE, child<RecentLogsFragment>().view!!.visibility)
        filters().dateLabel.performClick()
        frames(5)
        // After the date label is tapped both child fragments stay attached, so child() still
        // finds the recent list; it is hidden rather than removed.
        assertEquals(View.GONE, child<RecentLogsFragment>().view!!.visibility)
        assertEquals(View.VISIBLE, child<DateLogsFragment>().view!!.visibility)
    }

    @Test
    fun i2_recentListsDaysOpensMediaLogAndPullSyncs() {
        val recent = child<RecentLogsFragment>()
        val list = recent.binding.listView
        // Two rows for three logs: s2 and f1 share May 5, and s1 is on March 1.
        waitFor { list.adapter!!.itemCount.takeIf { it == 2 } }
        // Exactly one sync is counted before the pull, so the later count of 2 shows the pull
        // caused one more.
        waitFor { server.syncs.takeIf { it == 1 } }
        // The pull below is issued only after recent.refreshGuard is null.
        waitFor { true.takeIf { recent.refreshGuard == null } }
        // SwipeRefreshLayout keeps its listener in the private field mListener. The test reads it
        // by reflection and calls onRefresh directly, as a pull gesture would.
        val pull = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (pull.get(recent.binding.refreshLayout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitFor { server.syncs.takeIf { it == 2 } }
        diveTypes().unitView.performClick()
        frames(10)
        // After the dive-type tap one day row remains. Its first nested card is a TrackViewHolder,
        // and a click on that card's mboundView8 must open f1 in LogMediaDetailActivity.
        assertEquals(1, list.adapter!!.itemCount)
        ((firstCard(list) as TrackViewHolder).binding as LogbookItemBinding2).mboundView8.performClick()
        assertOpened(LogMediaDetailActivity::class.java, "f1")
    }

    @Test
    fun i3_dateTabListsMonthRangeAndOpensLog() {
        filters().dateLabel.performClick()
        frames(10)
        val date = child<DateLogsFragment>()
        val list = date.binding.itemList
        // After helpButton is tapped, the date list must hold one row, whose first card opens s1.
        // After prevButton the same list must hold two rows.
        date.binding.helpButton.performClick()
        frames(5)
        // The card sits inside the day row's nested list and is a LogHeaderViewHolder; the click
        // goes to its footerDivider.
        assertEquals(1, list.adapter!!.itemCount)
        (((firstCard(list)) as LogHeaderViewHolder).binding as LogbookItemBinding).footerDivider.performClick()
        // assertOpened consumes the recorded launch, so the next check in this test sees only
        // later launches.
        assertOpened(LogDetailActivity::class.java, "s1")
        date.binding.prevButton.performClick()
        frames(5)
        assertEquals(2, list.adapter!!.itemCount)
    }

    @Test
    fun i3_yearPickerShowsThePickedYearsLogs() {
        // s1 moves to last year (setUp puts it back for the next test).
        DataRepository.getInstance().insertLogbook(log("s1", LogbookType.SCUBA, "${year - 1}-03-01 10:00:00"))
        // The reinsert above reuses logId s1, and the year-picker test expects it to appear under
        // last year instead of a second s1.
        filters().dateLabel.performClick()
        frames(10)
        val date = child<DateLogsFragment>()
        // The move reaches the date tab through Room's async reload; wait for it, not for frames.
        waitFor { date.filterViewModel.logs.find { it.title.startsWith("${year - 1}") } }
        // helpButton is tapped before titleText here, matching the order in
        // i3_dateTabListsMonthRangeAndOpensLog.
        date.binding.helpButton.performClick()
        date.binding.titleText.performClick()
        frames(5)
        // The DatePickerFragment is found in the activity's fragment manager, not in the tab's
        // child manager.
        val picker = tab.requireActivity().supportFragmentManager.fragments.filterIsInstance<DatePickerFragment>().single()
        // The year is set straight on the NumberPicker before OK is tapped, with no scroll
        // gesture.
        picker.requireView().findViewById<NumberPicker>(R.id.date_picker).value = year - 1
        picker.okButton!!.performClick()
        frames(5)
        // The title then shows only the picked year, such as 2024 when the clock year is 2025, and
        // the list's first card must open the moved s1.
        assertEquals("${year - 1}", date.binding.titleText.text.toString())
        (((firstCard(date.binding.itemList)) as LogHeaderViewHolder).binding as LogbookItemBinding).footerDivider.performClick()
        assertOpened(LogDetailActivity::class.java, "s1")
    }

    @Test
    fun i4_bookmarksListLikedLogAndOpenIt() {
        filters().bookmarkLabel.performClick()
        frames(10)
        // Waits for exactly one row, since s2 is the only log with logLike set.
        val list = child<BookmarkLogsFragment>().binding.list
        waitFor { list.adapter!!.itemCount.takeIf { it == 1 } }
        // Bookmark rows are LogItemViewHolders with no nested list, so a direct layout is enough
        // before position 0 is read.
        laidOut(list)
        ((list.findViewHolderForAdapterPosition(0) as LogItemViewHolder).binding as LogItemBinding).bookmarkButton.performClick()
        assertOpened(LogDetailActivity::class.java, "s2")
    }

    @Test
    fun i5_mapTabListsScubaLogsWithPlaceAndOpensOne() {
        filters().mapLabel.performClick()
        frames(10)
        val map = child<LogBookMapFragment>()
        // The drawer list belongs to the map fragment's bottomFrag.
        val drawer = map.bottomFrag.binding.recyclerView
        // Two rows match the two SCUBA logs, both of which have coordinates; f1 is FREE and has
        // none.
        waitFor { drawer.adapter!!.itemCount.takeIf { it == 2 } }
        laidOut(drawer)
        // The row order is not fixed here, so the expected logId is read from the
        // LogbookClusterItem in the row's tag.
        val row = drawer.findViewHolderForAdapterPosition(0)!!
        ((row as app.logbook.BindingViewHolder).binding as LogbookMapItemBinding).btnOpen.performClick()
        assertOpened(LogDetailActivity::class.java, (row.itemView.tag as LogbookClusterItem).logbook.logId)
        diveTypes().unitView.performClick()
        frames(10)
        // The same dive-type tap that leaves one day row in i2 empties the map drawer.
        assertEquals(0, drawer.adapter!!.itemCount)
    }

    private fun assertOpened(screen: Class<*>, logId: String) {
        // Uses nextStartedActivityForResult, so the screen must be launched for a result. The
        // entry is consumed, and the !! on component and extra fails when either is missing.
        val started: Intent = shadowOf(tab.requireActivity()).nextStartedActivityForResult.intent
        assertEquals(screen.name, started.component!!.className)
        assertEquals(logId, started.getParcelableExtra<Logbook>("Logbook")!!.logId)
    }

    /**
     * Lays out the outer list, takes row 0, finds the first RecyclerView depth-first inside it,
     * lays that out and returns its first holder. Any missing level fails through !!.
     */
    private fun firstCard(list: RecyclerView): RecyclerView.ViewHolder {
        laidOut(list)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView as android.view.ViewGroup
        val cards = recyclerIn(row)!!
        laidOut(cards)
        return cards.findViewHolderForAdapterPosition(0)!!
    }

    /** Lays the list out with its rows bound (bindings run on the next frame). */
    private fun laidOut(list: RecyclerView) {
        // measure(0, 0) passes UNSPECIFIED specs, and the 480x800 layout gives the list bounds so
        // rows are created. The second pass after two frames lays the rows out again with their
        // data bound.
        list.measure(0, 0); list.layout(0, 0, 480, 800)
        frames(2)
        list.measure(0, 0); list.layout(0, 0, 480, 800)
    }

    /**
     * Every log lasts 1800 seconds to 18 depth, with the same start and end, so only id, type and
     * date tell the logs apart.
     */
    private fun log(id: String, type: LogbookType, start: String) =
        Logbook(userId = user.userId, logId = id, logbookType = type, startDate = start, endDate = start, divingTime = 1800, maxDepth = 18f)

    /**
     * single() throws unless exactly one child of type F is attached, so a child fragment that was
     * added twice fails the test.
     */
    private inline fun <reified F : Fragment> child(): F = tab.childFragmentManager.fragments.filterIsInstance<F>().single()
    /**
     * The binding is cast to the generated implementation to reach the included filter-tab layout;
     * diveTypes() does the same for the dive-type control.
     */
    private fun filters() = (tab.binding as DiveTypeFilterBindingImpl).includeMainLogbookfilterTypeSpinner as FilterTabsBinding
    private fun diveTypes() = (tab.binding as DiveTypeFilterBindingImpl).includeMainDivetypeSpinner as ItemDiveTypeBinding

    /**
     * Depth-first search that returns the first TabLayout found. recyclerIn below walks the tree
     * the same way.
     */
    private fun tabsIn(view: View): TabLayout? = when (view) {
        is TabLayout -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { tabsIn(view.getChildAt(it)) }
        else -> null
    }

    private fun recyclerIn(view: View): RecyclerView? = when (view) {
        is RecyclerView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { recyclerIn(view.getChildAt(it)) }
        else -> null
    }
}
