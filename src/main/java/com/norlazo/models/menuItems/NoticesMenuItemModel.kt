/*
 * Menu item adding optional extra info kept as a raw, unparsed JSON object.
 */
package com.norlazo.models.menuItems

import org.json.JSONObject

data class NoticesMenuItemModel(
    override val title:String,
    override val pageType: PageType,
    override val iconKey:String,
    val moreInfo:JSONObject?
): MenuItemModel()
