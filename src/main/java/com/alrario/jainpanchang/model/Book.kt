/*
 * Gson model for one book category: its category name and the list of books under the book_data
 * key.
 */
package com.alrario.jainpanchang.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

class Book : Serializable {
    @SerializedName("category")
    @Expose
    var category: String? = null

    @SerializedName("book_data")
    @Expose
    var bookData: ArrayList<BookData>? = null
}
