/*
 * Checks the first screen that a launcher opens: the toolbar title, the drawer's four items in
 * order, the home destination showing HomeFragment, and year tabs arriving from the stub server.
 */
package com.alrario.jainpanchang

import androidx.appcompat.widget.Toolbar
import com.alrario.jainpanchang.ui.home.HomeFragment
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The start: HomeActivity, the launcher activity, with the calendars from the stand-in. */
class StartTest : StubServerTest() {

    @Test
    fun launcherOpensHomeWithDrawerAndCalendars() {
        val activity = launch()

        assertEquals(activity.getString(R.string.tirthankar_vardhman_jain_panchang),
            activity.findViewById<Toolbar>(R.id.toolbar).title)
        val menu = activity.findViewById<NavigationView>(R.id.nav_view).menu
        assertEquals(listOf(R.id.nav_books, R.id.nav_share, R.id.nav_rate, R.id.nav_info),
            (0 until menu.size()).map { menu.getItem(it).itemId })
        assertEquals(R.id.nav_home, destination(activity))
        assertTrue(shown(activity) is HomeFragment)

        val tabs = activity.findViewById<TabLayout>(R.id.auto_tab_layout)
        // Any tab count above zero is enough here, since CalendarsTest checks the exact years.
        waitUntil { tabs.tabCount > 0 }
        // Prints the started screen to the test log; nothing is asserted on it.
        println("Started " + activity.javaClass.simpleName + ": " + activity.findViewById<Toolbar>(R.id.toolbar).title +
            "; tabs " + (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
    }
}
