// Stand-in for AppLovin's interstitial (com.applovin.adview), which is not served: it is never
// ready, so the app's own fallbacks run.
package com.applovin.adview

import android.content.Context
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinSdk

class AppLovinInterstitialAd private constructor() {
    val isAdReadyToDisplay = false

    fun showAndRender(ad: AppLovinAd) {}

    companion object {
        fun create(sdk: AppLovinSdk, context: Context) = AppLovinInterstitialAd()
    }
}
