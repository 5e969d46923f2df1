package com.gardalia.sound.music.unique.model

import kotlinx.coroutines.CoroutineScope

internal class RomanticRingtoneViewModelPlayClosure1x1x2x1(
    private val viewModel: GardaLiaViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel._selectPosition.value = -1
    }
}
