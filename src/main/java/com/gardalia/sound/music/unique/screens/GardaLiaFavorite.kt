/*
 * Shows the favorite ringtones by keeping only the home-list items whose audio name is in the
 * favorites set, then lists them or shows an empty message. stopWithLifecycle is called on back
 * press, before an item click is forwarded, on lifecycle pause, and when the screen leaves
 * composition.
 */
package com.gardalia.sound.music.unique.screens

import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavHostController
import com.gardalia.sound.music.unique.model.GardaLiaModel
import com.gardalia.sound.music.unique.model.GardaLiaViewModel

@Composable
fun FavoriteScreen(
    viewModel: GardaLiaViewModel,
    onClick: (GardaLiaModel) -> Unit,
    navHostController: NavHostController,
) {
    val lifeCycleOwner = LocalLifecycleOwner.current
    // stopWithLifecycle runs before the back stack is popped.
    BackHandler {
        viewModel.stopWithLifecycle()
        navHostController.popBackStack()
    }
    val homeList by viewModel.getHomeList.collectAsState()
    // The empty initial set makes every item count as not favorite until the first emission, so
    // the empty message can show briefly.
    val favList by viewModel.favorites.collectAsState(initial = setOf())
    // Order follows the home list, not the favorites set: home items a, b, c with favorites {c, a}
    // give [a, c].
    val favorites: List<GardaLiaModel> = homeList
        .filter { item -> favList.contains(item.audioName) } // favorites are stored by audio name
    if (favorites.isEmpty())
{
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text("Not Found Any favorite Ringtones!")
        }
    }
    else
    {
        LazyColumn {
            items(favorites.size)
            {
                val list=favorites.get(it)
                Log.i("list","${list}")
                ListItems(list, {
                    viewModel.stopWithLifecycle()
                    onClick(list)
                }, viewModel, true)
            }
        }
    }

    // Keyed on the lifecycle owner, so a new owner re-registers the observer; onDispose removes it
    // so the old lifecycle stops calling into this screen.
    DisposableEffect(lifeCycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_PAUSE) {
                viewModel.stopWithLifecycle()
            }
        }
        lifeCycleOwner.lifecycle.addObserver(observer)
        onDispose {
            viewModel.stopWithLifecycle()
            lifeCycleOwner.lifecycle.removeObserver(observer)
        }
    }

}
