/*
 * Maps the option number the user picked to a ringtone type and decides whether to request a
 * permission or start loading straight away. For options 1 to 3 it builds three handlers for that
 * type (write settings request, storage request, direct loading) and passes them with the context
 * to handlePermission. Option 4 (download) is decided here instead. All handlers write into the
 * same currentType and loading states that this class holds.
 */
package com.gardalia.sound.music.unique.screens

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import com.gardalia.sound.music.unique.common.RingtoneType
import com.gardalia.sound.music.unique.common.isWriteExternalStoragePermission

/**
 * Handles the option the user picked for setting the ringtone
 *
 * @property loading represents whether the loading ringtone progress is running or stopped
 * @property currentType represents the type of ringtone which the user wants to set
 */
internal class OptionClick(
    private val context: Context,
    private val externalStoragePermission: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    private val writeSettingPermissionResult: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val currentType: MutableState<RingtoneType>,
    private val loading: MutableState<Boolean>,
) : (Int) -> Unit {

    override fun invoke(option: Int) {
        // Options 1, 2 and 3 mean ringtone, notification and alarm. The when has no else branch,
        // so any other value, such as 0 or 5, does nothing.
        when (option) {
            1 -> {
                // The three handlers built here all write the same type into currentType, so
                // whichever of them runs, the recorded type matches the option.
                handlePermission(
                    context,
                    WriteSettingsRingtoneClick(writeSettingPermissionResult, context, currentType),
                    ExternalStorageRingtoneClick(externalStoragePermission, currentType),
                    LoadingRingtoneClick(currentType, loading)
                )
            }
            2 -> {
                handlePermission(
                    context,
                    WriteSettingsNotificationClick(
                        writeSettingPermissionResult,
                        context,
                        currentType
                    ),
                    ExternalStorageNotificationClick(externalStoragePermission, currentType),
                    LoadingNotificationClick(currentType, loading)
                )
            }
            3 -> {
                handlePermission(
                    context,
                    WriteSettingsAlarmClick(writeSettingPermissionResult, context, currentType),
                    ExternalStorageAlarmClick(externalStoragePermission, currentType),
                    LoadingAlarmClick(currentType, loading)
                )
            }
            4 -> {
                // Download sets its type directly, before any branch, so the type is recorded even
                // when a permission request follows instead of loading.
                currentType.value = RingtoneType.DOWNLOAD
                // Storage permission is only checked up to API 28 (P). For example, SDK 28 goes
                // through the check, while SDK 29 takes the else branch and starts loading at
                // once.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    if (context.isWriteExternalStoragePermission()) {
                        loading.value = true
                    } else {
                        // Loading is not turned on here. The outcome of the request goes to the
                        // launcher's result callback.
                        externalStoragePermission.launch(
                            arrayOf(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                            )
                        )
                    }
                } else {
                    loading.value = true
                }
            }
        }
    }
}
