/*
 * Holds the row's month image view, found by id once when the holder is created so later binds can
 * reuse it.
 */
package com.alrario.jainpanchang.ui.home

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.alrario.jainpanchang.R

class MonthListViewHolder(view : View) : RecyclerView.ViewHolder(view) {

    var ivMonthFront  : AppCompatImageView  // imageview for month image

    init {
        ivMonthFront    = view.findViewById(R.id.iv_month_front)
    }
}
