/*
 * Suspending callback, run with a coroutine scope, that resets the view model's selected position
 * to -1.
 */
package com.gardalia.sound.music.unique.model

import kotlinx.coroutines.CoroutineScope

internal class ClearSelectPositionOnCompletion(
    private val viewModel: GardaLiaViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel._selectPosition.value = -1
    }
}
