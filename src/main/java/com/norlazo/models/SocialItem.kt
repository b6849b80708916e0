/*
 * Immutable record pairing a title and SocialItemType with moreInfo text; featuredSocialItem
 * defaults to false.
 */
package com.norlazo.models

data class SocialItem(val title:String, val type: SocialItemType, val moreInfo:String, val featuredSocialItem:Boolean = false)
