/*
 * Hilt-injected activity that installs the splash screen and then hosts the Compose UI, with
 * MainScreen wrapped in the app theme.
 */
package com.gardalia.sound.music.unique

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.gardalia.sound.music.unique.theme.RingtoneTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        installSplashScreen()
        // MainScreen is composed inside RingtoneTheme, so it and its children use that theme's
        // styling.
        setContent {
            RingtoneTheme {
                MainScreen()
            }
        }
    }
}
