/*
 * Holds the row's thumbnail view, which is looked up once when the holder is created so binding
 * does not search the view tree again.
 */
package com.alrario.jainpanchang.ui.books

import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.alrario.jainpanchang.R

class BookListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    var ivMonthFront: AppCompatImageView = view.findViewById(R.id.iv_month_front)

}
