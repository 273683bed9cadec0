/*
 * Runs the app from its splash screen under Robolectric. The first test starts the local web
 * server so the settings fetch gets stubs/settings.json, then expects the splash to hand over to
 * MainActivity, which lists the menu. The second test sets a SIM country that is expected to be
 * blocked, and checks the notice and its OK button.
 */
package me.galtevio.tvplayer

import android.view.View
import kotlinx.android.synthetic.main.activity_main.rec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import web.WebStandIn

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    @Test
    fun launchLoadsTheSettingsAndListsTheVideos() {
        // Routes the app's http and https requests to the local server; later calls in the same
        // JVM return at once.
        WebStandIn.start()
        simCountry("FR")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // waitFor keeps the main looper running, so work posted back from a background thread can
        // finish the splash.
        waitFor { splash.isFinishing }
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        // Only the first entry has a name; the others show their 1-based position.
        assertEquals(listOf("Sunrise", "2", "3", "4", "5"), texts(main.rec))
        // The label is empty, so the message "event country: fr " ends with a space.
        assertTrue(ShadowLog.getLogsForTag("SuperApplication").any { it.msg == "event country: fr " })
    }

    @Test
    fun blockedCountrySeesTheNoticeAndOkCloses() {
        simCountry("US")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The notice is expected right after setup, without waiting on the looper.
        assertEquals(View.VISIBLE, splash.findViewById<View>(R.id.block)!!.visibility)
        assertEquals(View.INVISIBLE, splash.findViewById<View>(R.id.loading)!!.visibility)
        splash.findViewById<View>(R.id.splash_ok)!!.performClick()
        assertTrue(splash.isFinishing)
    }
}
