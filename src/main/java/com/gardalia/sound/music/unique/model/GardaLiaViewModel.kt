/*
 * Lists the audio files in the assets folder as a home list, keeps a set of favorite names in a
 * Preferences DataStore, sizes and loads banner and interstitial ads, and plays one asset at a
 * time through MediaPlayer. Playback state lives in two shared fields: currentMediaPlayer holds
 * the active player, and _selectPosition holds the selected item, with -1 meaning none. play sets
 * up the player and its listeners. Those listeners, plus stopWithLifecycle and onCleared, release
 * the player and null the field. Position changes are posted to the Main dispatcher, some through
 * separate block objects that receive this ViewModel.
 */
package com.gardalia.sound.music.unique.model

import android.app.Activity
import android.content.Context
import android.content.res.AssetFileDescriptor
import android.media.MediaPlayer
import android.os.Build
import android.util.Log
import android.widget.Toast
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.gardalia.sound.music.unique.R
import com.gardalia.sound.music.unique.common.ASSETS_FOLDER_NAME
import com.gardalia.sound.music.unique.common.GardaLiaConsentManager
import com.gardalia.sound.music.unique.common.capitalizeWordFirstLetter
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.FileNotFoundException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Delegate held once per process, keyed on the Context receiver
private val Context.dataStore: DataStore<Preferences> by preferencesDataStore("favorites")

@HiltViewModel
class GardaLiaViewModel @Inject constructor(
    @param:ApplicationContext internal val context: Context,
    val consentManager: GardaLiaConsentManager,
) : ViewModel() {

    // Starts empty, and readers see that empty list until the IO scan in loadRingtone writes the
    // result.
    private val _homeList = MutableStateFlow<List<GardaLiaModel>>(emptyList())
    val getHomeList: StateFlow<List<GardaLiaModel>> = _homeList

    // Initializers and init blocks run in declaration order, so _homeList already exists when the
    // launched coroutine writes to it.
    init {
        loadRingtone()
    }

    // Emits an empty set while the key is absent, and emits again after every DataStore edit.
    val favorites: Flow<Set<String>> = context.dataStore.data
        .map { preferences ->
            preferences[PreferencesKeys.FAVORITES] ?: emptySet()
        }

    // Internal so that helper blocks such as ClearSelectPositionOnStop can reset it to -1.
    internal val _selectPosition = MutableStateFlow(-1)
    val getSelectPosition: StateFlow<Int> = _selectPosition

    private fun loadRingtone() {
        viewModelScope.launch(Dispatchers.IO) {
            var id = 0
            val colors = context.resources.getStringArray(R.array.colors)
            // A null listing gives an empty list. id and i advance together from 0, and colors
            // cycle by index: with 3 colors, the fifth file (i = 4) gets colors[1]. The title
            // drops everything from the last dot, so "rain.mp3" passes "rain" to
            // capitalizeWordFirstLetter.
            val list = context.assets.list(ASSETS_FOLDER_NAME)?.mapIndexed { i, songName ->
                val colorIndex = i % colors.size
                GardaLiaModel(
                    id = id++,
                    audioName = songName,
                    title = capitalizeWordFirstLetter(songName.substringBeforeLast(".")),
                    audioLink = "file:///android_asset/$ASSETS_FOLDER_NAME/$songName",
                    colors = colors[colorIndex]
                )
            } ?: emptyList()
            Log.d("list", list.toString())
            _homeList.value = list
        }
    }

    // DataStore.edit does the read and write as one transaction. A present name is removed and an
    // absent one is added, so two calls with the same name restore the original set.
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

    // Reads a single snapshot instead of observing, and a missing key counts as not favorite.
    suspend fun isFavorite(favorite: String): Boolean {
        val prefs = context.dataStore.data.first()
        return prefs[PreferencesKeys.FAVORITES]?.contains(favorite) ?: false
    }

    // On API 30+ it takes the window bounds width in pixels, falling back to the AdView's own
    // width if metrics are unavailable. Older versions use the display width. Pixels are converted
    // to dp: 1080 px at density 2.75 gives 392 dp.
    internal fun adSize(activity: Activity, adView: AdView): AdSize {
        val display = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.windowManager?.currentWindowMetrics?.bounds?.width() ?: adView.width
        } else {
            @Suppress("DEPRECATION")
            context.resources.displayMetrics.widthPixels
        }
        val widthDp = (display / context.resources.displayMetrics.density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, widthDp)
    }

    fun displayAnchoredAdaptiveBanner(
        activity: Activity,
        adView: AdView,
    ) {
        // The unit id and size must be set before loadAd, so the three steps stay in this order.
        viewModelScope.launch {
            adView.adUnitId = context.applicationContext.getString(R.string.banner)
            adView.adSize = adSize(activity, adView)
            adView.loadAd(AdRequest.Builder().build())
        }
    }

    // Null until a load succeeds, and set back to null when a load fails.
    var mInterstitialAd: InterstitialAd? = null
    fun loadInterAds() {
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(
            context,
            context.getString(R.string.interstitial), adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.d("tag", "onAdFailedToLoad")
                    mInterstitialAd = null
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    Log.d("tag", "onAdLoaded")
                    mInterstitialAd = interstitialAd
                }
            }
        )
    }

    fun play(playingId: Int, audioName: String) {
        // Freeing the previous player first means only one sound plays. The field is replaced with
        // the new player inside the coroutine.
        currentMediaPlayer?.release()
        viewModelScope.launch {
            try {
                Log.d("media", "Attempting to load audio from assets: tones/$audioName")
                val assetFileDescriptor: AssetFileDescriptor =
                    context.assets.openFd("$ASSETS_FOLDER_NAME/$audioName")
                currentMediaPlayer = MediaPlayer().apply {
                    setDataSource(
                        assetFileDescriptor.fileDescriptor,
                        assetFileDescriptor.startOffset,
                        assetFileDescriptor.length
                    )
                    prepareAsync()
                    // start runs only once preparation has finished, and the selected position is
                    // updated after that.
                    setOnPreparedListener {
                        start()
                        Log.d("media", "Started playing audio: $audioName (play setOnPreparedListener)")
                        viewModelScope.launch(
                            Dispatchers.Main,
                            block = SelectPositionOnPrepared(this@GardaLiaViewModel, playingId)
                        )
                    }
                    // The finished player is released and the field is cleared before the
                    // selection is reset.
                    setOnCompletionListener {
                        release()
                        currentMediaPlayer = null
                        viewModelScope.launch(
                            Dispatchers.Main,
                            block = ClearSelectPositionOnCompletion(this@GardaLiaViewModel)
                        )
                    }
                    // Returning true marks the error as handled, which keeps MediaPlayer from also
                    // calling the completion listener.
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

    internal var currentMediaPlayer: MediaPlayer? = null

    fun stopWithLifecycle() {
        // stop is called only while playing, to avoid IllegalStateException in other states. The
        // finally block releases and clears the player either way. The selection is reset
        // afterwards even when no player existed.
        viewModelScope.launch(Dispatchers.IO) {
            currentMediaPlayer?.let { mediaPlayer ->
                try {
                    if (mediaPlayer.isPlaying) {
                        mediaPlayer.stop()
                    }
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                } finally {
                    mediaPlayer.release()
                    currentMediaPlayer = null
                }
            }
            viewModelScope.launch(
                Dispatchers.Main,
                block = ClearSelectPositionOnStop(this@GardaLiaViewModel)
            )
        }

    }

    // Frees the player when the ViewModel is destroyed, so a sound that is still playing does not
    // outlive it.
    override fun onCleared() {
        super.onCleared()
        currentMediaPlayer?.release()
        currentMediaPlayer = null
    }

    // The same key is read by the favorites flow and by isFavorite, and written by toggleFavorite.
    object PreferencesKeys {
        val FAVORITES = stringSetPreferencesKey("favorites")
    }
}
