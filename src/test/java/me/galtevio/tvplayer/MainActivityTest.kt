/*
 * Checks MainActivity against menus written straight into the settings preferences: row names and
 * icon fallback, pull-to-refresh, taps on video and store entries, the rating prompt on back, and
 * the banner fallback when AdMob has no fill. open stores the menu and the REVIEW flag before
 * building the activity, so both are in place when it is created.
 */
package me.galtevio.tvplayer

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AlertDialog
import android.widget.ImageView
import com.google.android.gms.ads.AdSize
import com.startapp.android.publish.ads.banner.Banner
import kotlinx.android.synthetic.main.activity_main.banner
import kotlinx.android.synthetic.main.activity_main.rec
import kotlinx.android.synthetic.main.activity_main.refresh
import me.galtevio.tvplayer.helper.AdUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * A store link placed inside a menu, which must open outside the app rather than in the
     * player.
     */
    private val store = "https://play.google.com/store/apps/details?id=me.galtevio.radio"

    private fun open(menu: String, review: String = "false"): MainActivity {
        // Writes the same preference file that ServerWebview fills, so no fetch is needed.
        store("menu" to menu, "REVIEW" to review)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @Test
    fun listsTheMenuByNameOrNumberAndNothingInReview() {
        // The empty line and the trailing newline add no rows: three entries, named Alpha, then 2
        // and 3 by position, since b and c carry no name.
        val menu = "a.mp4|a.jpg|Alpha\n\n  b.mp4|b.jpg  \nc.mp4\n"
        val list = open(menu).rec
        assertEquals(listOf("Alpha", "2", "3"), texts(list))
        assertEquals(0, open(menu, "true").rec.adapter.itemCount)
        val row = rows(list)[0]
        val img = row.itemView.findViewById<ImageView>(R.id.grid_img)!!
        // The red drawable is set first so the check proves that binding replaced it: row 2,
        // c.mp4, has no thumbnail and gets the app icon.
        img.setImageDrawable(ColorDrawable(Color.RED))
        list.adapter.bindViewHolder(row, 2)
        assertEquals(R.mipmap.icon, shadowOf(img.drawable).createdFromResId)
    }

    @Test
    fun pullToRefreshShufflesTheSameEntriesAndStops() {
        val main = open("a.mp4|a.jpg|A\nb.mp4|b.jpg|B\nc.mp4|c.jpg|C")
        main.refresh.isRefreshing = true
        // Calls the listener that SwipeRefreshLayout keeps in its private mListener field, as a
        // pull gesture would.
        ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(main.refresh, "mListener").onRefresh()
        // The rows are sorted because a shuffle gives any order; only the set of names must stay.
        assertEquals(listOf("A", "B", "C"), texts(main.rec).sorted())
        assertFalse(main.refresh.isRefreshing)
        // The StartApp stub logs "interstitial" when the app asks it to show one.
        assertTrue(ShadowLog.getLogsForTag("StartApp").any { it.msg == "interstitial" })
    }

    @Test
    fun tappingAnEntryOpensThePlayerAndAStoreLinkOpensOutside() {
        val main = open("a.mp4|a.jpg|A\n$store")
        rows(main.rec)[0].itemView.performClick()
        val player = shadowOf(main).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, player.component!!.className)
        // The player gets the tapped index and the whole menu, the store link included.
        assertEquals(0, player.getIntExtra("index", -1))
        assertEquals(listOf("a.mp4|a.jpg|A", store), player.getStringArrayListExtra("list"))
        // Row 1 is the store link, so an ACTION_VIEW intent for it is started instead of the
        // player.
        rows(main.rec)[1].itemView.performClick()
        val view = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals(store, view.dataString)
    }

    @Test
    fun backAsksForARatingAndYesOpensTheStorePage() {
        val main = open("a.mp4")
        main.onBackPressed()
        assertEquals("Like this App?", message())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The finish may be posted, so the looper runs until it happens.
        waitFor { main.isFinishing }
        assertEquals("https://play.google.com/store/apps/details?id=me.galtevio.tvplayer",
                shadowOf(main).nextStartedActivity.dataString)
        assertTrue(main.isFinishing)
    }

    @Test
    fun aFailedAdMobBannerGivesWayToOneStartAppBanner() {
        val main = open("a.mp4")
        // The AdMob stub fails every banner load with no fill, so the container must end up
        // holding exactly one StartApp Banner.
        AdUtils(main).banner(main.banner, AdSize.SMART_BANNER)
        assertEquals(1, main.banner.childCount)
        assertTrue(main.banner.getChildAt(0) is Banner)
    }
}
