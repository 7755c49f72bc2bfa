/*
 * Tests Utils under Robolectric without the stub server: preference round trips and their clearing
 * by logOut, the network check, the share and rate intents, writing a compressed profile image,
 * and email validation. Each test works on the Robolectric application context, which is created
 * anew for each test.
 */
package com.alrario.jainpanchang

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Environment
import android.provider.Settings
import com.alrario.jainpanchang.utilities.Utils
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
class UtilsTest {
    /**
     * Robolectric gives each test a fresh application, so the preferences start empty.
     */
    private val context: Context = RuntimeEnvironment.getApplication()
    private val store = "https://play.google.com/store/apps/details?id=com.alrario.jainpanchang"

    @Test
    fun preferencesSaveLoadAndLogOutClears() {
        // Unset keys must read as their defaults: an empty string, 0 and false.
        assertEquals(listOf<Any?>("", 0, false), listOf(Utils.getSharedPreferences(context, "name"),
            Utils.getIngerSharedPreferences(context, "count"), Utils.getSharedPreferencesBoolean(context, "seen")))
        Utils.setSharedPreference(context, "name", "Mahavir")
        Utils.setIntegerSharedPreference(context, "count", 24)
        Utils.setSharedPreferenceBoolean(context, "seen", true)
        // getDeviceID is expected to store ANDROID_ID under device_id, which the assert below
        // reads back.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3")
        Utils.getDeviceID(context)
        assertEquals(listOf<Any?>("Mahavir", 24, true, "a1b2c3"), listOf(Utils.getSharedPreferences(context, "name"),
            Utils.getIngerSharedPreferences(context, "count"), Utils.getSharedPreferencesBoolean(context, "seen"),
            Utils.getSharedPreferences(context, "device_id")))

        // logOut must reset the three keys written above to their defaults.
        Utils.logOut(context)
        assertEquals(listOf<Any?>("", 0, false), listOf(Utils.getSharedPreferences(context, "name"),
            Utils.getIngerSharedPreferences(context, "count"), Utils.getSharedPreferencesBoolean(context, "seen")))
    }

    @Test
    fun networkAvailableOnlyWhenConnected() {
        val connectivity = shadowOf(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        // Robolectric's default active network counts as connected.
        assertTrue(Utils.isNetworkAvailable(context))
        // A network that is still CONNECTING must not count as available.
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING))
        assertFalse(Utils.isNetworkAvailable(context))
        connectivity.setActiveNetworkInfo(null)
        assertFalse(Utils.isNetworkAvailable(context))
    }

    @Test
    fun shareAndRateOpenTheStore() {
        // A set-up Activity lets its shadow record the intents that Utils starts.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val app = shadowOf(activity)
        Utils.shareApp(activity, "Jai Jinendra")
        // Share is wrapped in a chooser, and the inner send intent sits in EXTRA_INTENT.
        val chooser = app.nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared text is the given message, then a newline, then the store address.
        assertEquals(listOf(Intent.ACTION_SEND, "text/plain", context.getString(R.string.app_name), "Jai Jinendra\n$store"),
            listOf(share.action, share.type, share.getStringExtra(Intent.EXTRA_SUBJECT), share.getStringExtra(Intent.EXTRA_TEXT)))

        Utils.rateusApp(activity)
        val rate = app.nextStartedActivity
        assertEquals(listOf(Intent.ACTION_VIEW, store), listOf(rate.action, rate.dataString))
    }

    @Test
    fun compressBitmapWritesTheProfileImage() {
        val source = File(context.cacheDir, "photo.png")
        // A 40 by 30 PNG gives compressBitmap a source it can decode.
        source.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val file = Utils.compressBitmap(context, Uri.fromFile(source))!!
        // The output goes to a fixed name in external storage, not to the cache.
        assertEquals(File(Environment.getExternalStorageDirectory(), "profile_image.jpeg"), file)
        assertTrue(file.length() > 0)
    }

    @Test
    fun emailValidatorAcceptsOnlyWellFormedAddresses() {
        assertTrue(Utils.emailValidator("jain.panchang@example.org"))
        // A missing top-level domain, a doubled @, a space and an empty local part must each be
        // rejected.
        for (bad in listOf("jain.panchang@example", "jain@@example.org", "jain panchang@example.org", "@example.org"))
            assertFalse(bad, Utils.emailValidator(bad))
    }
}
