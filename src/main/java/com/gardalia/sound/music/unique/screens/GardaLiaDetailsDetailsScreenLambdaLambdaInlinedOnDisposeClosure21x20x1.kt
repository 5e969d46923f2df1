package com.gardalia.sound.music.unique.screens

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.gardalia.sound.music.unique.model.GardaLiaViewModel

class GardaLiaDetailsDetailsScreenLambdaLambdaInlinedOnDisposeClosure21x20x1
    (
    private val viewModel: GardaLiaViewModel,
    private val lifeCycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() {
        viewModel.stopWithLLifeCycle()
        lifeCycleOwner.lifecycle.removeObserver(observer)
    }
}
