/*
 * Disposal result for a Compose disposable effect. When the effect leaves composition, it stops
 * playback through the view model and then removes the lifecycle observer from its owner, so the
 * observer gets no further lifecycle events.
 */
package com.gardalia.sound.music.unique.screens

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.gardalia.sound.music.unique.model.GardaLiaViewModel

class StopPlaybackOnDispose
    (
    private val viewModel: GardaLiaViewModel,
    private val lifeCycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() {
        viewModel.stopWithLifecycle()
        lifeCycleOwner.lifecycle.removeObserver(observer)
    }
}
