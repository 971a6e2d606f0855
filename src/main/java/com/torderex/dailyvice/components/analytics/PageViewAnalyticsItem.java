/*
 * Holds the inputs of one page-view or share event; AnalyticsManager reads its package-private
 * fields directly in pageView and trackShareVia.
 */
package com.torderex.dailyvice.components.analytics;

public class PageViewAnalyticsItem {

    String app_section;
    String app_subsection;
    VideoAnalyticsItem videoAnalyticsItem;
    String shareVia;

    public PageViewAnalyticsItem(String app_section, String app_subsection, VideoAnalyticsItem videoAnalyticsItem, String shareVia) {
        this.app_section = app_section;
        this.app_subsection = app_subsection;
        this.videoAnalyticsItem = videoAnalyticsItem;
        this.shareVia = shareVia;
    }
}
