/*
 * Defines the bottom bar destinations, each pairing a display title with a filled icon for the
 * selected state and an outlined icon otherwise.
 */
package com.gardalia.sound.music.unique

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.material.icons.outlined.Home as OutlinedHome
import androidx.compose.ui.graphics.vector.ImageVector

enum class BarItems(
    val title: String,
    val selectIcon: ImageVector,
    val unSelectIcon: ImageVector
) {
    /**
     * Declaration order sets each ordinal: Home is 0 and Favorite is 1.
     */
    Home("Home", Icons.Filled.Home, Icons.Outlined.OutlinedHome),
    Favorite("Favorite", Icons.Filled.Favorite, Icons.Outlined.FavoriteBorder)
}
