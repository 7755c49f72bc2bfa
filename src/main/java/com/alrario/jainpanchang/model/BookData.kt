/*
 * Gson model for one book: its display name, the PDF link that BookListAdapter opens on tap, and
 * the thumbnail image link shown in the list.
 */
package com.alrario.jainpanchang.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class BookData : Serializable {
    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("pdf_url")
    @Expose
    var pdfUrl: String? = null

    @SerializedName("thumbnail_url")
    @Expose
    var thumbnailUrl: String? = null
}
