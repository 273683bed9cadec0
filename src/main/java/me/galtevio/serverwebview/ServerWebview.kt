package me.galtevio.serverwebview

import android.app.Activity
import android.content.Intent
import android.util.Log
import org.json.JSONObject
import java.net.URL
import kotlin.concurrent.thread

/**
 * Fetches the settings, a JSON object, from url off the main thread and stores each member as a
 * string; then starts next and finishes the activity. When the fetch fails, the settings stored
 * last time stay.
 */
class ServerWebview(activity: Activity, url: String, next: Class<*>) {
    init {
        thread {
            try {
                val json = JSONObject(URL(url).readText())
                val editor = settings(activity).edit()
                for (key in json.keys()) {
                    editor.putString(key, json.get(key).toString())
                }
                editor.commit()
            } catch (e: Exception) {
                Log.w("ServerWebview", "settings not loaded from $url", e)
            }
            activity.runOnUiThread {
                activity.startActivity(Intent(activity, next))
                activity.finish()
            }
        }
    }
}
