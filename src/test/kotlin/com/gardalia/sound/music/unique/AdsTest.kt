/*
 * Robolectric tests of ads and consent on MainActivity. With consent given, one banner is as wide
 * as the window in dp, sits at the top, and is requested, and the ads SDK is set up only once. The
 * interstitial is kept only when a load is filled, and the privacy options entry opens the form. A
 * second class makes the consent request fail for the whole class and expects a log line and no
 * banner.
 */
package com.gardalia.sound.music.unique

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.view.children
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/**
 * Searches depth first and checks the view itself before its children, returning the first AdView
 * found or null.
 */
private fun View.findAdView(): AdView? =
    this as? AdView ?: (this as? ViewGroup)?.children?.firstNotNullOfOrNull { it.findAdView() }

/**
 * Matches a substring of any message logged under the tag.
 */
private fun logged(tag: String, message: String) = ShadowLog.getLogsForTag(tag).any { message in it.msg }

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun consentAllowsAdsOnceAndTheBannerIsRequestedAtTheTop() {
        // The banner view may exist before its size is set, so the test waits for adSize and not
        // for the view.
        rule.waitFor { rule.activity.window.decorView.findAdView()?.adSize != null }
        val adView = rule.activity.window.decorView.findAdView()!!
        assertEquals(rule.activity.getString(R.string.banner), adView.adUnitId)
        val metrics = rule.activity.resources.displayMetrics
        // Window width in pixels divided by density, then truncated; for example, 1080 px at
        // density 2.625 gives 411 dp.
        val widthDp = (rule.activity.windowManager.currentWindowMetrics.bounds.width() / metrics.density).toInt()
        assertEquals(widthDp, adView.adSize!!.width)
        // A y of 0 in the window means the banner is at the very top.
        assertEquals(0, IntArray(2).also { adView.getLocationInWindow(it) }[1])
        rule.waitFor { logged("Ads", "Banner ${adView.adUnitId}") }

        var initializedAgain = false
        // The callback must not run on a second call, which shows the SDK is set up once per
        // consent.
        rule.viewModel.consentManager.initializeMobileAdsSdk { initializedAgain = true }
        assertFalse(initializedAgain)
    }

    @Test
    fun interstitialIsLoadedOnceAdsAreInitialisedAndKeptOnlyWhenFilled() {
        // The first automatic load is expected to fail with no fill, so no interstitial is kept.
        rule.waitFor { logged("tag", "onAdFailedToLoad") }
        assertNull(rule.viewModel.mInterstitialAd)
        InterstitialAd.noFill = false
        try {
            rule.viewModel.loadInterAds()
            rule.waitFor { rule.viewModel.mInterstitialAd != null }
            assertEquals(rule.activity.getString(R.string.interstitial), rule.viewModel.mInterstitialAd!!.adUnitId)
        } finally {
            // noFill is static and outlives this test, so it is set back even if the assertions
            // fail.
            InterstitialAd.noFill = true
        }
    }

    @Test
    fun privacyOptionsShowTheFormWhenRequired() {
        rule.waitForText("Privacy options")
        assertTrue(rule.viewModel.consentManager.isPrivacyOptionsRequired())
        rule.onNodeWithText("Privacy options").performClick()
        rule.waitFor { logged("UserMessagingPlatform", "Privacy options form shown") }
        // The form opening must not log any consent error.
        assertFalse(ShadowLog.getLogsForTag("adsConsent").any())
    }
}

/** A consent request that fails from the start: logged, and no banner. */
@RunWith(RobolectricTestRunner::class)
class AdsConsentFailureTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun failConsent() {
            // Set before the class's first activity starts, so the very first consent request
            // fails; the code and message show up in the log as "2: Consent info update failed".
            UserMessagingPlatform.consentRequestError = FormError(2, "Consent info update failed")
        }

        @JvmStatic
        @AfterClass
        fun restoreConsent() {
            // Static state, reset so later test classes get a working consent request.
            UserMessagingPlatform.consentRequestError = null
        }
    }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun failedConsentRequestIsLoggedAndShowsNoBanner() {
        rule.waitFor { logged("adsConsent", "2: Consent info update failed") }
        rule.waitForText("Old Phone")
        assertNull(rule.activity.window.decorView.findAdView())
        assertFalse(rule.viewModel.consentManager.canRequestAds)
    }
}
