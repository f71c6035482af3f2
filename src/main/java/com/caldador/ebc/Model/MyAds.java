/*
 * House ad record that MyAdsManager.getAds reads from my_ads/<unit>. Its field names match the
 * database keys, which is why link_url and the nested gallery object with thumbnail_url are
 * snake_case.
 */
package com.caldador.ebc.Model;

/**
 * A house ad, read from my_ads/<unit>. Type "0" installs, "1" opens a web view, "2" does nothing.
 */
public class MyAds {
    private String id, title, description, type, link_url;
    private Gallery gallery;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getType() {
        return type;
    }

    public String getLink_url() {
        return link_url;
    }

    public Gallery getGallery() {
        return gallery;
    }

    public static class Gallery {
        private String thumbnail_url;

        public String getThumbnail_url() {
            return thumbnail_url;
        }
    }

    /**
     * Callback for getAds. Per request either onAdLoaded gets a non-null ad, or onFailed gets a
     * message when the node is missing or the read is cancelled.
     */
    public interface MyAdsListener {
        void onAdLoaded(MyAds ads);

        void onFailed(String message);
    }
}
