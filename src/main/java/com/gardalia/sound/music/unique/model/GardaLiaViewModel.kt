package com.gardalia.sound.music.unique.model

import android.content.res.AssetFileDescriptor
import android.content.res.AssetManager
import android.media.MediaPlayer
import android.util.Log
import android.widget.Toast
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.io.FileNotFoundException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GardaLiaViewModel : ViewModel() {

    val favorites: Flow<Set<String>> = context.dataStore.data
        .map { preferences ->
            preferences[PreferencesKeys.FAVORITES] ?: emptySet()
        }

    private fun play(audioName: String, playingId: Int) {
        viewModelScope.launch {
            try {
                Log.d("media", "Attempting to load audio from assets: tones/$audioName")
                val assetManager: AssetManager = context.assets
                val assetFileDescriptor: AssetFileDescriptor =
                    assetManager.openFd("ringtone/$audioName")
                currentMediaPlayer = MediaPlayer().apply {
                    setDataSource(
                        assetFileDescriptor.fileDescriptor,
                        assetFileDescriptor.startOffset,
                        assetFileDescriptor.length
                    )
                    prepareAsync()
                    setOnPreparedListener {
                        start()
                        Log.d("media", "Started playing audio: $audioName (play setOnPreparedListener)")
                        viewModelScope.launch(Dispatchers.Main) {
                            onAudioPrepared(playingId)
                        }
                    }
                    setOnCompletionListener {
                        release()
                        currentMediaPlayer = null
                        viewModelScope.launch(Dispatchers.Main) {
                            onAudioCompleted()
                        }
                    }
                    setOnErrorListener { mp, what, extra ->
                        Log.e("media", "Error occurred: what=$what, extra=$extra , mp=$mp(play setOnErrorListener)")
                        release()
                        currentMediaPlayer = null
                        viewModelScope.launch(Dispatchers.Main) {
                            _selectPosition.value = -1
                        }
                        true
                    }

                }
            } catch (e: FileNotFoundException) {
                Log.d("media", "${e.message} (play catch)")
                withContext(Dispatchers.Main) {
                    Toast.makeText(context, "Audio Not Found: " + e.message, Toast.LENGTH_SHORT)
                        .show()
                }
            } catch (e: Exception) {
                Log.d("media", "${e.message} (play catch)")
                withContext(Dispatchers.Main) {
                    Toast.makeText(context, "Audio Not Found: " + e.message, Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }
    }

    suspend fun toggleFavorite(favorite: String) {
        context.dataStore.edit { preferences ->
            val currentFavorites = preferences[PreferencesKeys.FAVORITES] ?: emptySet()
            if (currentFavorites.contains(favorite)) {
                preferences[PreferencesKeys.FAVORITES] = currentFavorites - favorite
            } else {
                preferences[PreferencesKeys.FAVORITES] = currentFavorites + favorite
            }
        }
    }
}
