/*
 * Click handler that records ringtone as the chosen type and opens the system screen where the
 * user can let this app modify system settings. The result comes back through the supplied
 * launcher, and a short toast is shown if the screen cannot be opened.
 */
package com.gardalia.sound.music.unique.screens

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import com.gardalia.sound.music.unique.common.RingtoneType

internal class WriteSettingsRingtoneClick(
    private val writeSettingPermissionResult: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val context: Context,
    private val currentType: MutableState<RingtoneType>
) : () -> Unit {
    override fun invoke() {
        currentType.value = RingtoneType.RINGTONE
        val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS).apply {
            // The package URI, built as "package:" followed by this app's package name, points the
            // settings screen at this app.
            data = Uri.parse("package:" + context.packageName)
        }
        // ActivityNotFoundException, thrown when no activity handles the intent, is caught first
        // so it gets its own message. Any other exception shows its message instead. Neither
        // exception is rethrown, and currentType stays set to ringtone.
        try {
            writeSettingPermissionResult.launch(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, "Unable to open settings.", Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            Toast.makeText(context, "Error occurred: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }
}
