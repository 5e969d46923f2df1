/*
 * Copies bundled audio assets from the "ringtone" asset folder into the device's shared audio
 * collection and can make a copy the default ringtone, notification or alarm sound. setRingtone
 * and download both run saveAudioFiles on the IO dispatcher, and it is the only place that touches
 * MediaStore. saveAudioFiles first looks the target file name up with getExistingUri: a new entry
 * gets its metadata and the asset bytes, while an existing one is only updated and reused. The
 * permission helpers report the write-settings and storage access that these operations rely on.
 */
package com.gardalia.sound.music.unique.common

import android.Manifest
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.media.MediaScannerConnection
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.util.Log
import android.webkit.MimeTypeMap

import androidx.core.content.ContextCompat

import com.gardalia.sound.music.unique.R

import java.io.File
import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

const val ASSETS_FOLDER_NAME = "ringtone"

/**
 * Turns underscores into spaces and uppercases the first character of each space-separated word,
 * so "summer_beat" becomes "Summer Beat"; empty segments from doubled spaces pass through
 * unchanged.
 */
fun capitalizeWordFirstLetter(input: String): String {
    val inputString = input.replace("_", " ")
    if (inputString.isEmpty()) return inputString
    val words = inputString.split(" ")
    return words.joinToString(" ") { word ->
        if (word.isNotEmpty()) {
            word[0].uppercase() + word.substring(1)
        } else {
            word
        }
    }
}

fun Context.isWriteSettingsPermission() = Settings.System.canWrite(this)

fun Context.isWriteExternalStoragePermission() =
    ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED

/**
 * Matches on DISPLAY_NAME only and builds a content Uri from the first row's _ID; returns null
 * when the query returns no cursor or no rows.
 */
fun getExistingUri(contentUri: Uri, resolver: ContentResolver, fileName: String): Uri? {
    val cursor = resolver.query(
        contentUri,
        arrayOf(MediaStore.Audio.Media._ID),
        MediaStore.Audio.Media.DISPLAY_NAME + " = ?",
        arrayOf(fileName),
        null
    )

    cursor?.use {
        if (it.moveToFirst()) {
            val id = it.getLong(it.getColumnIndexOrThrow(MediaStore.Audio.Media._ID))
            return Uri.withAppendedPath(contentUri, id.toString())
        }
    }
    return null
}

fun Context.readAudioFromAssets(fileName: String): ByteArray? {
    return try {
        // The asset path is "ringtone/<fileName>", so fileName must be a file inside that asset
        // folder.
        val assetFiles = assets.open("$ASSETS_FOLDER_NAME/$fileName")
        // The buffer is sized from available() and filled by one read call.
        val dataArray = ByteArray(assetFiles.available())
        assetFiles.read(dataArray)
        assetFiles.close()
        dataArray
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

fun getFileExtension(filename: String): String {
    // Everything after the last dot, so "bell.mp3" gives "mp3"; a name without a dot is returned
    // whole.
    return filename.substringAfterLast(".")
}

fun Context.saveAudioFiles(
    saveDirectoryName: String,
    ringtoneSetType: String,
    originalName: String,
    modifyName: String
): Uri? {
    // The saved name keeps the asset's extension but uses the caller's title, for example
    // originalName "bell.mp3" and modifyName "My Bell" give "My Bell.mp3".
    val fullAudioFileName = "$modifyName.${getFileExtension(originalName)}"
    val resolver = contentResolver
    val collection = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
    } else {
        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
    }

    // From Android Q this is a relative path such as "Ringtones/<app name>/Download"; on older
    // versions it is an absolute file path whose directories are created here.
    val relativeLocation = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        Environment.DIRECTORY_RINGTONES + "/${getString(R.string.app_name)}/$saveDirectoryName"
    } else {
        val baseDir = File(
            Environment.getExternalStorageDirectory(),
            "/${Environment.DIRECTORY_RINGTONES}/${getString(R.string.app_name)}/$saveDirectoryName"
        )
        if (!baseDir.exists()) baseDir.mkdirs()
        File(baseDir, fullAudioFileName).absolutePath
    }

    var item: Uri? = null

    try {
        val existingUri = getExistingUri(collection, resolver, fullAudioFileName)

        // These values hold only the tone flag; a type other than "RINGTONE", "NOTIFICATION" or
        // "ALARM" sets no flag.
        val values = ContentValues().apply {

            when (ringtoneSetType) {
                "RINGTONE" -> put(MediaStore.Audio.AudioColumns.IS_RINGTONE, true)
                "NOTIFICATION" -> put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, true)
                "ALARM" -> put(MediaStore.Audio.AudioColumns.IS_ALARM, true)
            }
        }
        if(existingUri == null){
            values.apply {
                put(MediaStore.MediaColumns.TITLE, fullAudioFileName)
                put(MediaStore.MediaColumns.DISPLAY_NAME, fullAudioFileName)
                // MediaStore stores DATE_ADDED in seconds, hence the division of the millisecond
                // clock by 1000.
                put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000)
                put(MediaStore.MediaColumns.MIME_TYPE, MimeTypeMap.getSingleton().getMimeTypeFromExtension(getFileExtension(originalName)))

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    put(MediaStore.MediaColumns.RELATIVE_PATH, relativeLocation)
                } else {
                    put(MediaStore.MediaColumns.DATA, relativeLocation)
                }

                when (ringtoneSetType) {
                    "RINGTONE" -> put(MediaStore.Audio.AudioColumns.IS_RINGTONE, true)
                    "NOTIFICATION" -> put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, true)
                    "ALARM" -> put(MediaStore.Audio.AudioColumns.IS_ALARM, true)
                }
            }

            // The row is created first so that openOutputStream has a Uri to write the asset bytes
            // into; if insert returns null, nothing is written.
            item = resolver.insert(collection, values)
            item?.let {
                resolver.openOutputStream(it)?.use { outputStream ->
                    val audioSound = readAudioFromAssets(originalName)
                    if (audioSound != null) {
                        outputStream.write(audioSound)
                    }
                }
            }
        }else{
            // An already saved file only gets its tone flags updated
            if (ringtoneSetType.lowercase() != "download") {
                // The "download" check ignores case, so an existing file saved through download
                // keeps its flags.
                resolver.update(existingUri, values, null, null)
            }
            return existingUri
        }

        try {
            // Any IOException in this block or the outer one makes the function return null
            // instead of a Uri.
            MediaScannerConnection.scanFile(
                this,
                arrayOf(item?.path),
                null,
                null
            )
            return item
        } catch (e: IOException) {

        }
    } catch (e: IOException) {

    }
    return null
}

/**
 * Returns true once a Uri was obtained and no IOException occurred; a toneType outside the three
 * handled ones returns true without changing any default.
 */
suspend fun Context.setRingtone(
    toneType: String,
    originalName: String,
    modifyName: String
): Boolean {
    return withContext(Dispatchers.IO){
       val uri = saveAudioFiles(
            "Ringtones",
            toneType,
            originalName,
            modifyName
        )

        var isRingtoneSet = false
        if(uri !=null) {
            try {
                // setActualDefaultRingtoneUri writes system settings, which is the access that
                // isWriteSettingsPermission checks.
                when (toneType) {
                    "RINGTONE" -> RingtoneManager.setActualDefaultRingtoneUri(
                        this@setRingtone,
                        RingtoneManager.TYPE_RINGTONE,
                        uri
                    )

                    "NOTIFICATION" -> RingtoneManager.setActualDefaultRingtoneUri(
                        this@setRingtone,
                        RingtoneManager.TYPE_NOTIFICATION,
                        uri
                    )

                    "ALARM" -> RingtoneManager.setActualDefaultRingtoneUri(
                        this@setRingtone,
                        RingtoneManager.TYPE_ALARM,
                        uri
                    )
                }
                isRingtoneSet = true
            } catch (exception: IOException) {
                Log.i("e", exception.message.toString())
            }
        }
        return@withContext isRingtoneSet
    }
}

/**
 * Saves into the "Download" subfolder and reports only whether a Uri came back; no default sound
 * is changed.
 */
suspend  fun Context.download(
    toneType: String,
    originalName: String,
    modifyName: String
):Boolean{
    return withContext(Dispatchers.IO){
        val uri = saveAudioFiles(
            "Download",
            toneType,
            originalName,
            modifyName
        )
        return@withContext uri != null
    }
}
