package com.alrario.jainpanchang

import android.content.Intent
import android.os.Looper
import androidx.navigation.findNavController
import com.alrario.jainpanchang.netwok.ApiClient
import com.alrario.jainpanchang.stubs.StubServer
import com.alrario.jainpanchang.ui.home.HomeActivity
import com.google.android.material.navigation.NavigationView
import com.nostra13.universalimageloader.core.ImageLoader
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Runs each test against the stand-in calendar host in stubs/. */
@RunWith(RobolectricTestRunner::class)
abstract class StubServerTest {
    lateinit var server: MockWebServer
    private val paths = mutableListOf<String>()
    private lateinit var launched: ActivityController<HomeActivity>

    @Before
    fun startServer() {
        server = StubServer.start()
    }

    @After
    fun stopServer() {
        server.shutdown()
        // The loader is a static singleton; each test's application initialises it anew.
        ImageLoader.getInstance().destroy()
    }

    /** Starts HomeActivity as the launcher does. */
    fun launch(): HomeActivity {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        launched = Robolectric.buildActivity(HomeActivity::class.java, intent).setup()
        return launched.get()
    }

    /** Chooses a drawer item, as a tap on it does; returns the activity it started, if any. */
    fun choose(activity: HomeActivity, item: Int): Intent? {
        activity.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(item, 0)
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(activity).nextStartedActivity
    }

    /** The nav host's current destination. */
    fun destination(activity: HomeActivity) =
        activity.findNavController(R.id.nav_host_fragment).currentDestination?.id

    /** The fragment that the nav host shows. */
    fun shown(activity: HomeActivity) = activity.supportFragmentManager
        .findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment

    /** Runs the main looper until the condition holds, while network and image threads work. */
    fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        assertTrue("timed out waiting", condition())
    }

    /** Starts a server that answers each request with the next response enqueued, waiting for one. */
    fun queueServer() =
        MockWebServer().also { System.setProperty(ApiClient.BASE_URL_PROPERTY, it.url("/").toString()) }

    /** Destroys the launched activity, as leaving or turning it does; then its screen gets the answer. */
    fun destroyThenAnswer(late: MockWebServer, answer: MockResponse) {
        val fragment = shown(launched.get())!!
        launched.pause().stop().destroy()
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()
        late.enqueue(answer)
        val end = System.currentTimeMillis() + 10_000
        while (looper.isIdle && System.currentTimeMillis() < end) Thread.sleep(10)
        assertFalse("no answer", looper.isIdle || fragment.isAdded)
        looper.idle()
    }

    /** Paths the server has been asked for so far. */
    fun requestedPaths(): List<String> {
        while (true) paths += server.takeRequest(0, TimeUnit.MILLISECONDS)?.path ?: return paths
    }
}
