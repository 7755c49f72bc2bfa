/*
 * Drives the Books drawer screen against the stub server: category tabs and their rows, a row tap
 * that opens a PDF page, and the error toast for an empty list or a failed response. Each test
 * launches HomeActivity through StubServerTest, navigates with choose, then polls with waitUntil
 * because the network and image work finishes on other threads. The last test checks that an
 * answer arriving after the screen is destroyed leaves no toast.
 */
package com.alrario.jainpanchang

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.alrario.jainpanchang.ui.books.BooksFragment
import com.alrario.jainpanchang.ui.books.BookListViewHolder
import com.google.android.material.tabs.TabLayout
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class BooksTest : StubServerTest() {

    /**
     * Gives null until the row at that adapter position is bound, which lets the waitUntil
     * conditions poll it before the list is laid out.
     */
    private fun row(list: RecyclerView, position: Int) =
        list.findViewHolderForAdapterPosition(position) as BookListViewHolder?

    @Test
    fun categoryTabsListTheirBooksAndATapOpensThePdf() {
        val activity = launch()
        choose(activity, R.id.nav_books)
        assertEquals(R.id.nav_books_fragment, destination(activity))
        val books = shown(activity) as BooksFragment
        val tabs = books.requireView().findViewById<TabLayout>(R.id.auto_tab_layout)
        val list = books.requireView().findViewById<RecyclerView>(R.id.recyclerview)
        // Both parts must hold, because a tab count of two does not mean the first row's image has
        // been drawn yet.
        waitUntil { tabs.tabCount == 2 && row(list, 0)?.ivMonthFront?.drawable != null }
        assertEquals(listOf("Stotra", "Pooja"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
        assertEquals(2, list.adapter!!.itemCount)

        tabs.getTabAt(1)!!.select()
        // Row 1 is the click target below, so the wait also covers its image being loaded.
        waitUntil { list.adapter!!.itemCount == 3 && row(list, 1)?.ivMonthFront?.drawable != null }
        assertTrue(requestedPaths().contains("/calendar_data/images/nitya_pooja.png"))
        row(list, 1)!!.ivMonthFront.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The expected data is the PDF's address on the test server followed by a #page fragment.
        assertEquals(server.url("/calendar_data/books/books.pdf").toString() + "#page=4", intent.dataString)
    }

    @Test
    fun emptyListAndErrorResponseToastError() {
        // Responses are taken in request order, and each loop pass launches Home (a calendars
        // request) and then Books (a books request), so pass 1 gets an empty books list and pass 2
        // a 404.
        val empty = queueServer()
        empty.enqueue(MockResponse().setBody("""{"calendars":[]}"""))
        empty.enqueue(MockResponse().setBody("""{"books":[]}"""))
        empty.enqueue(MockResponse().setBody("""{"calendars":[]}"""))
        empty.enqueue(MockResponse().setResponseCode(404))
        for (response in 1..2) {
            ShadowToast.reset()
            val activity = launch()
            waitUntil { ShadowToast.getTextOfLatestToast() != null } // Home's empty calendars
            // Cleared again so the next toast checked comes from Books, not Home.
            ShadowToast.reset()
            choose(activity, R.id.nav_books)
            waitUntil { ShadowToast.getTextOfLatestToast() != null }
            assertEquals(activity.getString(R.string.error), ShadowToast.getTextOfLatestToast())
        }
        empty.shutdown()
    }

    @Test
    fun anErrorAfterTheBooksScreenHasGoneShowsNothing() {
        val late = queueServer()
        // Two kinds of late answer are tried: an error status and a body that can't be parsed.
        for (answer in listOf(MockResponse().setResponseCode(404), MockResponse().setBody("{"))) {
            // Home's calendars request gets a 500 first, so Home's toast has appeared before Books
            // sends its own request.
            late.enqueue(MockResponse().setResponseCode(500))
            val activity = launch()
            waitUntil { ShadowToast.getTextOfLatestToast() != null } // Home's error
            ShadowToast.reset()
            choose(activity, R.id.nav_books)
            destroyThenAnswer(late, answer)
            assertNull(ShadowToast.getTextOfLatestToast())
        }
        late.shutdown()
    }
}
