package me.galtevio.serverwebview

import android.app.Application
import android.util.Log

class SuperApplication : Application() {

    /**
     * Records an analytics event in the log; the analytics service behind it is not part of the app.
     */
    fun sendEvent(category: String, action: String, label: String) {
        Log.i("SuperApplication", "event $category: $action $label")
    }
}
