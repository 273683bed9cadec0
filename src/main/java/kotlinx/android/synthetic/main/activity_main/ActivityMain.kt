// The views of activity_main that MainActivity uses, written by hand: the compiler plugin that
// generates this package does not load into the Maven Kotlin compiler.
package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.widget.RelativeLayout
import me.galtevio.tvplayer.R

val Activity.rec: RecyclerView get() = findViewById(R.id.rec)!!
val Activity.banner: RelativeLayout get() = findViewById(R.id.banner)!!
val Activity.refresh: SwipeRefreshLayout get() = findViewById(R.id.refresh)!!
