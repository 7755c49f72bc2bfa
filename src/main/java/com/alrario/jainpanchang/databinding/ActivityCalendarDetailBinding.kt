/*
 * Wraps an inflated activity_calendar_detail view and looks up its two month images once, so
 * callers use fields instead of repeated findViewById calls.
 */
package com.alrario.jainpanchang.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.alrario.jainpanchang.R

/**
 * Views of activity_calendar_detail: the front and back images of one month.
 */
class ActivityCalendarDetailBinding(val root: View) {
    val ivMonthFront: ImageView = root.findViewById(R.id.iv_month_front)
    val ivMonthBack: ImageView = root.findViewById(R.id.iv_month_back)

    companion object {
        // Inflates without a parent view, so the returned root is not attached to any hierarchy.
        fun inflate(inflater: LayoutInflater) =
            ActivityCalendarDetailBinding(inflater.inflate(R.layout.activity_calendar_detail, null))
    }
}
