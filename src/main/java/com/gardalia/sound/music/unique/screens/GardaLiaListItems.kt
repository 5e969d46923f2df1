/*
 * Draws one tone row: a play or stop button, the title, and a favourite heart. The button shows
 * Stop only while the view model's getSelectPosition equals this item's id; play passes the id and
 * audio name to the view model, and stop calls stopWithLifecycle. The heart starts from
 * isFavorite, is replaced by the stored value once the row is composed, and is read again from the
 * store after each toggle.
 */
package com.gardalia.sound.music.unique.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.gardalia.sound.music.unique.R
import com.gardalia.sound.music.unique.model.GardaLiaModel
import com.gardalia.sound.music.unique.model.GardaLiaViewModel
import kotlinx.coroutines.launch

/**
 * One row of a tone: play/stop, title and favourite heart
 *
 * @param isFavorite what the heart shows until the stored favourites are read
 */
@Composable
fun ListItems(
    item: GardaLiaModel,
    onClick: () -> Unit,
    viewModel: GardaLiaViewModel,
    isFavorite: Boolean,
) {
    val selectPosition by viewModel.getSelectPosition.collectAsState()
    // Keyed on audioName so that a row reused for another tone does not keep the old tone's heart.
    var favorite by remember(item.audioName) { mutableStateOf(isFavorite) }
    val scope = rememberCoroutineScope()
    // Runs once per tone and overwrites the initial guess with what the store holds.
    LaunchedEffect(item.audioName) {
        favorite = viewModel.isFavorite(item.audioName)
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp)
            .background(Color(android.graphics.Color.parseColor(item.colors)), RoundedCornerShape(12.dp))
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (selectPosition == item.id) {
            IconButton(onClick = { viewModel.stopWithLifecycle() }) {
                Icon(painterResource(R.drawable.stop_circle), contentDescription = "Stop")
            }
        } else {
            IconButton(onClick = { viewModel.play(item.id, item.audioName) }) {
                Icon(painterResource(R.drawable.play_circle), contentDescription = "Play")
            }
        }
        Text(item.title, modifier = Modifier.weight(1f))
        IconButton(onClick = {
            scope.launch {
                viewModel.toggleFavorite(item.audioName)
                // Reading the store again, rather than flipping the local value, keeps the heart
                // equal to what toggleFavorite actually saved.
                favorite = viewModel.isFavorite(item.audioName)
            }
        }) {
            Icon(
                if (favorite) Icons.Filled.Favorite else Icons.Outlined.FavoriteBorder,
                contentDescription = if (favorite) "Remove from favorites" else "Add to favorites"
            )
        }
    }
}
