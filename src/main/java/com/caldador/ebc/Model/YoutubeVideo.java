package com.caldador.ebc.Model;

import com.orm.SugarRecord;

/**
 * A video of a container. Saved with Sugar ORM as a favourite; videoID is the column VIDEO_ID.
 */
public class YoutubeVideo extends SugarRecord {
    private String videoID, title, duration, pubDate, thumbnails;

    public String getVideoID() {
        return videoID;
    }

    public String getTitle() {
        return title;
    }

    public String getDuration() {
        return duration;
    }

    public String getPubDate() {
        return pubDate;
    }

    public String getThumbnails() {
        return thumbnails;
    }
}
