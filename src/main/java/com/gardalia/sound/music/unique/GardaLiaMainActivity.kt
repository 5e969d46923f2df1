/*
 * Builds the app's main Compose screen: a scaffold with a consent-gated banner ad on top, a bottom
 * navigation bar, and a NavHost that switches between the Home, Favorite and Details routes. One
 * Hilt-provided GardaLiaViewModel is shared by the banner and every destination. The banner runs
 * the consent flow first. Once the listener reports that ads may be requested, it initializes the
 * Mobile Ads SDK, creates an AdView and passes it to the view model to show an anchored adaptive
 * banner.
 */
package com.gardalia.sound.music.unique

import android.app.Activity
import android.util.Log
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.google.android.gms.ads.AdView
import com.gardalia.sound.music.unique.common.GardaLiaConsentManager
import com.gardalia.sound.music.unique.model.GardaLiaViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun MainScreen() {
    // The cast assumes this composition is hosted directly by an Activity; any other context type
    // throws ClassCastException here.
    val context = LocalContext.current as Activity
    val navController = rememberNavController()
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    // This is null until the NavHost has a back stack entry, and null differs from "Details", so
    // the bar is shown at startup.
    val currentRoute = navBackStackEntry?.destination?.route
    val model = hiltViewModel<GardaLiaViewModel>()

    Scaffold(topBar = {
        BannerAd(
            modifier = Modifier.fillMaxWidth(),
            viewModel = model
        )
    }, bottomBar = {
        BottomNavBar(navController = navController, showBottomBar = currentRoute != "Details")
    }) { padding ->
        Column(
            modifier = Modifier.padding(padding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The titles of BarItems serve as route strings, so Home's title is also the starting
            // route.
            NavHost(navController = navController, startDestination = BarItems.Home.title) {
                composable(route = BarItems.Home.title) {
                    HomeDestination(model,navController,context)
                }
                composable(route = BarItems.Favorite.title) {
                    FavoriteDestination(model,navController,context)
                }
                composable(route= "Details"){
                    DetailsDestination(navController,model)
                }
            }
        }
    }
}

@Composable
fun BannerAd(
    modifier: Modifier,
    viewModel: GardaLiaViewModel
) {
    val adView = remember { mutableStateOf<AdView?>(null) }
    val context = LocalContext.current
    val canRequestAds = remember{ mutableStateOf(false) }
    val privacyOptionsRequired = remember { mutableStateOf(false) }
    val consentManager = viewModel.consentManager
    val activity = (LocalContext.current as Activity)
    // Keyed on viewModel, so the same listener instance is reused across recompositions and shared
    // with the privacy button below.
    val updateUIListener = remember(viewModel) {
        GardaLiaConsentManager.OnConsentShowCompleteListener { error ->
            if(error != null){
                Log.w("adsConsent", "${error.errorCode}: ${error.message}")
            }
            canRequestAds.value = viewModel.consentManager.canRequestAds
            privacyOptionsRequired.value = consentManager.isPrivacyOptionsRequired()
        }
    }
    // This sits directly in the composable body, so it runs again each time BannerAd recomposes.
    consentManager.requestConsent(activity, updateUIListener)
    if(canRequestAds.value){
        // Keyed on a constant, so it runs once for as long as this branch stays composed. Banner
        // setup moves to the IO dispatcher after the SDK reports initialization.
        LaunchedEffect(true) {
            viewModel.consentManager.initializeMobileAdsSdk {
                CoroutineScope(Dispatchers.IO).launch {
                    initializeBannerAds(context, viewModel)
                }
            }

        }
    }
    // Reruns only when the flag changes. adView is not a key, so setting it later does not
    // retrigger the display call.
    LaunchedEffect(canRequestAds.value) {
        Log.d("AdView","isInitialize: ${canRequestAds.value}, adView: ${adView.value.toString()}")
        if (canRequestAds.value && adView.value != null) {
            viewModel.displayAnchoredAdaptiveBanner(activity, adView.value!!)
        }
    }


    Column(modifier = modifier) {
        if (canRequestAds.value) {
            // The factory runs once per composition of this view and records the created AdView
            // for the effect above.
            AndroidView(
                factory = { context ->
                    AdView(context).also { adView.value = it }
                },
                modifier = modifier
            )
        }
        // Completion of the privacy form goes through the same listener, which refreshes both
        // flags.
        if (privacyOptionsRequired.value) {
            TextButton(onClick = { consentManager.showPrivacyOptionsForm(activity) { updateUIListener.consentShowComplete(it) } }) {
                Text("Privacy options")
            }
        }
    }
}


@Composable
fun BottomNavBar(
    navController: NavController,
    showBottomBar: Boolean
) {
    // The bar is hidden on the Details route. The padding keeps it clear of the system navigation
    // bar.
    AnimatedVisibility(
        visible = showBottomBar,
        modifier = Modifier.navigationBarsPadding()
    ) {
        val barItems = listOf(BarItems.Home, BarItems.Favorite)
        NavigationBar {
            BottomNavItems(navController = navController, items = barItems)
        }
    }
}
