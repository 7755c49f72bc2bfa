/*
 * Checks the home calendar screen against the stub server: year tabs, month rows with front
 * images, and opening a month's detail, whose menu item switches between the front and back pages.
 * It also covers the network check that keeps every request from being sent, the error toast for
 * an empty list or an error status, and the absence of any toast when a late answer reaches a
 * destroyed screen. Tests poll with waitUntil because loading finishes on other threads.
 */
package com.alrario.jainpanchang

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.alrario.jainpanchang.ui.calendardetail.CalendarDetailActivity
import com.alrario.jainpanchang.ui.home.MonthListViewHolder
import com.google.android.material.tabs.TabLayout
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class CalendarsTest : StubServerTest() {
    /**
     * Path prefix of the image files, joined with server.url to build the expected image
     * addresses.
     */
    private val images = "/calendar_data/images/"

    /**
     * True once the row's holder exists and its front image has a drawable; false while the row is
     * not yet laid out.
     */
    private fun frontLoaded(list: RecyclerView, row: Int): Boolean =
        (list.findViewHolderForAdapterPosition(row) as MonthListViewHolder?)?.ivMonthFront?.drawable != null

    @Test
    fun yearTabsListTheirMonthsWithFrontImages() {
        val activity = launch()
        val tabs = activity.findViewById<TabLayout>(R.id.auto_tab_layout)
        val list = activity.findViewById<RecyclerView>(R.id.recyclerview)
        waitUntil { tabs.tabCount == 2 && frontLoaded(list, 0) }
        assertEquals(listOf("2022", "2023"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
        assertEquals(3, list.adapter!!.itemCount)

        tabs.getTabAt(1)!!.select()
        // Row 0 must load again after the switch, so the 2023 January image has been requested
        // before requestedPaths is read.
        waitUntil { list.adapter!!.itemCount == 4 && frontLoaded(list, 0) }
        // Compared as a set, so a repeated fetch of the same January image counts once.
        assertEquals(setOf(images + "2022_jan_front.png", images + "2023_jan_front.png"),
            requestedPaths().filter { it.endsWith("jan_front.png") }.toSet())
    }

    @Test
    fun tappingAMonthOpensItsDetailWhosePageToggles() {
        val activity = launch()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerview)
        // Row 1 of the first tab is February 2022, hence the 2022_feb addresses expected below.
        waitUntil { list.findViewHolderForAdapterPosition(1) != null }
        (list.findViewHolderForAdapterPosition(1) as MonthListViewHolder).ivMonthFront.performClick()

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(CalendarDetailActivity::class.java.name, intent.component!!.className)
        assertEquals(server.url(images + "2022_feb_front.png").toString(), intent.getStringExtra("front_url"))
        assertEquals(server.url(images + "2022_feb_back.png").toString(), intent.getStringExtra("back_url"))

        // Builds the detail activity from the captured intent, as the system would when starting
        // it.
        val detail = Robolectric.buildActivity(CalendarDetailActivity::class.java, intent).setup().get()
        val front = detail.findViewById<ImageView>(R.id.iv_month_front)
        val back = detail.findViewById<ImageView>(R.id.iv_month_back)
        waitUntil { front.drawable != null && back.drawable != null }
        // The front shows first; each toggle swaps which of the two views is GONE.
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(front.visibility, back.visibility))
        shadowOf(detail).clickMenuItem(R.id.action_toggle_page)
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(front.visibility, back.visibility))
        shadowOf(detail).clickMenuItem(R.id.action_toggle_page)
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(front.visibility, back.visibility))
    }

    @Test
    fun noNetworkEmptyListAndErrorResponseToast() {
        val context = RuntimeEnvironment.getApplication()
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val connected = connectivity.activeNetworkInfo
        // With no active network the app must not call the server, which the request count of 0
        // below checks.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        launch()
        // Only the main looper is run here, since no request is expected.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(context.getString(R.string.check_network), ShadowToast.getTextOfLatestToast())
        assertEquals(0, server.requestCount)
        // Restored so that the later launches in this test reach the server.
        shadowOf(connectivity).setActiveNetworkInfo(connected)

        // The queue server answers in order: pass 1 gets an empty calendars list and pass 2 a 500,
        // and both must show the error string.
        val empty = queueServer()
        empty.enqueue(MockResponse().setBody("""{"calendars":[]}"""))
        empty.enqueue(MockResponse().setResponseCode(500))
        for (response in 1..2) {
            ShadowToast.reset()
            launch()
            waitUntil { ShadowToast.getTextOfLatestToast() != null }
            assertEquals(context.getString(R.string.error), ShadowToast.getTextOfLatestToast())
        }
        empty.shutdown()
    }

    @Test
    fun anErrorAfterTheHomeScreenHasGoneShowsNothing() {
        val late = queueServer()
        // An error response, then a body that can't be parsed, which ends in onFailure.
        for (answer in listOf(MockResponse().setResponseCode(500), MockResponse().setBody("{"))) {
            launch()
            destroyThenAnswer(late, answer)
            // Null means that no toast followed the destroy, even though the answer did reach the
            // app.
            assertNull(ShadowToast.getTextOfLatestToast())
        }
        late.shutdown()
    }
}
