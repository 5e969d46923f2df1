// Stand-in for Google's Mobile Ads SDK (com.google.android.gms:play-services-ads), which no
// registry here serves: only the members this app calls. Ads are not served; every request gets no ad.
package com.google.android.gms.ads

import android.content.Context
import android.util.Log
import android.view.View

object MobileAds {
    @JvmStatic
    fun initialize(context: Context) {
        Log.i("Ads", "MobileAds initialized for ${context.packageName}")
    }
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class AdSize(val width: Int, val height: Int) {
    companion object {
        // a banner as wide as asked, of the plain 50 dp phone banner height
        @JvmStatic
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int) = AdSize(width, 50)
    }

    override fun toString() = "${width}x$height"
}

class LoadAdError(val code: Int, val message: String)

class AdView(context: Context) : View(context) {
    var adUnitId: String? = null
    var adSize: AdSize? = null
        set(value) {
            field = value
            requestLayout()
        }

    // as tall as its ad size, as the SDK's view is
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = (adSize?.height ?: 0) * resources.displayMetrics.density
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), height.toInt())
    }

    fun loadAd(request: AdRequest) {
        checkNotNull(adUnitId) { "The ad unit ID must be set on AdView before loadAd is called." }
        checkNotNull(adSize) { "The ad size must be set on AdView before loadAd is called." }
        Log.i("Ads", "Banner $adUnitId ($adSize) requested: no ad")
    }
}
