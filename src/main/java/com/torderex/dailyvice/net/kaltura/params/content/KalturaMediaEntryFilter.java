package com.torderex.dailyvice.net.kaltura.params.content;

import com.torderex.dailyvice.net.kaltura.enums.KalturaMediaEntryOrderBy;

import java.util.ArrayList;

/**
 * Used to represent Kaltura's MediaEntryFilter object
 * <p/>
 */
public class KalturaMediaEntryFilter {
    /**
     * Order the media entries by field
     */
    private String mOrderBy = KalturaMediaEntryOrderBy.START_DATE_DESC;

    /**
     * Category name or similar to filter on
     */
    private String mCategory = null;

    /**
     * Filter videos with publishing date less than or equal than
     */
    private long mEpochLessThanOrEqual;

    /**
     * Filter videos with publishing date greater than or equal than
     */
    private long mEpochGreaterThanOrEqual;

    /**
     * Get only videos from certain partner IDs
     */
    private ArrayList<String> mPartnerIds = new ArrayList<>();

/*==========================
 * Getters
 *===========================*/
    public String getOrderBy() { return mOrderBy; }
    public String getCategory() { return mCategory; }
    public long getEpochLessThanOrEqual() { return mEpochLessThanOrEqual; }
    public long getEpochGreaterThanOrEqual() { return mEpochGreaterThanOrEqual; }
    /**
     * Joins the partner IDs without a trailing delimiter. For example, ["1","2"] with "_" gives
     * "1_2", and an empty list gives "".
     */
    public String getPartnerIds(String delimiter) {
        String partnerIDs = "";

        int totalIds = mPartnerIds.size();
        int count = 0;

        for(String id : mPartnerIds) {
            partnerIDs += id;
            count++;
            if(count != totalIds) {
                partnerIDs += delimiter;
            }
        }

        return partnerIDs;
    }
/*==========================
 * Setters
 *===========================*/
    public KalturaMediaEntryFilter setOrderBy(String orderBy) {
        mOrderBy = orderBy;
        return this;
    }
    public KalturaMediaEntryFilter setCategory(String category) {
        mCategory = category;
        return this;
    }
    /**
     * The list is stored as passed, so later changes by the caller show up in getPartnerIds and
     * toString.
     */
    public KalturaMediaEntryFilter setPartnerIds(ArrayList<String> partnerIds) {
        mPartnerIds = partnerIds;
        return this;
    }
    public KalturaMediaEntryFilter setEpochLessThanOrEqual(long epochLessThanOrEqual) {
        mEpochLessThanOrEqual = epochLessThanOrEqual;
        return this;
    }
    public KalturaMediaEntryFilter setEpochGreaterThanOrEqual(long epochGreaterThanOrEqual) {
        mEpochGreaterThanOrEqual = epochGreaterThanOrEqual;
        return this;
    }
/*==========================
 * Caching
 *===========================*/
    @Override
    public String toString() {
        // Order signs are mapped to digits for the cache key, so "-startDate" becomes "0startDate"
        // and "+name" becomes "1name".
        String orderBy = getOrderBy().replaceAll("\\+", "1").replaceAll("\\-", "0");
        // A null category appears as "null". With defaults the key is "0startDate_null_0_0".
        String toReturn = orderBy + "_" + getCategory() + "_" + getEpochLessThanOrEqual() + "_" + getEpochGreaterThanOrEqual();
        // Partner IDs are appended only when present, so an empty list adds no trailing "_".
        if (!getPartnerIds("_").equals(""))
            toReturn += "_" + getPartnerIds("_");

        return toReturn;
    }
}
