/*
 * Shows Bible verses as cards, each with a title, body text, an optional image and a share button.
 * Rows are tinted with the app's primary color once, when created. Binding fills the text with
 * HTML stripped and loads the image with Picasso. The share button learns which verse it belongs
 * to from the position put in its tag during binding, and passes that verse to clickedListener.
 */
package com.prinorel.core.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.norlazo.utils.AppColorHelper
import com.prinorel.core.R
import com.prinorel.core.network.responses.bible_verse.Verse
import com.prinorel.core.utils.stripHtml
import com.squareup.picasso.Picasso

class BibleVerseAdapter(private val context: Context?
                        , private val verses: List<Verse>?
                        , private val itemHeight: Int = 0)
    : RecyclerView.Adapter<BibleVerseAdapter.ViewHolder>() {

    /**
     * Set by the owner to receive share-button taps; while it is null, taps do nothing.
     */
    var clickedListener: VerseClickedListener? = null

    class ViewHolder(val view: View): RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val viewHolder = ViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.bible_verse_list_item, parent, false))
        viewHolder.view.findViewById<TextView>(R.id.verse_title_tv).setTextColor(AppColorHelper.getPrimaryColor())
        viewHolder.view.findViewById<CardView>(R.id.verse_crd_v).setCardBackgroundColor(
            AppColorHelper.getPrimaryColor())
        /**
         * An itemHeight of 0, the default, keeps the image height from the layout; any other
         * value, such as 300, becomes the image height in pixels.
         */
        viewHolder.view.findViewById<ImageView>(R.id.verse_image_v)
            .layoutParams?.height = if(itemHeight == 0) viewHolder.view.findViewById<ImageView>(R.id.verse_image_v).layoutParams.height else itemHeight
        /**
         * Made once per row and kept across rebinds, so it looks the verse up through the tag
         * rather than a captured position.
         */
        viewHolder.view.findViewById<ImageView>(R.id.verse_share_imv).setOnClickListener{
            clickedListener?.onClicked(verses?.get(it.tag as Int))
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Refreshed on every bind so the share listener reads the position this row now shows.
        holder.view.findViewById<ImageView>(R.id.verse_share_imv).tag = position
        verses?.get(position)?.run {
            holder.view.findViewById<TextView>(R.id.verse_title_tv).text = stripHtml(title)
            holder.view.findViewById<TextView>(R.id.verse_content_tv).text = stripHtml(content)
            // Picasso is called only when both image and its src are non-null.
            image?.run{
                src?.run {
                    Picasso
                        .with(context)
                        .load(this)
                        .fit()
                        .into(holder.view.findViewById<ImageView>(R.id.verse_image_v))
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return verses?.size ?: 0
    }

    interface VerseClickedListener {
        fun onClicked(verse: Verse?)
    }

}
