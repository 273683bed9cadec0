/*
 * Checks how VideoHelper splits a menu entry into url, thumb, name and YouTube id, and where the
 * id is found in each YouTube link form.
 */
package me.galtevio.tvplayer

import me.galtevio.tvplayer.helper.VideoHelper
import org.junit.Assert.assertEquals
import org.junit.Test

class VideoHelperTest {
    private fun parts(entry: String) = VideoHelper(entry).run { listOf(url, thumb, name, idyt) }

    @Test
    fun splitsEntriesAndFindsYouTubeIds() {
        assertEquals(listOf("v.mp4", "t.jpg", "Name", ""), parts("v.mp4|t.jpg|Name"))
        assertEquals(listOf("v.mp4", "t.jpg", "", ""), parts("v.mp4|t.jpg"))
        // A fourth field leaves the name empty instead of joining the fields.
        assertEquals(listOf("v.mp4", "t.jpg", "", ""), parts("v.mp4|t.jpg|Name|x"))
        // A bare YouTube link gets the hqdefault image of its id as the thumb.
        assertEquals(listOf("https://youtu.be/abc", "https://i.ytimg.com/vi/abc/hqdefault.jpg", "", "abc"),
                parts("https://youtu.be/abc"))
        for (link in listOf("https://www.youtube.com/watch?v=abc", "https://youtu.be/abc?t=5", "http://m.youtube.com/watch?v=abc&t=5"))
            assertEquals("abc", VideoHelper(link).idyt)
        // Any other bare link has no thumb, name or id.
        assertEquals(listOf("http://host/v.m3u8", "", "", ""), parts("http://host/v.m3u8"))
    }
}
