package com.gardalia.sound.music.unique.model

import kotlinx.coroutines.CoroutineScope

// Clears the selected position once playback has been stopped.
internal class ClearSelectPositionOnStop(
    private val model: GardaLiaViewModel
) : suspend (CoroutineScope) -> Unit {

    /**
     * -1 means nothing is selected; the pause test waits for this value.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        model._selectPosition.value = -1
    }
}
