/*
 * Wraps content in a Material 3 light color scheme whose primary, secondary and tertiary colors
 * come from app color resources. Every other color role keeps the library's light defaults.
 */
package com.gardalia.sound.music.unique.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.gardalia.sound.music.unique.R

@Composable
fun RingtoneTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = lightColorScheme(
            primary = colorResource(R.color.purple_500),
            secondary = colorResource(R.color.teal_200),
            tertiary = colorResource(R.color.purple_700)
        ),
        content = content
    )
}
