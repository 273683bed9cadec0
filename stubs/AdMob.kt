// Stand-in for the AdMob SDK (com.google.android.gms.ads), which is not served: it has no ad to
// show, so the app's own fallbacks run.
package com.google.android.gms.ads

import android.content.Context
import android.util.Log
import android.view.View

class AdSize private constructor() {
    companion object {
        val SMART_BANNER = AdSize()
    }
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

open class AdListener {
    open fun onAdFailedToLoad(errorCode: Int) {}
}

/** A banner: every load fails with no fill. */
class AdView(context: Context) : View(context) {
    var adUnitId = ""
    var adSize: AdSize? = null
    var adListener: AdListener? = null

    fun loadAd(request: AdRequest) {
        Log.i("AdMob", "banner $adUnitId: no fill")
        adListener?.onAdFailedToLoad(3)
    }
}

/** An interstitial that never loads: each load ends at once with no fill. */
class InterstitialAd(context: Context) {
    var adUnitId = ""
    val isLoaded = false
    val isLoading = false

    fun loadAd(request: AdRequest) {
        Log.i("AdMob", "interstitial $adUnitId: no fill")
    }

    fun show() {}
}
