// Stand-in for the AppLovin SDK (com.applovin), which is not served: it has no ad to show, so the
// app's own fallbacks run.
package com.applovin.sdk

import android.content.Context
import android.util.Log

interface AppLovinAd

interface AppLovinAdLoadListener {
    fun adReceived(ad: AppLovinAd)
    fun failedToReceiveAd(errorCode: Int)
}

class AppLovinAdSize private constructor() {
    companion object {
        val INTERSTITIAL = AppLovinAdSize()
    }
}

class AppLovinAdService {
    fun loadNextAd(size: AppLovinAdSize, listener: AppLovinAdLoadListener) {
        Log.i("AppLovin", "no fill")
        listener.failedToReceiveAd(204)
    }
}

class AppLovinSdk private constructor() {
    val adService = AppLovinAdService()

    companion object {
        private val instance = AppLovinSdk()

        fun initializeSdk(context: Context) {
            Log.i("AppLovin", "initialized")
        }

        fun getInstance(context: Context) = instance
    }
}
