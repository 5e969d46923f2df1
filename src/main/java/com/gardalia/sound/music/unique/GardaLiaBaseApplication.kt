/*
 * Application class that sets up Hilt injection for the app and starts the ads SDK once the
 * process is created.
 */
package com.gardalia.sound.music.unique

import android.app.Application
import com.google.android.gms.ads.MobileAds
import dagger.hilt.android.HiltAndroidApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@HiltAndroidApp(Application::class)
class GardaLiaBaseApplication : Hilt_GardaLiaBaseApplication() {
    override fun onCreate() {
        super.onCreate()
        // Initialize the ads SDK off the main thread
        CoroutineScope(Dispatchers.IO).launch {
            // The launch is not awaited, so onCreate returns before ads initialization finishes.
            MobileAds.initialize(applicationContext)
        }
    }
}
