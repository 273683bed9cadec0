/*
 * Wraps three ad networks, AdMob, AppLovin and StartApp, using ad unit ids and flags read from
 * ServerWebviewData. Construction starts loading one AppLovin and one AdMob interstitial.
 * interstitial() then shows whichever ad is ready and requests the next AdMob ad. banner() places
 * an AdMob banner in a container and swaps in a StartApp banner if loading fails. startapp() is a
 * separate setup step gated by a flag.
 */
package me.galtevio.tvplayer.helper

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import com.applovin.adview.AppLovinInterstitialAd
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdLoadListener
import com.applovin.sdk.AppLovinAdSize
import com.applovin.sdk.AppLovinSdk
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.startapp.android.publish.ads.banner.Banner
import com.startapp.android.publish.adsCommon.StartAppAd
import com.startapp.android.publish.adsCommon.StartAppSDK
import me.galtevio.serverwebview.ServerWebviewData

class AdUtils(var con: Context) {

    var data: ServerWebviewData = ServerWebviewData(con)
    /**
     * Assigned only when the AppLovin load callback delivers an ad.
     */
    lateinit var applovin_int: AppLovinAd
    var admob_int: InterstitialAd

    init {
        val sdk = AppLovinSdk.getInstance(con)
        sdk.adService.loadNextAd(AppLovinAdSize.INTERSTITIAL, object : AppLovinAdLoadListener {
            override fun adReceived(ad: AppLovinAd) {
                applovin_int = ad
            }

            // A failed AppLovin load is ignored here and not retried.
            override fun failedToReceiveAd(errorCode: Int) {

            }

        })
        admob_int = InterstitialAd(con)
        admob_int.adUnitId = data.ADMOB_INT
        admob_int.loadAd(AdRequest.Builder().build())
    }

    fun startapp(bundle: Bundle?) {
        if (!data.USE_STARTAPP)
            return
        // Both this call and showSplash cast con, so startapp needs an Activity context. When
        // USE_STARTAPP is false, the method returns before any StartApp call.
        StartAppSDK.init(con as Activity, data.STARTAPP)
        StartAppSDK.enableReturnAds(false)
        StartAppAd.disableAutoInterstitial()
        StartAppAd.showSplash(con as Activity, bundle)
    }

    // Tries AdMob first, then AppLovin, then StartApp
    fun interstitial() {
        // A new dialog is built on every call. Its readiness decides the AppLovin branch, and
        // applovin_int is the ad it renders.
        val dialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(con), con)
        if (admob_int.isLoaded) {
            admob_int.show()
        } else if (dialog.isAdReadyToDisplay) {
            dialog.showAndRender(applovin_int)
        } else {
            StartAppAd.showAd(con)
        }
        // This runs after whichever branch was taken. It starts a fresh AdMob request unless one
        // is already in flight, so a later call can again try AdMob first.
        if (!admob_int.isLoading) {
            admob_int.loadAd(AdRequest.Builder().build())
        }
    }

    fun banner(vg: ViewGroup, size: AdSize) {
        val view = AdView(con)
        view.adUnitId = data.ADMOB_BAN1
        view.adSize = size
        // Clearing first means repeated calls leave a single ad view in vg.
        vg.removeAllViews()
        vg.addView(view)
        // The listener is set before loadAd, so a load failure reaches it.
        view.adListener = object : AdListener() {
            override fun onAdFailedToLoad(errorCode: Int) {
                // The failed AdMob view is removed and replaced by a StartApp Banner.
                vg.removeAllViews()
                val banner1 = Banner(con)
                vg.addView(banner1)
            }
        }
        view.loadAd(AdRequest.Builder().build())
    }
}
