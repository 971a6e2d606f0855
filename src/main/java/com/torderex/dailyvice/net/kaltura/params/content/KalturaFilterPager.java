package com.torderex.dailyvice.net.kaltura.params.content;

/**
 * Used to represent Kaltura's FilterPager object
 * <p/>
 */
public class KalturaFilterPager {
    /**
     * Page index - what page to fetch
     */
    private Integer mPageIndex = 1;

    /**
     * Page size - number of entries on each page
     */
    private Integer mPageSize = 30;
/*==========================
 * Getters
 *===========================*/
    public int getPageIndex() { return mPageIndex; }
    public int getPageSize() { return mPageSize; }
/*==========================
 * Setters
 *===========================*/
    public KalturaFilterPager setPageIndex(int pageIndex) {
        // Defaults are page 1 with 30 items. toString joins index and size for caching, so the
        // defaults give "1_30".
        mPageIndex = pageIndex;
        return this;
    }
    public KalturaFilterPager setPageSize(int pageSize) {
        mPageSize = pageSize;
        return this;
    }
/*==========================
 * Caching
 *===========================*/
    @Override
    public String toString() { return mPageIndex + "_" + mPageSize; }
}
