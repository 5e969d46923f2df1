/*
 * Wraps the User Messaging Platform consent flow for an object that Hilt injects with the
 * application context. requestConsent first refreshes the consent information, then loads and
 * shows the form only when one is required. It reports the result to one listener, which gets an
 * error or null. canRequestAds and isPrivacyOptionsRequired read the consent state that this
 * refresh updates. initializeMobileAdsSdk guards an ad-setup callback with a flag so that it runs
 * at most once per instance.
 */
package com.gardalia.sound.music.unique.common

import android.app.Activity
import android.content.Context

import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

import dagger.hilt.android.qualifiers.ApplicationContext

import java.util.concurrent.atomic.AtomicBoolean

import javax.inject.Inject

class GardaLiaConsentManager @Inject constructor(
    @ApplicationContext private val context: Context
) {
    private val consentInformation: ConsentInformation =
        UserMessagingPlatform.getConsentInformation(context)

    /**
     * Set by the first initializeMobileAdsSdk call and never reset, so every later call returns
     * without doing anything.
     */
    private var isMobileAdsInitializeCalled = AtomicBoolean(false)

    fun interface OnConsentShowCompleteListener {
        fun consentShowComplete(error: FormError?)
    }

    val canRequestAds: Boolean
        get() {
            return consentInformation.canRequestAds()
        }

    fun isPrivacyOptionsRequired(): Boolean {
        return consentInformation.privacyOptionsRequirementStatus ==
                ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
    }

     fun requestConsent(activity: Activity, onConsentShowCompleteListener: OnConsentShowCompleteListener) {
        // These debug settings make the SDK treat the device as located in the EEA, and every
        // consent request sends them.
        val debugSettings =
            ConsentDebugSettings.Builder(activity).setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                .addTestDeviceHashedId("")
                .build()

        val params = ConsentRequestParameters.Builder()
            .setConsentDebugSettings(debugSettings)
            .setTagForUnderAgeOfConsent(false)
            .build()

         // The success callback goes on to load the form, and the failure callback passes the
         // request error to the listener, so the listener hears back from either path.
         consentInformation.requestConsentInfoUpdate(activity, params,{
             UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                 activity
             ) { loadAndShowError ->
                 onConsentShowCompleteListener.consentShowComplete(loadAndShowError)
             }
         },{
             requestError -> onConsentShowCompleteListener.consentShowComplete(requestError)
         }
         )
     }

    fun showPrivacyOptionsForm(activity: Activity,onConsentFormDismissedListener: ConsentForm.OnConsentFormDismissedListener) {
         UserMessagingPlatform.showPrivacyOptionsForm(
            activity,onConsentFormDismissedListener
        )
    }

    fun initializeMobileAdsSdk(initializeAndLoadAds:()-> Unit) {
        // getAndSet swaps in true and returns the old value in one atomic step. Only the first
        // caller sees false and goes on, even when calls happen at the same time.
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return
        }

        initializeAndLoadAds()
    }
}
