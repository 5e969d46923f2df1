/*
 * Holds one tone's id, names, audio link and colors as text.
 */
package com.gardalia.sound.music.unique.model

data class GardaLiaModel(
    val id: Int,
    val audioName: String,
    val title: String,
    val audioLink: String,
    val colors: String
)
