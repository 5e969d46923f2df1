/*
 * Shows one tone's details screen: the tone's own row, then four options that save the tone as
 * ringtone, notification or alarm, or download it. A tap goes to the click handler built from both
 * permission launchers and both states. The permission launchers check the permission again when
 * the user comes back and may set loading. Setting loading to true is the only thing that starts
 * the work: the LaunchedEffect keyed on it runs setRingtone or download for currentType, shows a
 * toast and clears loading. Pressing back, or pausing the activity, stops playback.
 */
package com.gardalia.sound.music.unique.screens

import android.Manifest
import android.content.Context
import android.os.Build
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavHostController
import com.gardalia.sound.music.unique.R
import com.gardalia.sound.music.unique.common.RingtoneType
import com.gardalia.sound.music.unique.common.download
import com.gardalia.sound.music.unique.common.isWriteExternalStoragePermission
import com.gardalia.sound.music.unique.common.isWriteSettingsPermission
import com.gardalia.sound.music.unique.common.setRingtone
import com.gardalia.sound.music.unique.model.GardaLiaModel
import com.gardalia.sound.music.unique.model.GardaLiaViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs the click that the permissions allow: asking for WRITE_SETTINGS first, then (API 28 and
 * lower) for external storage, else the option itself
 */
fun handlePermission(
    context: Context,
    writeSettingsClick: () -> Unit,
    externalStorageClick: () -> Unit,
    loadingClick: () -> Unit,
) {
    // Order matters: write settings is always checked first, and storage is only asked for at API
    // 28 (P) or lower. For example, on API 30 with write settings granted and no storage
    // permission, loadingClick runs.
    when {
        !context.isWriteSettingsPermission() -> writeSettingsClick()
        Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && !context.isWriteExternalStoragePermission() ->
            externalStorageClick()
        else -> loadingClick()
    }
}

/**
 * Runs with the view model that also drives the list rows, so play and stop here share that state.
 */
@Composable
fun DetailsScreen(
    viewModel: GardaLiaViewModel,
    item: GardaLiaModel,
    navHostController: NavHostController,
) {
    val context = LocalContext.current
    // The spinner matches an option by comparing its uppercased title to this type's name, so
    // "Alarm" shows it only while the type's name is "ALARM".
    val currentType = remember { mutableStateOf(RingtoneType.RINGTONE) }
    // True both starts the save and disables every option row until the LaunchedEffect sets it
    // back to false.
    val loading = remember { mutableStateOf(false) }
    // coming back from either permission screen with it granted goes on with the picked type,
    // through the storage request where that is still missing
    val externalStoragePermission =
        rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            // Only the storage check counts; the grant map is ignored. If storage is still denied,
            // loading stays false and nothing is saved.
            if (context.isWriteExternalStoragePermission()) loading.value = true
        }
    val writeSettingPermissionResult =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // The result code is not read, because the system settings screen returns
            // RESULT_CANCELED even when the user grants access. Only the permission check decides,
            // and on API 28 or lower it can still lead to the storage request.
            if (context.isWriteSettingsPermission()) handlePermission(context, {}, {
                externalStoragePermission.launch(
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                )
            }) { loading.value = true }
        }
    val onOptionClick = OptionClick(
        context, externalStoragePermission, writeSettingPermissionResult, currentType, loading
    )
    // The ids 1 to 4 are what onOptionClick receives for each row.
    val options = listOf(
        OptionModel(1, "Ringtone", R.drawable.ringtone, colorResource(R.color.purple_500)),
        OptionModel(2, "Notification", R.drawable.notifications, colorResource(R.color.teal_200)),
        OptionModel(3, "Alarm", R.drawable.music, colorResource(R.color.purple_700)),
        OptionModel(4, "Download", R.drawable.arrow, colorResource(R.color.teal_700)),
    )

    // Playback is stopped before the pop so the tone does not keep playing on the previous screen.
    BackHandler {
        viewModel.stopWithLifecycle()
        navHostController.popBackStack()
    }
    // Keyed on loading, so the effect runs again each time the flag flips. The run caused by
    // setting it back to false does nothing.
    LaunchedEffect(loading.value) {
        if (loading.value) {
            val type = currentType.value
            val done = if (type == RingtoneType.DOWNLOAD) {
                context.download(type.name, item.audioName, item.title)
            } else {
                context.setRingtone(type.name, item.audioName, item.title)
            }
            // download and setRingtone report success as a Boolean, giving a toast such as "Old
            // Phone: ringtone done".
            val result = if (done) "done" else "failed"
            withContext(Dispatchers.Main) {
                Toast.makeText(context, "${item.title}: ${type.name.lowercase()} $result", Toast.LENGTH_SHORT).show()
            }
            loading.value = false
        }
    }

    Column {
        // A no-op click keeps tapping the header row from opening anything, and false is only the
        // heart's first state until the stored favourites are read.
        ListItems(item, {}, viewModel, false)
        LazyColumn {
            items(
                options.size,
                contentType = ItemContentType(
                    NullContentType, options
                )
            ) { index ->
                val option = options[index]
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(enabled = !loading.value) { onOptionClick(option.id) }
                        .padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(painterResource(option.icons), contentDescription = null, tint = option.color)
                    Text(option.title, modifier = Modifier.weight(1f).padding(start = 16.dp))
                    // For example, "Notification".uppercase() is "NOTIFICATION", so the spinner
                    // appears only on the row of the type being saved.
                    if (loading.value && option.title.uppercase() == currentType.value.name) {
                        CircularProgressIndicator(modifier = Modifier.size(24.dp))
                    }
                }
            }
        }
    }

    StopPlaybackWithLifecycle(viewModel)
}

/** Stops playback when the activity pauses or the screen is left */
@Composable
fun StopPlaybackWithLifecycle(viewModel: GardaLiaViewModel) {
    val lifeCycleOwner = LocalLifecycleOwner.current
    // Keyed on the owner, so a new owner gets a new observer. The effect's dispose result comes
    // from StopPlaybackOnDispose, which gets the owner and the observer.
    DisposableEffect(lifeCycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_PAUSE) {
                viewModel.stopWithLifecycle()
            }
        }
        lifeCycleOwner.lifecycle.addObserver(observer)
        StopPlaybackOnDispose(viewModel, lifeCycleOwner, observer)
    }
}
