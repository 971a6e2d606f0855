package com.torderex.dailyvice.net.kaltura.params.wrappers;

import com.torderex.dailyvice.net.kaltura.params.content.KalturaFilterPager;
import com.torderex.dailyvice.net.kaltura.params.content.KalturaMediaEntryFilter;

/**
 * This class represents the "mediaList" objects
 * <p/>
 */
public class MediaListParameters {
    /**
     * Used to specify follow-through which and how many items will get loaded
     */
    private KalturaFilterPager mFilterPager;

    /**
     * Used to specify filter preferences; category and order by
     */
    private KalturaMediaEntryFilter mMediaEntryFilter;

    /**
     * Both parts are created here, so the getters never return null and callers fill them in
     * place. With defaults, toString gives "1_30_0startDate_null_0_0".
     */
    public MediaListParameters() {
        mFilterPager = new KalturaFilterPager();
        mMediaEntryFilter = new KalturaMediaEntryFilter();
    }

    /*==========================
 * Getters
 *===========================*/
    public KalturaFilterPager getFilterPager() { return mFilterPager; }
    public KalturaMediaEntryFilter getMediaEntryFilter() { return mMediaEntryFilter; }

    /*==========================
     * Caching
     *===========================*/
    @Override
    public String toString() {
        return mFilterPager.toString() + "_" + mMediaEntryFilter.toString();
    }
}
