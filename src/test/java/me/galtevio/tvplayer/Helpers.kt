package me.galtevio.tvplayer

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.telephony.TelephonyManager
import android.view.View
import android.widget.TextView
import cn.jzvd.JZUtils
import cn.jzvd.JZVideoPlayerStandard
import me.galtevio.serverwebview.settings
import me.galtevio.tvplayer.adapter.ListAdapter
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Runs the main looper until what holds, while the app's background work goes on. */
fun waitFor(what: () -> Boolean) {
    repeat(1000) {
        shadowOf(Looper.getMainLooper()).idle()
        if (what()) return
        Thread.sleep(10)
    }
    throw AssertionError("timed out")
}

/** The rows of a list, each bound by the list's own adapter. */
fun rows(list: RecyclerView): List<ListAdapter.Holder> {
    val adapter = list.adapter as ListAdapter
    return (0 until adapter.itemCount).map { adapter.createViewHolder(list, 0).apply { adapter.bindViewHolder(this, it) } }
}

fun texts(list: RecyclerView) = rows(list).map { it.text.text.toString() }

/** Sets the SIM's country, which SplashActivity reads. */
fun simCountry(iso: String) = shadowOf(RuntimeEnvironment.getApplication()
        .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).setSimCountryIso(iso)

/** Stores settings as ServerWebview does after a fetch. */
fun store(vararg settings: Pair<String, String>) {
    val editor = settings(RuntimeEnvironment.getApplication()).edit()
    for ((key, value) in settings) editor.putString(key, value)
    editor.commit()
}

/** The message of the alert dialog shown last, when it has one. */
fun message() = (ShadowDialog.getLatestDialog() as? AlertDialog)
        ?.findViewById<TextView>(android.R.id.message)?.text?.toString()

/** Waits until the player plays, and gives its URL and title, or until a message shows, and gives null. */
fun waitForPlayer(player: Activity): List<String>? {
    val video = player.findViewById<JZVideoPlayerStandard>(R.id.videoplayer)!!
    waitFor { video.visibility == View.VISIBLE || message() != null }
    if (video.visibility != View.VISIBLE) return null
    return listOf(JZUtils.getCurrentFromDataSource(video.dataSourceObjects, video.currentUrlMapIndex).toString(),
            video.titleTextView.text.toString())
}
