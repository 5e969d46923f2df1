/*
 * Click action that makes ringtone the current type and turns the shared loading flag on; this
 * class never clears it.
 */
package com.gardalia.sound.music.unique.screens

import androidx.compose.runtime.MutableState
import com.gardalia.sound.music.unique.common.RingtoneType

internal class LoadingRingtoneClick(
    private val currentType: MutableState<RingtoneType>,
    private val loading: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        currentType.value = RingtoneType.RINGTONE
        loading.value = true
    }
}
