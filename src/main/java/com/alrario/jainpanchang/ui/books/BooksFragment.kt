/*
 * Shows book categories as tabs and, for the selected tab, that category's books in a list.
 * onCreateView starts the request when the network is up, then inflates the layout and finds the
 * tab bar. The response callback binds the view, registers a tab listener and then adds one tab
 * per category. Adding the first tab to an empty TabLayout selects it, which fires the listener
 * and fills the list, so the listener must be registered before the tabs are added.
 */
package com.alrario.jainpanchang.ui.books

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import com.alrario.jainpanchang.R
import com.alrario.jainpanchang.databinding.FragmentBooksBinding
import com.alrario.jainpanchang.model.Book
import com.alrario.jainpanchang.model.BookResponse
import com.alrario.jainpanchang.netwok.ApiClient
import com.alrario.jainpanchang.netwok.ApiInterface
import com.alrario.jainpanchang.utilities.Utils
import com.google.android.material.tabs.TabLayout

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BooksFragment : Fragment() {
    private var rootView: View? = null
    private var fragmentBooksBinding: FragmentBooksBinding? = null

    /**
     * Filled only from a non-empty response. The tab listener indexes it by the selected tab
     * position, so tab i must match category i.
     */
    private lateinit var bookArrayList: ArrayList<Book?>
    private var autoScrollableTabLayout: TabLayout? = null


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The request starts before the view exists; the callback runs later on the main thread,
        // after rootView is set.
        if (Utils.isNetworkAvailable(context)) {
            getBooks()
        } else {
            Toast.makeText(
                context,
                R.string.check_network,
                Toast.LENGTH_SHORT
            ).show()
        }

        rootView = inflater.inflate(R.layout.fragment_home, container, false)

        autoScrollableTabLayout = rootView?.findViewById(R.id.auto_tab_layout)



        return rootView
    }

    private fun getBooks() {
        // ApiClient.client builds a new Retrofit instance on each read, so every fetch uses the
        // current base URL setting.
        val apiService = ApiClient.client.create(ApiInterface::class.java)
        val call =
            apiService.getBooks()
        // enqueue runs the request off the main thread, and ApiClient's callback executor brings
        // onResponse and onFailure back to the main thread.
        call.enqueue(object : Callback<BookResponse?> {
            override fun onResponse(
                call: Call<BookResponse?>,
                response: Response<BookResponse?>
            ) {
                // Tabs are built only when there is at least one category; an empty list or an
                // error response, which has no body, shows the error toast.
                if ((response.body()?.books?.size ?: 0) >= 1) {
                    // Example: a body with categories A and B gives a two-element list, so tab 0
                    // shows A's books and tab 1 shows B's.
                    bookArrayList = response.body()?.books as ArrayList<Book?>
                    val binding = rootView?.let {
                        FragmentBooksBinding.bind(
                            it
                        )
                    }
                    fragmentBooksBinding = binding
                    autoScrollableTabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

                        override fun onTabSelected(tab: TabLayout.Tab) {
                            binding?.recyclerview?.layoutManager =
                                LinearLayoutManager(activity)
                            binding?.recyclerview?.itemAnimator =
                                DefaultItemAnimator()
                            // A new adapter is created on each selection, holding the chosen
                            // category's list; a null bookData is passed to the adapter as it is.
                            binding?.recyclerview?.adapter =
                                BookListAdapter(
                                    activity,
                                    bookArrayList[autoScrollableTabLayout!!.selectedTabPosition]?.bookData
                                )
                        }

                        // Nothing to clear here, because onTabSelected replaces the adapter for
                        // the next tab.
                        override fun onTabUnselected(tab: TabLayout.Tab) {

                        }

                        override fun onTabReselected(tab: TabLayout.Tab) {}
                    })

                    // Clears the tabs from an earlier response so indices start again at 0 and
                    // line up with bookArrayList.
                    autoScrollableTabLayout!!.removeAllTabs()
                    for (i in bookArrayList.indices) {
                        autoScrollableTabLayout!!.addTab(
                            autoScrollableTabLayout!!.newTab()
                                .setText(bookArrayList[i]?.category), i
                        )
                    }

                } else if (isAdded) {
                    // isAdded guards getString, which needs the fragment to be attached to an
                    // activity.
                    Toast.makeText(
                        context,
                        getString(R.string.error),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            override fun onFailure(
                call: Call<BookResponse?>,
                t: Throwable
            ) {
                // Network errors and body conversion errors both arrive here; the toast shows only
                // while the fragment is attached.
                if (isAdded) Toast.makeText(
                    context,
                    getString(R.string.error),
                    Toast.LENGTH_SHORT
                ).show()
            }
        })
    }
}
