/*
 * Holds shared helpers for the app. Most of them read or write one private preferences file named
 * by PREFERENCE. The setters store the Context they are given in appContext, and the getters
 * return null when the Context is null. Logout clears that file and cancels notifications. The
 * other helpers check the network, share or rate the app through its Play Store link, save a
 * picked image as a JPEG file, check an email address and store the device ANDROID_ID.
 */
package com.alrario.jainpanchang.utilities

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import com.alrario.jainpanchang.R
import com.google.android.material.snackbar.Snackbar
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.regex.Matcher
import java.util.regex.Pattern

object Utils {

    lateinit var snackbar  : Snackbar
    private var dialogConform: AlertDialog? = null

    /**
     * Every preference helper opens the file with this name, so changing it switches the file they
     * all use.
     */
    var PREFERENCE          = "jain_panchang"
    /**
     * Only the setters assign this, so reading it before any setter has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appContext : Context

    // Method to save data in sharedPreference.
    fun setSharedPreference(context: Context, name: String, value: String?) {
        appContext  = context
        val setting = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE)
        val editor  = setting.edit()
        editor.putString(name, value)
        // apply() updates memory now and writes to disk in the background.
        editor.apply()
    }

    // Method to save data in sharedPreference.
    fun setIntegerSharedPreference(context: Context, name: String, value: Int?) {
        appContext  = context
        val setting = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE)
        val editor  = setting.edit()
        // When the value is null, the key keeps its old value and is not removed.
        if (value != null)
            editor.putInt(name, value)
        editor.apply()
    }

    // Method to save data in sharedPreference.
    fun setSharedPreferenceBoolean(context: Context, name: String, value: Boolean?) {
        appContext  = context
        val setting = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE)
        val editor  = setting.edit()
        if (value != null)
            editor.putBoolean(name, value)
        editor.apply()
    }

    // Method to load data from sharedPreference.
    fun getSharedPreferences(context: Context?, name: String): String? {
        val sPreferences = context?.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE)
        return if (sPreferences != null) {
            // A missing key returns "" rather than null. Null comes back only when the context is
            // null.
            sPreferences.getString(name, "")
        } else {
            null
        }
    }

    // Method to load data from sharedPreference.
    fun getIngerSharedPreferences(context: Context?, name: String): Int? {
        // A missing key returns 0. Null comes back only when the context is null.
        return context?.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE)?.getInt(name, 0)
    }

    // Method to load data from sharedPreference.
    fun getSharedPreferencesBoolean(context: Context?, name: String): Boolean? {
        val sPreferences = context?.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE)
        return if (sPreferences != null) {
            // A missing key returns false.
            sPreferences.getBoolean(name, false)
        } else {
            null
        }
    }

    // Method to check internet connectivity is available or not.
    fun isNetworkAvailable(context: Context?): Boolean {

        // The context must be non-null, because casting a null result to ConnectivityManager
        // throws here.
        val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
        // Returns false when there is no active network or when it is not yet connected.
        return activeNetwork != null && activeNetwork.isConnected
    }

    // Logout from the app
    fun logOut(context: Context?) {
        // Any exception, including one from a null context, is caught and printed, so logout never
        // throws to the caller.
        try {
            (context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
            val setting = context!!.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE)
            val editor  = setting.edit()
            // Removes a key named after the file, then clear() empties every key in the file.
            editor.remove(PREFERENCE)
            editor.clear()
            editor.apply()
            val clearPreference = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE)
            clearPreference.edit().clear().apply()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Go to application settings
    private fun goToSettings(appContext: Context) {
        val myAppSettings = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri
                .parse("package:" + appContext.packageName)
        )
        myAppSettings.addCategory(Intent.CATEGORY_DEFAULT)
        // NEW_TASK is needed when the context is not an Activity, such as an application context.
        myAppSettings.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        appContext.startActivity(myAppSettings)
    }

    // Method for sharing app
    fun shareApp(context: Context, text: String) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name))
        // this is the text that will be shared
        shareIntent.putExtra(
            Intent.EXTRA_TEXT, (text + "\n" + "https://play.google.com/store/apps/details?id="
                    + context.packageName)
        )
        context.startActivity(Intent.createChooser(shareIntent, "Share via:"))
    }

    // Method to rateus app
    fun rateusApp(context: Context) {
        // Opens the Play Store web link for this package in whatever app handles ACTION_VIEW for
        // it.
        val uri = Uri.parse("https://play.google.com/store/apps/details?id=" + context.packageName)
        context.startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    // Method to return file after compressing bitmap
    fun compressBitmap(context: Context, URI: Uri): File? {

        var file: File? = null
        try {
            val bitmap  = MediaStore.Images.Media.getBitmap(context.contentResolver, URI)
            val baos    = ByteArrayOutputStream()
            // The whole image is decoded into memory, then re-encoded as JPEG at quality 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
            val byteArray = baos.toByteArray()

            // The file name is fixed, so each call overwrites the last saved image.
            file    = File(
                Environment.getExternalStorageDirectory()
                    .toString() + File.separator + "profile_image.jpeg"
            )
            // use() closes the stream even when write() throws.
            FileOutputStream(file).use { fo -> fo.write(byteArray) }

            // Null if decoding, encoding or writing fails.
            return file
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    // Method to check email validity
    fun emailValidator(email: String): Boolean {
        val pattern: Pattern
        val matcher: Matcher
        val emailPattern = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$"
        pattern = Pattern.compile(emailPattern)
        matcher = pattern.matcher(email)
        return matcher.matches()
    }

    // Method to get device Id
    @SuppressLint("HardwareIds")
    fun getDeviceID(context: Context){
        // Returns nothing. The ANDROID_ID is saved under "device_id" and can be read back with
        // getSharedPreferences(context, "device_id").
        setSharedPreference(context, "device_id", Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID))
    }
}
