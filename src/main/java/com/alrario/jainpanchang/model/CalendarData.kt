/*
 * Gson model for one calendar entry: a name plus links to its front and back images, each left
 * null when the JSON omits that key.
 */
package com.alrario.jainpanchang.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class CalendarData : Serializable {
    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("front_url")
    @Expose
    var frontUrl: String? = null

    @SerializedName("back_url")
    @Expose
    var backUrl: String? = null
}
