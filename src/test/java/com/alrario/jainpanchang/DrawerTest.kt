/*
 * Checks the drawer items other than the calendar list. Share must build a send intent that
 * carries text and a cached PNG through the app's file provider. Rate must open the store listing,
 * and up from Info or Books must return to the home destination. Each item is picked with choose,
 * which also returns any activity the item started.
 */
package com.alrario.jainpanchang

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.view.View
import com.alrario.jainpanchang.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class DrawerTest : StubServerTest() {

    /** The toolbar's up arrow, which the activity hands to onSupportNavigateUp. */
    private fun up(activity: HomeActivity) {
        // Clicking android.R.id.home is how a toolbar up press reaches the activity; the idle lets
        // the navigation take effect before the destination is read.
        shadowOf(activity).clickMenuItem(android.R.id.home)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun shareSendsTextAndTheCachedGraphicToWhatsapp() {
        val activity = launch()
        val intent = choose(activity, R.id.nav_share)!!
        assertEquals(Intent.ACTION_SEND, intent.action)
        assertEquals("com.whatsapp", intent.`package`)
        assertEquals("image/*", intent.type)
        assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith(
            activity.getString(R.string.tirthankar_vardhman_jain_panchang)))
        val uri = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The URI joins the .fileprovider authority with the images/graphic.png path that Cache
        // writes.
        assertEquals("content://com.alrario.jainpanchang.fileprovider/images/graphic.png", uri.toString())
        // Decoding the file through the content resolver shows that it was written and can be read
        // as an image.
        assertNotNull(BitmapFactory.decodeStream(activity.contentResolver.openInputStream(uri)))
    }

    @Test
    fun rateOpensTheStoreListing() {
        val intent = choose(launch(), R.id.nav_rate)!!
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("market://details?id=com.alrario.jainpanchang", intent.dataString)
    }

    @Test
    fun infoShowsTheContactAndUpReturnsHome() {
        val activity = launch()
        choose(activity, R.id.nav_info)
        assertEquals(R.id.nav_dev_info, destination(activity))
        val view = shown(activity)!!.requireView()
        // Each of the three texts must occur exactly once in the Info view; a missing or
        // duplicated one fails.
        for (text in listOf(R.string.app_name, R.string.udasin_aashram, R.string.contact_no)) {
            val found = ArrayList<View>()
            view.findViewsWithText(found, activity.getString(text), View.FIND_VIEWS_WITH_TEXT)
            assertEquals(1, found.size)
        }
        up(activity)
        assertEquals(R.id.nav_home, destination(activity))
    }

    @Test
    fun upFromBooksReturnsHome() {
        val activity = launch()
        choose(activity, R.id.nav_books)
        assertEquals(R.id.nav_books_fragment, destination(activity))
        up(activity)
        assertEquals(R.id.nav_home, destination(activity))
    }
}
