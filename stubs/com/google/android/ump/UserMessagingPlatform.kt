// Stand-in for Google's User Messaging Platform SDK (com.google.android.ump:user-messaging-platform),
// which no registry here serves: only the members this app calls. Consent is obtained with no form
// to show, after which ads may be requested; a test may set consentRequestError to make it fail.
package com.google.android.ump

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log

class FormError(val errorCode: Int, val message: String)

interface ConsentForm {
    fun interface OnConsentFormDismissedListener {
        fun onConsentFormDismissed(formError: FormError?)
    }
}

class ConsentDebugSettings private constructor(val debugGeography: DebugGeography?) {
    enum class DebugGeography { DEBUG_GEOGRAPHY_EEA }

    class Builder(context: Context) {
        private var debugGeography: DebugGeography? = null
        fun setDebugGeography(geography: DebugGeography) = apply { debugGeography = geography }
        /**
         * This stub ignores the hashed id, and debug settings apply on any device. In the real
         * SDK, debug settings take effect only on devices added here.
         */
        fun addTestDeviceHashedId(hashedId: String) = this
        fun build() = ConsentDebugSettings(debugGeography)
    }
}

class ConsentRequestParameters private constructor(val debugSettings: ConsentDebugSettings?) {
    class Builder {
        private var debugSettings: ConsentDebugSettings? = null
        fun setConsentDebugSettings(settings: ConsentDebugSettings) = apply { debugSettings = settings }
        /**
         * The under-age tag is dropped in this stub, while the real SDK sends it with the consent
         * request.
         */
        fun setTagForUnderAgeOfConsent(underAge: Boolean) = this
        fun build() = ConsentRequestParameters(debugSettings)
    }
}

class ConsentInformation internal constructor() {
    enum class PrivacyOptionsRequirementStatus { NOT_REQUIRED, REQUIRED }

    fun interface OnConsentInfoUpdateSuccessListener {
        fun onConsentInfoUpdateSuccess()
    }

    fun interface OnConsentInfoUpdateFailureListener {
        fun onConsentInfoUpdateFailure(formError: FormError)
    }

    private var consentObtained = false
    var privacyOptionsRequirementStatus = PrivacyOptionsRequirementStatus.NOT_REQUIRED
        private set

    fun canRequestAds() = consentObtained

    fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        onSuccess: OnConsentInfoUpdateSuccessListener,
        onFailure: OnConsentInfoUpdateFailureListener,
    ) {
        Handler(Looper.getMainLooper()).post {
            val error = UserMessagingPlatform.consentRequestError
            if (error != null) {
                onFailure.onConsentInfoUpdateFailure(error)
                return@post
            }
            consentObtained = true
            if (params.debugSettings?.debugGeography == ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA) {
                privacyOptionsRequirementStatus = PrivacyOptionsRequirementStatus.REQUIRED
            }
            onSuccess.onConsentInfoUpdateSuccess()
        }
    }
}

object UserMessagingPlatform {
    var consentRequestError: FormError? = null

    @JvmStatic
    fun getConsentInformation(context: Context) = ConsentInformation()

    // consent is already obtained by the update: no form is required
    @JvmStatic
    fun loadAndShowConsentFormIfRequired(activity: Activity, listener: ConsentForm.OnConsentFormDismissedListener) {
        listener.onConsentFormDismissed(null)
    }

    @JvmStatic
    fun showPrivacyOptionsForm(activity: Activity, listener: ConsentForm.OnConsentFormDismissedListener) {
        Log.i("UserMessagingPlatform", "Privacy options form shown and closed")
        listener.onConsentFormDismissed(null)
    }
}
