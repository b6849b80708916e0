/*
 * Shows a row of social icon buttons, one per SocialItem, and hands the tapped item to
 * onBtnSelected.
 */
package com.prinorel.core.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.norlazo.models.SocialItem
import com.prinorel.core.R
import com.prinorel.core.utils.getIconResFromType

class DrawerSocialBtnsAdapter(private val socialItems: List<SocialItem>
                              , val onBtnSelected: (SocialItem) -> Unit)
    : RecyclerView.Adapter<DrawerSocialBtnsAdapter.ViewHolder>() {
    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_social, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.view.findViewById<AppCompatImageView>(R.id.socialBtnImv)
            .apply {
                // The icon resource comes from the item's type through getIconResFromType.
                setImageResource(getIconResFromType(socialItems[position]))
                // Reads holder.adapterPosition when tapped instead of capturing position, so the
                // reported item matches the row's place in the list at tap time.
                setOnClickListener {
                    onBtnSelected(socialItems[holder.adapterPosition])
                }
            }
    }

    override fun getItemCount(): Int {
        return socialItems.size
    }
}
