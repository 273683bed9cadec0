// Stand-in for the web that the app reaches: its settings server and YouTube's get_video_info. One
// small HTTP server on this machine's loopback with a free port; the JVM's http proxy setting sends
// the app's requests to it, and https URLs are opened as http, so the app's own addresses stay as
// they are. It serves stubs/settings.json and the videos in stubs/videos.txt, and 404 to the rest.
package web

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import me.galtevio.tvplayer.Conf
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URL
import java.net.URLConnection
import java.net.URLDecoder
import java.net.URLEncoder
import java.net.URLStreamHandler

object WebStandIn {

    /** Starts the server once a JVM and routes the app's http and https requests to it. */
    fun start() {
        if (System.getProperty("http.proxyHost") != null) return
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { answer(it) }
        server.start()
        System.setProperty("http.proxyHost", server.address.hostString)
        System.setProperty("http.proxyPort", server.address.port.toString())
        URL.setURLStreamHandlerFactory { protocol -> if (protocol == "https") HttpsAsHttp else null }
    }

    private object HttpsAsHttp : URLStreamHandler() {
        override fun openConnection(u: URL): URLConnection = URL("http", u.host, u.port, u.file).openConnection()
    }

    private fun answer(exchange: HttpExchange) {
        val uri = exchange.requestURI
        val body = when {
            uri.toString() == Conf().server + "json/" -> File("stubs/settings.json").readText()
            uri.host == "www.youtube.com" && uri.path == "/get_video_info" -> videoInfo(uri.rawQuery.orEmpty())
            else -> null
        }
        val bytes = (body ?: "not found").toByteArray()
        exchange.sendResponseHeaders(if (body == null) 404 else 200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    /** A URL-encoded query string with the title and the stream of the video whose id is asked. */
    private fun videoInfo(query: String): String {
        val id = query.split("&").map { URLDecoder.decode(it, "UTF-8") }
                .firstOrNull { it.startsWith("video_id=") }?.removePrefix("video_id=")
        val video = File("stubs/videos.txt").readLines().map { it.split("|") }.firstOrNull { it[0] == id }
                ?: return "status=fail&reason=" + encode("This video is unavailable.")
        val (_, title, stream) = video
        return "status=ok&title=" + encode(title) + if (stream.endsWith(".m3u8")) "&hlsvp=" + encode(stream)
        else "&url_encoded_fmt_stream_map=" + encode("itag=18&url=" + encode(stream))
    }

    private fun encode(s: String) = URLEncoder.encode(s, "UTF-8")
}
