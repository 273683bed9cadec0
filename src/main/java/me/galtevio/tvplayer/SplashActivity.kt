/*
 * Startup screen that sets up push notifications and the AppLovin SDK, reports the SIM country,
 * and then picks a path. For an unblocked country it hands control to ServerWebview with the
 * server's json/ URL and MainActivity. Otherwise it shows a blocking panel whose button closes the
 * app.
 */
package me.galtevio.tvplayer

import android.content.Context
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.telephony.TelephonyManager
import android.view.View
import android.widget.Button
import android.widget.LinearLayout

import com.applovin.sdk.AppLovinSdk
import com.github.ybq.android.spinkit.SpinKitView
import com.onesignal.OneSignal

import me.galtevio.serverwebview.ServerWebview
import me.galtevio.serverwebview.SuperApplication

class SplashActivity : AppCompatActivity() {
    private lateinit var superapp: SuperApplication

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        OneSignal.startInit(this).inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init()

        OneSignal.sendTag("package", packageName)

        // The cast requires the app's Application class to be a SuperApplication.
        superapp = application as SuperApplication

        setContentView(R.layout.activity_splash)

        AppLovinSdk.initializeSdk(this)


        var server = Conf().server
        if (!server.endsWith("/")) {
            server = "$server/"
        }

        val telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val countryCodeValue = telephonyManager.getSimCountryIso()
        // The code is lowercased before it is both logged and checked against the block list.
        val c = countryCodeValue.toLowerCase()

        superapp.sendEvent("country", c, "")

        if (!Conf().blockCountryArray.contains(c)) {
            ServerWebview(this, "${server}json/", MainActivity::class.java)
        } else {
            // For a blocked country, the spinner is hidden and the block panel is shown; OK only
            // finishes this activity.
            findViewById<LinearLayout>(R.id.block)!!.visibility = View.VISIBLE
            findViewById<SpinKitView>(R.id.loading)!!.visibility = View.INVISIBLE
            findViewById<Button>(R.id.splash_ok)!!.setOnClickListener { finish() }
        }
    }
}
