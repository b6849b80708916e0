package com.norlazo.models

/**
 * Kind of a social item of the feed, named as the feed spells it.
 */
enum class SocialItemType {
    WEB_PAGE,
    SMS,
    EMAIL,
    PHONE_NUMBER
}
