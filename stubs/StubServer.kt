// Stand-in for the calendar host that ApiClient's BASE_URL names, which can't be reached here:
// okhttp's MockWebServer serves the files under stubs/ on localhost, 404 for any other path.
package com.alrario.jainpanchang.stubs

import com.alrario.jainpanchang.netwok.ApiClient
import java.io.File
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

object StubServer {
    /** The port that the URLs in stubs/calendar_data/ name. */
    const val PORT = 8089

    /** Starts the server and points ApiClient at it through its setting. */
    fun start(root: File = File("stubs")): MockWebServer {
        val server = MockWebServer()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val file = File(root, request.requestUrl!!.encodedPath)
                return if (file.isFile) MockResponse().setBody(Buffer().write(file.readBytes()))
                else MockResponse().setResponseCode(404)
            }
        }
        server.start(PORT)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.url("/calendar_data/").toString())
        return server
    }
}
