/*
 * Builds an alert dialog that cannot be cancelled and whose only content is an indeterminate
 * fading-circle spinner. create() returns it unshown, so callers must show and dismiss it
 * themselves.
 */
package me.galtevio.tvplayer

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.support.v7.app.AlertDialog
import android.widget.ProgressBar
import com.github.ybq.android.spinkit.style.FadingCircle

class LoadingDialog(private val c: Context) {

    fun create() :AlertDialog{
        val ab = AlertDialog.Builder(c)
        val progressBar = ProgressBar(c)
        progressBar.indeterminateDrawable = FadingCircle()
        ab.setView(progressBar)
        ab.setCancelable(false)
        val alert = ab.create()
        // A transparent window background hides the dialog frame, leaving only the spinner
        // visible.
        alert.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return alert
    }
}
