package com.norlazo.models.menuItems

/**
 * Base of every menu entry of the feed; MenuItemDeserialiser picks the subclass by pageType.
 */
abstract class MenuItemModel {
    abstract val title: String
    abstract val pageType: PageType
    abstract val iconKey: String
}
