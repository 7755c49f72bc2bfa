/*
 * Shows calendars fetched from a remote API as year tabs, with the selected year's months listed
 * in a recycler view. onCreateView starts the request only when a network is available, then
 * inflates the layout and finds the tab layout. The asynchronous callback binds to that same root
 * view, registers a tab listener and adds one tab per calendar. Selecting a tab builds a fresh
 * MonthListAdapter from that calendar's data. Empty or failed responses show an error toast only
 * while the fragment is attached.
 */
package com.alrario.jainpanchang.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.alrario.jainpanchang.R
import com.alrario.jainpanchang.databinding.FragmentHomeBinding
import com.alrario.jainpanchang.model.Calendar
import com.alrario.jainpanchang.model.CalendarResponse
import com.alrario.jainpanchang.netwok.ApiClient
import com.alrario.jainpanchang.netwok.ApiInterface
import com.alrario.jainpanchang.utilities.Utils
import com.google.android.material.tabs.TabLayout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.ArrayList

class HomeFragment : Fragment() {
    private var fragmentHomeBinding: FragmentHomeBinding? = null
    /**
     * Set only from a non-empty response; the tab listener indexes it by tab position, which
     * matches because tabs are added in list order.
     */
    private lateinit var calendarArrayList: ArrayList<Calendar?>

    private var rootView: View? = null
    var autoScrollableTabLayout: TabLayout? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The request is enqueued, so its callback runs after this method returns and rootView has
        // been assigned below.
        if(Utils.isNetworkAvailable(context))
            getCalendars()
        else
            Toast.makeText(context, R.string.check_network, Toast.LENGTH_SHORT).show()


        rootView = inflater.inflate(R.layout.fragment_home, container, false)

        autoScrollableTabLayout = rootView?.findViewById(R.id.auto_tab_layout)

        return rootView
    }



        private fun getCalendars() {

            // A service proxy is created from the shared client on every call.
            val apiInterface: ApiInterface = ApiClient.client.create(ApiInterface::class.java)
            val call: Call<CalendarResponse> = apiInterface.getCalendar()
            call.enqueue(object : Callback<CalendarResponse> {
                override fun onResponse(
                    call: Call<CalendarResponse>,
                    response: Response<CalendarResponse>
                ) {
                    // An error response has no body; treat it like an empty list
                    if ((response.body()?.calendars?.size ?: 0) >= 1) {
                        calendarArrayList= response.body()!!.calendars as ArrayList<Calendar?>

                        // Binds to the already inflated rootView rather than inflating anew, so the
                        // recycler view filled below is the one on screen.
                        val binding: FragmentHomeBinding? = rootView?.let { FragmentHomeBinding.bind(it) }
                        fragmentHomeBinding = binding

                        // The listener is registered before any tab exists. TabLayout selects the
                        // first tab added, so onTabSelected fires and fills the list without a
                        // tap.
                        autoScrollableTabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                            override fun onTabSelected(tab: TabLayout.Tab) {
                                // The layout manager, animator and adapter are all replaced on
                                // each selection.
                                binding?.recyclerview?.layoutManager = LinearLayoutManager(activity)
                                binding?.recyclerview?.itemAnimator = DefaultItemAnimator()
                              // For example, selecting the third tab reads calendarArrayList[2]; a
                              // null entry passes null data to the adapter.
                              binding?.recyclerview?.adapter = MonthListAdapter(activity,  calendarArrayList[autoScrollableTabLayout!!.selectedTabPosition]?.calendarData)
                            }

                            override fun onTabUnselected(tab: TabLayout.Tab) {
                            }

                            override fun onTabReselected(tab: TabLayout.Tab) {
                            }
                        })

                        // Clears tabs left from an earlier response, so a repeated callback does
                        // not duplicate years.
                        autoScrollableTabLayout!!.removeAllTabs()

                        for (i in 0 until calendarArrayList.size) {
                            // Tab i is inserted at index i and labelled with that calendar's year;
                            // a null entry gets a null label.
                            autoScrollableTabLayout!!.addTab(autoScrollableTabLayout!!.newTab()
                                .setText(calendarArrayList[i]?.year), i)
                        }
                    } else if (isAdded) {
                        // isAdded guards getString, which needs an attached context; a detached
                        // fragment shows nothing.
                        Toast.makeText(context, getString(R.string.error), Toast.LENGTH_SHORT).show()
                    }

                }

                override fun onFailure(call: Call<CalendarResponse>, t: Throwable) {
                    // Runs on transport or conversion failure and uses the same attached-only
                    // guard.
                    if (isAdded) Toast.makeText(context, getString(R.string.error), Toast.LENGTH_SHORT).show()
                }
            })

        }

}
