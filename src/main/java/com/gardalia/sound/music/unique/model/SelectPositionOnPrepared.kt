/*
 * Suspending callback that sets the view model's selected position to the id fixed at
 * construction.
 */
package com.gardalia.sound.music.unique.model

import kotlinx.coroutines.CoroutineScope

internal class SelectPositionOnPrepared(
    private val viewModel: GardaLiaViewModel,
    private val playingId: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Each id needs its own instance.
        viewModel._selectPosition.value = playingId
    }
}
