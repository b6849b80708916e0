/*
 * Gives each page kind a fixed integer id, unique from 0 to 20, so an integer can be turned back
 * into its type.
 */
package com.norlazo.models.menuItems

enum class PageType(val id:Int){

    PLAYER(0),
    RECENT_SONGS(1),
    STATIONS(2),
    ONDEMAND(3),

    SHOUTOUT(4),

    ALARM(5),

    FEATURED_WEB_PAGE(6),
    EXTERNAL_WEB_PAGE(7),
    WEB_PAGE(8),
    SOCIAL(9),
    NOTICES(10),

    SLEEP_TIMER(11),

    BIBLE_VERSE(12),

    DEVELOPER(13),
    MORE(14),
    CASSETTE_PAGE(15),
    CONTACT(16),
    SMS(17),
    EXPANDABLE_MENU(18),
    CUSTOM(19),

    // Fallback for ids that match no other type
    UNKNOWN(20);

    companion object {
        /**
         * Scans every value in turn; an unmatched id such as -1 or 21 yields UNKNOWN rather than
         * null or an exception.
         */
        fun getById(id:Int):PageType{
            for(pageType in values()){
                if(pageType.id == id){
                    return pageType
                }
            }
            return UNKNOWN
        }
    }
}
