/*
 * Holds the query for metadata records: which object IDs, which object type (entry by default) and
 * which profile. Its toString doubles as a cache key, and it throws unless the IDs and the profile
 * have been set.
 */
package com.torderex.dailyvice.net.kaltura.params.content;

import com.torderex.dailyvice.net.kaltura.enums.KalturaMetadataObjectType;

import java.util.ArrayList;

/**
 * Used to represent Kaltura's MetadataFilter object
 * <p/>
 */
public class KalturaMetadataFilter {
    /**
     * Get metadata having these specified IDs
     */
    private ArrayList<String> mIdIn;

    /**
     * Get only metadata of these specified objects
     */
    private String mObjectTypeEqual = KalturaMetadataObjectType.ENTRY;

    /**
     * Get metadata associated with this metadata profile
     */
    private String mMetadataProfile = null;

/*==========================
 * Setters
 *===========================*/
    public KalturaMetadataFilter setIdsIn(ArrayList<String> idIn) {
        mIdIn = idIn;
        return this;
    }
    public KalturaMetadataFilter setObjectTypeEqual(String objectTypeEqual) {
        mObjectTypeEqual = objectTypeEqual;
        return this;
    }
    public KalturaMetadataFilter setMetadataProfile(String metadataProfile) {
        mMetadataProfile = metadataProfile;
        return this;
    }

/*==========================
 * Getters
 *===========================*/
    public String getIdsIn(String delimiter) {
        // An empty list is allowed and gives an empty string; only an unset list throws.
        if (mIdIn == null) {
            throw new IllegalStateException("IdsIn must be set");
        }
        String idsIn = "";
        int totalIds = mIdIn.size();
        int count = 0;

        // The delimiter goes between items only, so ids a, b, c with "_" give "a_b_c".
        for(String id : mIdIn) {
            idsIn += id;
            count++;
            if(count != totalIds) {
                idsIn += delimiter;
            }
        }

        return idsIn;
    }

    public String getObjectTypeEqual() { return mObjectTypeEqual; }
    public String getMetadataProfile() {
        if (mMetadataProfile == null) {
            throw new IllegalStateException("Metadata Profile must be set");
        }
        return mMetadataProfile;
    }
/*==========================
 * Caching
 *===========================*/
    @Override
    public String toString() {
        // For ids a and b this starts "a_b_", followed by the object type and the profile. It
        // throws through either getter if the IDs or the profile are unset.
        return getIdsIn("_") + "_" + getObjectTypeEqual() + "_" + getMetadataProfile();
    }
}
