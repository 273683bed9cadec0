/*
 * Shows a list of entry strings in a RecyclerView, inflating row_card when isGrid is true and
 * row_more otherwise. Each entry is parsed by VideoHelper into a thumbnail, which Picasso loads,
 * and a label. A tap on a row reports that item's position through HolderClick. isGrid is read
 * only in onCreateViewHolder, so changing it affects only holders created afterwards.
 */
package me.galtevio.tvplayer.adapter

import android.annotation.SuppressLint
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.squareup.picasso.Picasso
import me.galtevio.tvplayer.R
import me.galtevio.tvplayer.helper.VideoHelper

class ListAdapter(
        private val array: ArrayList<String>,
        private val onclick: HolderClick,
        var isGrid: Boolean)
    : RecyclerView.Adapter<ListAdapter.Holder>() {

    /**
     * Receives the adapter position of the tapped row, which is also the entry's index in array.
     */
    interface HolderClick {
        fun onHolderClick(index: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        var base =
                LayoutInflater.from(parent.context).inflate(R.layout.row_card, parent, false)
        if (!isGrid) {
            base = LayoutInflater.from(parent.context).inflate(R.layout.row_more, parent, false)
        }
        return Holder(base)
    }

    override fun getItemCount(): Int = array.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val o = array[position]
        holder.bind(o, onclick, position)
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The !! throws if the inflated layout lacks an id, so row_card and row_more must both
         * contain grid_img, row and grid_text.
         */
        private val img: ImageView = itemView.findViewById<ImageView>(R.id.grid_img)!!
        private val row: View = itemView.findViewById<View>(R.id.row)!!
        val text: TextView = itemView.findViewById<TextView>(R.id.grid_text)!!

        @SuppressLint("SetTextI18n")
        fun bind(url: String, click: HolderClick, pos: Int) {
            // For example, the entry "a|b" at position 2 leaves name empty, so the label reads
            // "3".
            val helper = VideoHelper(url)
            // Blank thumbnails skip the Picasso load: a pending load is cancelled and the
            // placeholder shows.
            if (helper.thumb.trim().isNotEmpty())
                Picasso.with(img.context)
                        .load(helper.thumb)
                        .placeholder(R.mipmap.icon)
                        .into(img)
            else {
                // A recycled holder may still have a load pending from an earlier entry, which
                // would otherwise replace the placeholder.
                Picasso.with(img.context).cancelRequest(img)
                img.setImageResource(R.mipmap.icon)
            }
            // Falls back to the 1-based position when the entry has no name
            text.text = if (helper.name.isEmpty()) "" + (pos + 1) else helper.name
            // The listener captures pos at bind time and is replaced each time the holder is bound
            // again.
            row.setOnClickListener { click.onHolderClick(pos) }
        }
    }
}
