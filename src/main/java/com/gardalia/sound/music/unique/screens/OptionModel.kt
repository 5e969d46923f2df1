/*
 * Immutable value holding an option's id, title, icons integer and Compose color.
 */
package com.gardalia.sound.music.unique.screens

import androidx.compose.ui.graphics.Color

data class OptionModel(val id:Int, val title:String, val icons:Int, val color: Color
)
