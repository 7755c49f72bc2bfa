/*
 * Shows each CalendarData entry as one row image loaded through ImageLoader from its front URL.
 * Tapping a row's image opens CalendarDetailActivity with that entry's front and back URLs as
 * extras. The adapter reads the list it was given and never changes it.
 */
package com.alrario.jainpanchang.ui.home

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alrario.jainpanchang.R
import com.alrario.jainpanchang.model.CalendarData
import com.alrario.jainpanchang.ui.calendardetail.CalendarDetailActivity
import com.nostra13.universalimageloader.core.ImageLoader

class MonthListAdapter(
    val context: Context?,
    private var calendarArrayList: ArrayList<CalendarData>?)
    : RecyclerView.Adapter<MonthListViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonthListViewHolder {
        return MonthListViewHolder(LayoutInflater.from(context).inflate(R.layout.row_calendar,parent,false))
    }

    override fun getItemCount(): Int {
        // The list must be non-null, because the !! here throws when calendarArrayList is null.
        return calendarArrayList?.size!!
    }

    override fun onBindViewHolder(holder: MonthListViewHolder, position: Int) {
        // A null entry or a null frontUrl is still passed on to ImageLoader.
        ImageLoader.getInstance().displayImage(calendarArrayList?.get(position)?.frontUrl,holder.ivMonthFront)

        // The listener keeps the position from this bind, so it reads the list again only when the
        // image is tapped.
        holder.ivMonthFront.setOnClickListener {
            val intent = Intent(context, CalendarDetailActivity::class.java)
            intent.putExtra("front_url", calendarArrayList?.get(position)?.frontUrl)
            intent.putExtra("back_url", calendarArrayList?.get(position)?.backUrl)
            context?.startActivity(intent)
        }
    }
}
