/*
 * Declares the two GET calls; each path is resolved against ApiClient's base URL, and Gson parses
 * the result into its response model.
 */
package com.alrario.jainpanchang.netwok

import com.alrario.jainpanchang.model.BookResponse
import com.alrario.jainpanchang.model.CalendarResponse

import retrofit2.Call
import retrofit2.http.GET

interface ApiInterface {

    @GET(ApiClient.ACTION_GET_CALENDAR)
    fun getCalendar(): Call<CalendarResponse>

    @GET(ApiClient.ACTION_GET_BOOK)
    fun getBooks(): Call<BookResponse>
}
