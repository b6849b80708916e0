/*
 * Plain data holder, not a MenuItemModel: three optional URLs and a name-request flag.
 */
package com.norlazo.models.menuItems

data class ShoutOutInfoModel(
    val imageURL: String?,
    val uploadURL: String?,
    val shoutOutAudioURL: String?,
    val requestUserName: Boolean,
)
