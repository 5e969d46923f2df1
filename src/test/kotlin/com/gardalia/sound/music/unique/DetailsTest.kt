/*
 * Robolectric tests of the details screen. They cover opening a tone and going back, saving a tone
 * as ringtone, notification or alarm and checking it became the system default, and the system
 * write-settings screen when that permission is off. They also cover the extra storage request at
 * API 28 and downloading into its own folder. WRITE_SETTINGS is granted or denied through the
 * AppOpsManager shadow, and SDK_INT is changed by reflection for the API 28 cases. Results are
 * read back from MediaStore rows and from RingtoneManager defaults.
 */
package com.gardalia.sound.music.unique

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Process
import android.provider.MediaStore
import android.provider.Settings
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.gardalia.sound.music.unique.screens.handlePermission
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class DetailsTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Before
    fun start() {
        knowMediaInfo()
        rule.waitForText("Old Phone")
    }

    /**
     * The tests deny with MODE_ERRORED and grant with MODE_ALLOWED, for this app's uid and
     * package.
     */
    private fun setWriteSettings(mode: Int) {
        val context = ApplicationProvider.getApplicationContext<Context>()
        shadowOf(context.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), context.packageName, mode)
    }

    private fun openDetails(title: String) {
        rule.onNodeWithText(title).performClick()
        rule.waitForText("Download")
    }

    private fun pickOption(option: String, toast: String) {
        rule.onNodeWithText(option).performClick()
        // The toast appears only after the save has finished, so waiting for its exact text also
        // waits for the work.
        rule.waitFor { ShadowToast.getTextOfLatestToast() == toast }
    }

    // the saved entry's folder and its ringtone / notification / alarm flags
    private fun entry(uri: Uri): List<String> =
        rule.activity.contentResolver.query(uri, arrayOf(
            MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.RELATIVE_PATH,
            MediaStore.Audio.AudioColumns.IS_RINGTONE, MediaStore.Audio.AudioColumns.IS_NOTIFICATION,
            MediaStore.Audio.AudioColumns.IS_ALARM
        ), null, null, null)!!.use { c ->
            c.moveToFirst()
            (0 until c.columnCount).map { c.getString(it) ?: "0" }
        }

    /**
     * Gives null when no default of that type has been set, as the alarm check before granting
     * shows.
     */
    private fun default(type: Int) = RingtoneManager.getActualDefaultRingtoneUri(rule.activity, type)

    // runs the block as on API 28, where storage needs its own permission
    private fun onApi28(block: () -> Unit) {
        // The real SDK_INT is saved and put back in finally, so a failing block cannot leave other
        // tests on API 28.
        val sdk = Build.VERSION.SDK_INT
        try {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.P)
            block()
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
    }

    @Test
    fun rowOpensDetailsOfThatToneAndBackStopsPlaybackAndReturns() {
        openDetails("Old Phone")
        listOf("Old Phone", "Ringtone", "Notification", "Alarm", "Download").forEach {
            rule.onNodeWithText(it).assertExists()
        }
        rule.onNodeWithText("Classic Bell").assertDoesNotExist()
        rule.playThenBackStopsPlayback("Old Phone")
    }

    @Test
    fun eachTypeSavesTheToneAndMakesItTheDefaultReusingASavedEntry() {
        openDetails("Old Phone")
        pickOption("Ringtone", "Old Phone: ringtone done")
        val oldPhone = default(RingtoneManager.TYPE_RINGTONE)
        // The flags read ringtone "1", notification "0" and alarm "0"; null columns are read as
        // "0" by entry.
        assertEquals(listOf("Old Phone.ogg", "Ringtones/GardaLia Ringtones/Ringtones", "1", "0", "0"), entry(oldPhone))

        pickOption("Notification", "Old Phone: notification done")
        assertEquals(oldPhone, default(RingtoneManager.TYPE_NOTIFICATION))
        // Same URI and file with the notification flag added: the saved entry is reused and no
        // second copy is made.
        assertEquals(listOf("Old Phone.ogg", "Ringtones/GardaLia Ringtones/Ringtones", "1", "1", "0"), entry(oldPhone))

        rule.pressBack()
        openDetails("Classic Bell")
        pickOption("Alarm", "Classic Bell: alarm done")
        val classicBell = default(RingtoneManager.TYPE_ALARM)
        assertEquals(listOf("Classic Bell.ogg", "Ringtones/GardaLia Ringtones/Ringtones", "0", "0", "1"), entry(classicBell))
        // Setting another tone as alarm leaves the ringtone default on Old Phone.
        assertEquals(oldPhone, default(RingtoneManager.TYPE_RINGTONE))
    }

    @Test
    fun withoutWriteSettingsTheOptionOpensTheSystemScreenAndSetsOnReturn() {
        setWriteSettings(AppOpsManager.MODE_ERRORED)
        openDetails("Soft Chime")
        rule.onNodeWithText("Alarm").performClick()
        rule.waitForIdle()
        // Tapping Alarm without the permission starts the system write-settings screen for this
        // package instead of saving.
        val asked = shadowOf(rule.activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, asked.intent.action)
        assertEquals("package:com.gardalia.sound.music.unique", asked.intent.dataString)
        assertNull(default(RingtoneManager.TYPE_ALARM))

        setWriteSettings(AppOpsManager.MODE_ALLOWED)
        // The permission is granted before the result comes back, and even a cancelled result
        // leads to the alarm being set.
        shadowOf(rule.activity).receiveResult(asked.intent, Activity.RESULT_CANCELED, null)
        rule.waitFor { ShadowToast.getTextOfLatestToast() == "Soft Chime: alarm done" }
        assertEquals("Soft Chime.ogg", entry(default(RingtoneManager.TYPE_ALARM))[0])

        setWriteSettings(AppOpsManager.MODE_ERRORED)
        rule.onNodeWithText("Alarm").performClick()
        rule.waitForIdle()
        val again = shadowOf(rule.activity).nextStartedActivityForResult
        setWriteSettings(AppOpsManager.MODE_ALLOWED)
        // At API 28 with no storage permission, coming back from the settings screen must go on to
        // the storage request instead of saving.
        onApi28 { // storage is still asked for after the system screen
            shadowOf(rule.activity).receiveResult(again.intent, Activity.RESULT_CANCELED, null)
            rule.waitForIdle()
        }
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(rule.activity).lastRequestedPermission?.requestedPermissions?.get(0))
    }

    @Test
    fun downloadSavesTheToneUnderDownload() {
        openDetails("Classic Bell")
        pickOption("Download", "Classic Bell: download done")
        val saved = rule.activity.contentResolver.query(
            MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY),
            arrayOf(MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.RELATIVE_PATH), null, null, null
        )!!.use { c -> generateSequence { if (c.moveToNext()) c.getString(0) + " in " + c.getString(1) else null }.toList() }
        assertEquals(listOf("Classic Bell.ogg in Ringtones/GardaLia Ringtones/Download"), saved)
    }

    @Test
    fun handlePermissionAsksForWriteSettingsThenOldStorageThenRuns() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val clicks = mutableListOf<String>()
        // Expected order across the four calls: denied settings, allowed, API 28 without storage,
        // then API 28 with storage.
        val pick = { handlePermission(context, { clicks += "settings" }, { clicks += "storage" }, { clicks += "run" }) }
        setWriteSettings(AppOpsManager.MODE_ERRORED)
        pick()
        setWriteSettings(AppOpsManager.MODE_ALLOWED)
        pick()
        onApi28 {
            pick()
            shadowOf(rule.activity.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            pick()
        }
        assertEquals(listOf("settings", "run", "storage", "run"), clicks)
    }
}
