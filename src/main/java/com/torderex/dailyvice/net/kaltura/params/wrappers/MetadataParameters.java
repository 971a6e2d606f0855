/*
 * Pairs a pager with a metadata filter. Both are created in the constructor, so the getters never
 * return null and MetadataGroupLoader fills the filter in place.
 */
package com.torderex.dailyvice.net.kaltura.params.wrappers;

import com.torderex.dailyvice.net.kaltura.params.content.KalturaFilterPager;
import com.torderex.dailyvice.net.kaltura.params.content.KalturaMetadataFilter;

public class MetadataParameters {
    /**
     * Used to specify follow-through which and how many items will get loaded
     */
    private KalturaFilterPager mFilterPager;

    private KalturaMetadataFilter mMetadataFilter;

    public MetadataParameters() {
        mFilterPager = new KalturaFilterPager();
        mMetadataFilter = new KalturaMetadataFilter();
    }

    /*==========================
 * Getters
 *===========================*/
    public KalturaFilterPager getFilterPager() { return mFilterPager; }
    public KalturaMetadataFilter getMetadataFilter() { return mMetadataFilter; }

    /*==========================
     * Caching
     *===========================*/
    @Override
    public String toString() {
        // With the default pager the key starts "1_30_", followed by the filter's key, so it
        // throws whenever the filter's IDs or profile are unset.
        return mFilterPager.toString() + "_" + mMetadataFilter.toString();
    }
}
