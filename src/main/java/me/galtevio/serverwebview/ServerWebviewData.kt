package me.galtevio.serverwebview

import android.content.Context
import android.content.SharedPreferences

/** The settings that ServerWebview fetched last, each stored as a string. */
internal fun settings(context: Context): SharedPreferences =
        context.getSharedPreferences("serverwebview", Context.MODE_PRIVATE)

class ServerWebviewData(context: Context) {
    private val prefs = settings(context)

    /** The stored value, or "" when there is none. */
    fun getString(key: String): String = prefs.getString(key, "") ?: ""

    val REVIEW get() = getString("REVIEW") == "true"
    val USE_STARTAPP get() = getString("USE_STARTAPP") == "true"
    val ADMOB_INT get() = getString("ADMOB_INT")
    val ADMOB_BAN1 get() = getString("ADMOB_BAN1")
    val STARTAPP get() = getString("STARTAPP")
}
