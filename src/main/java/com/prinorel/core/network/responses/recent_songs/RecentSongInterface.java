package com.prinorel.core.network.responses.recent_songs;

/**
 * One played song as any recent-songs feed format gives it. Written as getters so Kotlin callers
 * read title, artist and thumbnailUrl as properties.
 */
public interface RecentSongInterface {
    String getTitle();

    String getArtist();

    /**
     * Shown implementations hand this text on as the feed sends it, without parsing it into a
     * date.
     */
    String getTimeStamp();

    boolean hasThumbUrl();

    String getThumbnailUrl();
}
