package me.galtevio.tvplayer

import android.view.View
import kotlinx.android.synthetic.main.activity_main.rec
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import web.WebStandIn

/**
 * The README's start command, not a test: with the web stand-in up, it launches the app as the
 * launcher does and prints what the list shows; -Dentry=N taps row N and prints what the player
 * then plays or the message it shows; -Dcountry=XX sets the SIM's country.
 */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun start() {
        WebStandIn.start()
        val app = RuntimeEnvironment.getApplication()
        simCountry(System.getProperty("country", "fr"))
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        if (splash.findViewById<View>(R.id.block)!!.visibility == View.VISIBLE) {
            return println(app.getString(R.string.not_available) + " [OK]")
        }
        waitFor { splash.isFinishing }
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        val rows = rows(main.rec)
        rows.forEachIndexed { i, row -> println("${i + 1}. ${row.text.text}") }
        val entry = System.getProperty("entry")?.toInt() ?: return
        rows[entry - 1].itemView.performClick()
        val next = shadowOf(main).nextStartedActivity
        if (next.component == null) return println("Opens outside the app: ${next.action} ${next.dataString}")
        val player = Robolectric.buildActivity(PlayerActivity::class.java, next).setup().get()
        val played = waitForPlayer(player)
        println(if (played == null) message() else "Plays ${played[0]}, titled \"${played[1]}\"")
    }
}
