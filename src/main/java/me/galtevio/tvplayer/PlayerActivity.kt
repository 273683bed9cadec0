/*
 * Plays one entry from a list of video strings passed in the launching intent and shows the rest
 * of that list as a shuffled "more videos" list below the player. onCreate reads the list and a
 * start index, plays that entry, then builds the list. playVideo hands an entry to parseUrl, which
 * either plays a direct URL at once or resolves a YouTube id on a background coroutine before
 * returning to the UI thread to call execUrl. arrayList is shared with the adapter and shuffled in
 * place, so any position refers to the list's current order.
 */
package me.galtevio.tvplayer

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.widget.RelativeLayout

import cn.jzvd.JZVideoPlayer
import cn.jzvd.JZVideoPlayerStandard

import com.google.android.gms.ads.AdSize

import java.nio.charset.Charset
import java.util.Collections

import kotlin.io.readBytes

import kotlinx.coroutines.experimental.async

import me.galtevio.tvplayer.adapter.ListAdapter
import me.galtevio.tvplayer.helper.AdUtils
import me.galtevio.tvplayer.helper.VideoHelper

class PlayerActivity : AppCompatActivity(), ListAdapter.HolderClick {
    private var index = 0
    /**
     * Shuffled in place by initMore, pull-to-refresh and clicks; the adapter holds this same
     * object, so notifyDataSetChanged shows the new order.
     */
    private var arrayList=ArrayList<String>()

    override fun onBackPressed() {
        // An interstitial is requested on every back press, even when the player then consumes the
        // press.
        ads.interstitial()
        // When the player handles back itself, the activity stays open.
        if (JZVideoPlayer.backPress()) {
            return
        }
        super.onBackPressed()
    }

    override fun onPause() {
        // Stops all playback whenever the activity leaves the foreground.
        JZVideoPlayer.releaseAllVideos()
        super.onPause()
    }
    private lateinit var ads: AdUtils
    override fun onCreate(savedInstanceState: Bundle?) {
        ads= AdUtils(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_player)

        index = intent.getIntExtra("index", 0)
        // The "list" extra is required; the !! throws if the caller omits it.
        arrayList = intent.getStringArrayListExtra("list")!!

        // The start index is used before initMore shuffles, so it refers to the order the caller
        // passed in.
        playVideo(index)
        ads.banner(findViewById<RelativeLayout>(R.id.banner)!!, AdSize.SMART_BANNER)

        initMore()
        // Pull-to-refresh reshuffles the shared list, redraws the adapter and clears the spinner
        // by hand.
        findViewById<SwipeRefreshLayout>(R.id.refresh)!!.setOnRefreshListener{
            ads.interstitial()
            Collections.shuffle(arrayList)
            findViewById<RecyclerView>(R.id.more_video)!!.adapter.notifyDataSetChanged()
            findViewById<SwipeRefreshLayout>(R.id.refresh)!!.isRefreshing=false
        }

    }

    private fun playVideo(i: Int) {
        // An index at or past the end of the list plays nothing.
        if(i<arrayList.size){
            val o = arrayList.get(i)
            parseUrl(o)
        }
    }

    private fun parseUrl(str: String) {
        val helper = VideoHelper(str)
        val idyt=helper.idyt
        // An empty YouTube id means the entry carries a playable URL and title directly.
        if(idyt.length==0){
            execUrl(helper.url,helper.name)
        }else{
            val yt = "https://www.youtube.com/get_video_info?video_id=$idyt"
            val dialog = LoadingDialog(this).create()
            dialog.show()
            // The network read runs off the UI thread; every view change goes back through
            // runOnUiThread.
            async {
                try {
                    val url = java.net.URL(yt)
                    val c= Charset.forName("UTF-8")
                    val s=url.readBytes().toString(c)

                    Log.d("video",s)

                    // the response is a query string, parsed through a dummy URL
                    val uri = Uri.parse("http://google.com/?" + s)
                    // The HLS stream is preferred; the title may be null and is passed on as is.
                    var stream = uri.getQueryParameter("hlsvp")
                    val vtitle= uri.getQueryParameter("title")

                    if(stream==null){
                        // Fallback takes the first comma-separated stream entry, itself a query
                        // string, and reads its url. For example, "itag=1&url=X,itag=2&url=Y"
                        // gives "itag=1&url=X", which yields X.
                        val m = uri.getQueryParameter("url_encoded_fmt_stream_map")
                        stream= Uri.parse("http://google.com/?" + m!!.split(",").dropLastWhile { it.isEmpty() }
                                .toTypedArray()[0]).getQueryParameter("url")
                    }
                    runOnUiThread {
                        dialog.dismiss()
                        execUrl(stream.toString(),vtitle)
                    }
                } catch (e: Exception) {
                    // Any failure, including a missing stream map hitting !!, dismisses the dialog
                    // and shows the id that failed.
                    e.printStackTrace()
                    runOnUiThread {
                        dialog.dismiss()
                        msg("Video Not Found!\n" + helper.idyt)
                    }
                }

            }
        }
    }

    internal fun msg(m: String) {
        val builder = AlertDialog.Builder(this)
        builder.setMessage(m)
        builder.setPositiveButton("OK", null)
        builder.show()
    }

    internal fun execUrl(video: String,vtitle:String?) {
        // The player is shown, given the source and title, reset to its normal state, then
        // started.
        findViewById<JZVideoPlayerStandard>(R.id.videoplayer)!!.visibility=View.VISIBLE
        findViewById<JZVideoPlayerStandard>(R.id.videoplayer)!!.setUp(video, JZVideoPlayer.SCREEN_WINDOW_NORMAL,vtitle)
        findViewById<JZVideoPlayerStandard>(R.id.videoplayer)!!.onStateNormal()
        findViewById<JZVideoPlayerStandard>(R.id.videoplayer)!!.startVideo()
    }

    fun initMore() {
        Collections.shuffle(arrayList)
        findViewById<RecyclerView>(R.id.more_video)!!.layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.more_video)!!.adapter = ListAdapter(arrayList, this, false)
    }

    override fun onHolderClick(index: Int) {
        val o = arrayList.get(index)
        // Play Store links open in an external app instead of the player.
        if (o.contains("play.google.com")) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(arrayList[index])))
        } else {
            // Play first, because the position refers to the current order that the next line
            // reshuffles.
            playVideo(index)
            Collections.shuffle(arrayList)
            findViewById<RecyclerView>(R.id.more_video)!!.adapter.notifyDataSetChanged()

            ads.interstitial()
        }

    }
}
