package com.alrario.jainpanchang

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream

/**
 * Saves a bitmap into the app's cache and hands it out through the app's FileProvider.
 */
class Cache(private val context: Context) {

    fun saveToCacheAndGetUri(bitmap: Bitmap): Uri {
        val file = File(context.cacheDir, "images/graphic.png")
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
    }
}
