/*
 * Parses one list entry into url, thumb, idyt and name, and leaves unmatched fields as empty
 * strings.
 */
package me.galtevio.tvplayer.helper

class VideoHelper(string: String) {
    var url: String = ""
    var thumb: String = ""
    var idyt: String = ""
    var name: String = ""

    init {
        when {
            // Entry format: url|thumb or url|thumb|name
            string.contains("|") -> {
                // The name is set only when there are exactly three parts, so "a|b|c|d" gets no
                // name.
                val list = string.split("|")
                url = list[0]
                thumb = list[1]
                if (list.size == 3)
                    name = list[2]
            }
            string.contains("youtu") -> {
                idyt = string.replace(Regex("^https?://youtu\\.be/"), "")
                idyt = idyt.replace(Regex("^https?://((www|m)\\.)?youtube\\.com/watch\\?v="), "").split('?', '&', '#')[0]
                url = string
                thumb = "https://i.ytimg.com/vi/" + idyt + "/hqdefault.jpg"
            }
            else -> url = string
        }
    }
}
