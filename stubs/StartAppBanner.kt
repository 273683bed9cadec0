// Stand-in for StartApp's banner (com.startapp.android.publish.ads.banner), which is not served: a
// plain view with no ad.
package com.startapp.android.publish.ads.banner

import android.content.Context
import android.view.View

class Banner(context: Context) : View(context)
