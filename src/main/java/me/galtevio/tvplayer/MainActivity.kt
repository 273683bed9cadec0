/*
 * Lists the non-blank lines of the "menu" string from ServerWebviewData. A tapped entry opens
 * either a store URL or PlayerActivity. Taps, pull-to-refresh and back presses each call for an
 * interstitial. Refreshing shuffles the entries. Back asks whether the user likes the app and then
 * finishes.
 */
package me.galtevio.tvplayer

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.google.android.gms.ads.AdSize
import kotlinx.android.synthetic.main.activity_main.*
import me.galtevio.serverwebview.ServerWebviewData
import me.galtevio.serverwebview.SuperApplication
import me.galtevio.tvplayer.adapter.ListAdapter
import me.galtevio.tvplayer.helper.AdUtils
import java.util.Collections

class MainActivity : AppCompatActivity(), ListAdapter.HolderClick {

    /**
     * Entries in display order. A tap passes this whole list to PlayerActivity along with the
     * tapped index.
     */
    private val arrayList = ArrayList<String>()
    private lateinit var adapter: ListAdapter
    lateinit var app: SuperApplication
    lateinit var data: ServerWebviewData
    private lateinit var ads:AdUtils
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.ads = AdUtils(this)
        data = ServerWebviewData(this)
        app = application as SuperApplication
        // Startapp setup gets the saved state before the layout is inflated.
        if (data.USE_STARTAPP) {
            ads.startapp(savedInstanceState)
        }
        setContentView(R.layout.activity_main)

        // This must run after data is assigned, because createGrid reads the menu from it.
        createGrid()
        adapter = ListAdapter(arrayList, this, false)
        rec.layoutManager = LinearLayoutManager(this)
        rec.hasFixedSize()
        rec.adapter = adapter

        ads.banner(banner as ViewGroup,AdSize.SMART_BANNER)

        refresh.setOnRefreshListener {
            ads.interstitial()
            // Shuffling changes which entry each later tap index points to.
            Collections.shuffle(arrayList)
            rec.adapter.notifyDataSetChanged()
            refresh.isRefreshing = false
        }
    }

    private fun createGrid() {
        this.arrayList.clear()
        val d = data.getString("menu")
        // If the menu is empty or REVIEW is set, the list stays empty.
        if (d.isNotEmpty() && !ServerWebviewData(this).REVIEW ) {
            // For example, "a\n  b \n\n" yields ["a", "b"].
            val dd = d.split("\n")
            for (i in dd) {
                if (i.trim().isNotEmpty()) {
                    this.arrayList.add(i.trim())
                }
            }
        }

    }


    override fun onHolderClick(index: Int) {
        // An index past the end does nothing.
        if (index >= arrayList.size) {
            return
        }

        // Store links open externally and send no videoclick event.
        if (arrayList[index].contains("play.google.com")) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(arrayList[index])))
            return
        }
        val intent = Intent(this, PlayerActivity::class.java)
        intent.putExtra("index", index)
        intent.putStringArrayListExtra("list", arrayList)
        startActivity(intent)
        ads.interstitial()
        app.sendEvent("videoclick", arrayList[index], "")

    }

    /**
     * The super call is skipped, so the activity only ends through the dialog.
     */
    override fun onBackPressed() {
        ads.interstitial()
        quit()
    }

    private fun quit() {
        val alertbox = AlertDialog.Builder(this)
        alertbox.setMessage("Like this App?")
        // YES opens this app's store page and then finishes. NO just finishes. Dismissing the
        // dialog leaves the activity open.
        alertbox.setPositiveButton("YES") { di, i ->
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=${packageName}")))
            finish()
        }


        alertbox.setNegativeButton("NO") { di, i ->
            finish()
        }
        alertbox.show()
    }
}
