/*
 * Top-level body of the calendar request, holding the list of years under the calendars key.
 */
package com.alrario.jainpanchang.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class CalendarResponse {
    @SerializedName("calendars")
    @Expose
    var calendars: ArrayList<Calendar>? = null
}
