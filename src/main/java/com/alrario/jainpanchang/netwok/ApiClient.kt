/*
 * Builds the Retrofit instance that ApiInterface services are created from, with 120-second
 * timeouts, full body logging, lenient Gson parsing and callbacks delivered on the main thread.
 * Each read of client builds a fresh OkHttp client and Retrofit and stores it in the retrofit
 * field, so the base URL property is read again on every read.
 */
package com.alrario.jainpanchang.netwok

import android.os.Handler
import android.os.Looper

import com.google.gson.GsonBuilder

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {

    private const val BASE_URL = "https://www.calendar-host.example/calendar_data/"

    /** System property that points the app at another server; BASE_URL when unset. */
    const val BASE_URL_PROPERTY = "jainpanchang.base_url"

    const val ACTION_GET_CALENDAR = "calendar_api.json"

    const val ACTION_GET_BOOK = "book_api.json"

    private lateinit var retrofit: Retrofit

    val client: Retrofit
        get() {

            val interceptor = HttpLoggingInterceptor()
            // BODY logs the headers and the full request and response bodies of every call.
            interceptor.level = HttpLoggingInterceptor.Level.BODY
            val client =
                OkHttpClient.Builder().connectTimeout(120, TimeUnit.SECONDS)
                    .writeTimeout(120, TimeUnit.SECONDS)
                    .readTimeout(120, TimeUnit.SECONDS)
                    .addInterceptor(interceptor)
            val gson =
                GsonBuilder()

                    .setLenient()
                    .create()

            // System.getProperty falls back to BASE_URL when the property is unset; Retrofit
            // rejects a base URL that does not end in a slash.
            retrofit = Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, BASE_URL))
                // Callbacks run on the main thread, as Retrofit does on a device.
                .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client.build())
                .build()
            return retrofit
        }
}
