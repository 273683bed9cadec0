// Stand-in for the OneSignal push SDK (com.onesignal), which is not served: it logs what it is
// asked and receives no notification.
package com.onesignal

import android.content.Context
import android.util.Log

object OneSignal {
    enum class OSInFocusDisplayOption { Notification }

    class Builder {
        fun inFocusDisplaying(option: OSInFocusDisplayOption) = this
        fun unsubscribeWhenNotificationsAreDisabled(unsubscribe: Boolean) = this
        fun init() {
            Log.i("OneSignal", "started")
        }
    }

    fun startInit(context: Context) = Builder()

    fun sendTag(key: String, value: String) {
        Log.i("OneSignal", "tag $key=$value")
    }
}
