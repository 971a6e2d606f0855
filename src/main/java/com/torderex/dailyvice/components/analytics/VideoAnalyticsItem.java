/*
 * Carries a video's name, ID, category IDs and vertical name, which
 * AnalyticsManager.videoProperties turns into event properties.
 */
package com.torderex.dailyvice.components.analytics;

public class VideoAnalyticsItem {
    public String name;
    public String id;
    /**
     * One string of category IDs, searched by substring rather than split.
     */
    public String categoriesIds;
    public String verticleName;

    public VideoAnalyticsItem(String name, String id, String categories, String verticleName) {
        this.name = name;
        this.id = id;
        this.categoriesIds = categories;
        this.verticleName = verticleName;
    }

}
