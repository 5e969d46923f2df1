/*
 * Click action, callable as a () -> Unit, that marks notification as the current type and then
 * requests both external storage permissions through the supplied launcher.
 */
package com.gardalia.sound.music.unique.screens

import android.Manifest
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import com.gardalia.sound.music.unique.common.RingtoneType

internal class ExternalStorageNotificationClick(
    private val externalStoragePermission: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    private val currentType: MutableState<RingtoneType>
) : () -> Unit {
    override fun invoke() {
        currentType.value = RingtoneType.NOTIFICATION
        // The result comes back later as a map from each permission to whether it was granted.
        externalStoragePermission.launch(
            arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        )
    }
}
