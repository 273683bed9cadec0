// Stand-in for the StartApp SDK (com.startapp.android.publish), which is not served: it shows no
// ad and logs what it is asked.
package com.startapp.android.publish.adsCommon

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log

object StartAppSDK {
    fun init(activity: Activity, appId: String) {
        Log.i("StartApp", "init $appId")
    }

    fun enableReturnAds(enable: Boolean) {
        Log.i("StartApp", "return ads $enable")
    }
}

object StartAppAd {
    fun disableAutoInterstitial() {
        Log.i("StartApp", "auto interstitial off")
    }

    fun showSplash(activity: Activity, savedInstanceState: Bundle?) {
        Log.i("StartApp", "splash")
    }

    fun showAd(context: Context) {
        Log.i("StartApp", "interstitial")
    }
}
