/*
 * Opens PlayerActivity with the index and list extras that MainActivity sends. It reads back
 * through waitForPlayer what the video player plays and under which title, or null when an alert
 * shows instead. YouTube entries go to the local web server, which answers get_video_info from
 * stubs/videos.txt.
 */
package me.galtevio.tvplayer

import android.content.Intent
import android.support.v7.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import web.WebStandIn

@RunWith(RobolectricTestRunner::class)
class PlayerActivityTest {

    private fun open(index: Int, list: List<String>): PlayerActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), PlayerActivity::class.java)
                .putExtra("index", index).putStringArrayListExtra("list", ArrayList(list))
        return Robolectric.buildActivity(PlayerActivity::class.java, intent).setup().get()
    }

    @Test
    fun playsADirectEntryUnderItsName() {
        // Index 1 picks the second entry, which is played by its own URL under its name.
        assertEquals(listOf("b.mp4", "B"), waitForPlayer(open(1, listOf("a.mp4|a.jpg|A", "b.mp4|b.jpg|B"))))
    }

    @Test
    fun playsAYouTubeEntryFromItsHlsOrFirstStreamElseSaysNotFound() {
        WebStandIn.start()
        // The local server sends a stream ending in .m3u8 as hlsvp, and any other stream only in
        // url_encoded_fmt_stream_map, as in the second case.
        assertEquals(listOf("http://media.example/live/news.m3u8", "Evening News Live"),
                waitForPlayer(open(0, listOf("https://youtu.be/tvplayer001"))))
        // No dialog may still show once the stream plays.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(listOf("http://media.example/clips/cooking.mp4", "Cooking at Home"),
                waitForPlayer(open(0, listOf("https://www.youtube.com/watch?v=tvplayer002"))))
        // An id missing from videos.txt gets status=fail, so the player shows the not-found
        // message with the id, and waitForPlayer gives null.
        assertEquals(null, waitForPlayer(open(0, listOf("https://youtu.be/unknown0000"))))
        assertEquals("Video Not Found!\nunknown0000", message())
    }

    @Test
    fun tappingAMoreVideoPlaysThatEntry() {
        val player = open(0, ('a'..'f').map { "$it.mp4|$it.jpg|$it" })
        val row = rows(player.findViewById<RecyclerView>(R.id.more_video)!!)[1]
        // The name is read from the row itself, so the check holds whatever entry the list shows
        // second.
        val name = row.text.text.toString()
        row.itemView.performClick()
        assertEquals(listOf("$name.mp4", name), waitForPlayer(player))
    }
}
