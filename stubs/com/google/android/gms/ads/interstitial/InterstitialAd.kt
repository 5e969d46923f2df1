// Stand-in for the interstitial part of Google's Mobile Ads SDK, which no registry here serves:
// only the members this app calls. A load gets no ad unless a test sets noFill to false.
package com.google.android.gms.ads.interstitial

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError

class InterstitialAd private constructor(val adUnitId: String) {
    companion object {
        var noFill = true

        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: InterstitialAdLoadCallback) {
            // Unlike the SDK, makes no request; posts the result.
            Handler(Looper.getMainLooper()).post {
                if (noFill) callback.onAdFailedToLoad(LoadAdError(3, "No fill."))
                else callback.onAdLoaded(InterstitialAd(adUnitId))
            }
        }
    }
}

abstract class InterstitialAdLoadCallback {
    open fun onAdFailedToLoad(adError: LoadAdError) {}
    open fun onAdLoaded(interstitialAd: InterstitialAd) {}
}
