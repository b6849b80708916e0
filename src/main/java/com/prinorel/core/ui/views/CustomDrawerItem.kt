/*
 * Drawer item whose background image is fetched by Picasso, with the item itself acting as the
 * Picasso Target. withBackgroundImageUrl stores a weak context and starts the load. onBitmapLoaded
 * wraps the bitmap and sets it on the image view bound most recently. bindView applies any
 * drawable already loaded, so the image ends up shown whether binding or loading finishes first.
 */
package com.prinorel.core.ui.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

import androidx.appcompat.widget.AppCompatImageView

import com.mikepenz.materialdrawer.model.AbstractBadgeableDrawerItem
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem
import com.prinorel.core.R
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

import java.lang.ref.WeakReference

class CustomDrawerItem : PrimaryDrawerItem(), Target {

    private var backgroundDrawable: BitmapDrawable? = null
    private var imv : AppCompatImageView? = null
    /**
     * Held weakly. If the context is collected before the bitmap arrives, the bitmap is dropped.
     */
    private var context: WeakReference<Context>? = null

    override fun bindView(holder: AbstractBadgeableDrawerItem.ViewHolder, payloads: MutableList<Any>) {
        super.bindView(holder, payloads)
        holder.itemView.setPadding(0, 0, 0, 0)

        // Set background
        imv = holder.itemView.findViewById(R.id.background_container)
        // Before a bitmap arrives this is null, which leaves the background empty.
        imv?.setImageDrawable(backgroundDrawable)
    }

    override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
        // When withBackgroundImageUrl was never called, the context is null and the loaded bitmap
        // is ignored.
        context?.let {
            it.get()?.let { ctx ->
                backgroundDrawable = BitmapDrawable(ctx.resources, bitmap)
                imv?.setImageDrawable(backgroundDrawable)

            }
        }
    }

    /**
     * A failed load leaves the background unset.
     */
    override fun onBitmapFailed(errorDrawable: Drawable?) {}
    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}

    override val layoutRes: Int get() {
        return R.layout.drawer_item_feature
    }

    /**
     * This view type id keeps this item's layout apart from other drawer item types.
     */
    override val type: Int get() {
        return R.id.material_drawer_item_custom_url_item
    }

    fun withBackgroundImageUrl(context: Context, backgroundUrl: String?): CustomDrawerItem {
        this.context = WeakReference(context)
        Picasso.with(context).load(backgroundUrl).into(this)
        return this
    }
}
