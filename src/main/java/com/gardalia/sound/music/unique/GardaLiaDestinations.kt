/*
 * Supplies the composable destinations for the app's navigation host, the bottom bar items and the
 * ad start-up call. The home list and the favorites screen both open a tone through openDetails.
 * openDetails stores the tone's id on the current back stack entry and then navigates to
 * "Details". DetailsDestination reads that id back from the previous entry and looks the tone up
 * in the view model's home list. Bottom bar routes are the items' titles, and Home is always kept
 * as the root tab.
 */
package com.gardalia.sound.music.unique

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import com.gardalia.sound.music.unique.model.GardaLiaModel
import com.gardalia.sound.music.unique.model.GardaLiaViewModel
import com.gardalia.sound.music.unique.screens.DetailsScreen
import com.gardalia.sound.music.unique.screens.FavoriteScreen
import com.gardalia.sound.music.unique.screens.ListItems
import com.gardalia.sound.music.unique.screens.StopPlaybackWithLifecycle
import com.google.android.gms.ads.MobileAds

// The tone a click opens is handed to "Details" through the back stack's saved state
private const val DETAILS_ID = "id"

/**
 * The id must be set before navigate. Once navigation happens, this entry becomes the previous
 * entry, which is where DetailsDestination looks. Setting it afterwards would write to the Details
 * entry itself.
 */
private fun openDetails(navController: NavController, item: GardaLiaModel) {
    navController.currentBackStackEntry?.savedStateHandle?.set(DETAILS_ID, item.id)
    navController.navigate("Details")
}

@Composable
fun HomeDestination(model: GardaLiaViewModel, navController: NavHostController, context: Activity) {
    val homeList by model.getHomeList.collectAsState()
    LazyColumn {
        items(homeList.size) {
            val item = homeList[it]
            ListItems(item, { openDetails(navController, item) }, model, false)
        }
    }
    StopPlaybackWithLifecycle(model)
}

@Composable
fun FavoriteDestination(model: GardaLiaViewModel, navController: NavHostController, context: Activity) {
    FavoriteScreen(model, { openDetails(navController, it) }, navController)
}

@Composable
fun DetailsDestination(navController: NavHostController, model: GardaLiaViewModel) {
    // The id is null when there is no previous entry or the key was never set. Then find matches
    // nothing and nothing is drawn. The same blank result holds while the home list does not yet
    // hold that id.
    val id = navController.previousBackStackEntry?.savedStateHandle?.get<Int>(DETAILS_ID)
    val homeList by model.getHomeList.collectAsState()
    homeList.find { it.id == id }?.let { DetailsScreen(model, it, navController) }
}

@Composable
fun RowScope.BottomNavItems(navController: NavController, items: List<BarItems>) {
    val currentRoute = navController.currentBackStackEntryAsState().value?.destination?.route
    items.forEach { item ->
        val selected = currentRoute == item.title
        NavigationBarItem(
            selected = selected,
            onClick = {
                navController.navigate(item.title) {
                    // Tab changes pop back to Home but not past it, so the stack stays at Home
                    // plus at most one tab. launchSingleTop stops a second copy of the tab when
                    // the current one is tapped again.
                    popUpTo(BarItems.Home.title)
                    launchSingleTop = true
                }
            },
            icon = { Icon(if (selected) item.selectIcon else item.unSelectIcon, contentDescription = item.title) },
            label = { Text(item.title) }
        )
    }
}

// Runs once consent allows ads: starts the Mobile Ads SDK and loads the interstitial
fun initializeBannerAds(context: Context, viewModel: GardaLiaViewModel) {
    MobileAds.initialize(context)
    viewModel.loadInterAds()
}
