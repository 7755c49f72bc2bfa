package com.alrario.jainpanchang.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * Top-level body of the book endpoint, keyed by "books".
 */
class BookResponse {
    @SerializedName("books")
    @Expose
    var books: ArrayList<Book>? = null
}
