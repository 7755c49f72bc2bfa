package com.alrario.jainpanchang

import android.app.Application
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration

/**
 * Initialises Universal Image Loader once, before any screen calls displayImage.
 */
class JainPanchangApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this))
    }
}
