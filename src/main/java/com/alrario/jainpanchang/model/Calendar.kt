/*
 * Gson model for one calendar year: the year as text and the list of calendar entries under the
 * calendar_data key.
 */
package com.alrario.jainpanchang.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

class Calendar : Serializable {
    @SerializedName("year")
    @Expose
    var year: String? = null

    @SerializedName("calendar_data")
    @Expose
    var calendarData: ArrayList<CalendarData>? = null
}
