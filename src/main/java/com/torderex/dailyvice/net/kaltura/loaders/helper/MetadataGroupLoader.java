/*
 * Attaches several kinds of custom metadata to a shared list of media entries by sending one
 * MetadataByIdsLoader request per added profile, each filtered by the same entry IDs. Callers
 * chain addProfile before load, because load only walks the profiles already added. Each
 * successful response is matched by objectId onto the entries, which are changed in place, and
 * marks its profile done in a shared map. After each response checkFinished runs: the outer
 * callback gets success with null content only once every profile is marked, and the first failure
 * is passed on once and leaves its profile unmarked.
 */
package com.torderex.dailyvice.net.kaltura.loaders.helper;

import android.content.Context;

import com.carrotcreative.cream.loaders.single.SingleLoaderCallback;
import com.torderex.dailyvice.net.kaltura.enums.ViceMetadataProfile;
import com.torderex.dailyvice.net.kaltura.loaders.content.MetadataByIdsLoader;
import com.torderex.dailyvice.net.kaltura.params.wrappers.MetadataParameters;
import com.torderex.dailyvice.net.kaltura.responses.base.KalturaMetadata;
import com.torderex.dailyvice.net.kaltura.responses.base.KalturaMetadataListResponse;
import com.torderex.dailyvice.net.kaltura.responses.content.KalturaMediaEntry;
import com.torderex.dailyvice.net.kaltura.responses.content.LanguageMetadata;
import com.torderex.dailyvice.net.kaltura.responses.content.ShowMetadata;
import com.torderex.dailyvice.net.kaltura.responses.content.WebMetadata;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class is for loading a group of metadata profiles
 * For a single profile, instead use {@link MetadataByIdsLoader}
 * <p/>
 */
public class MetadataGroupLoader {
    private SingleLoaderCallback mCallback;
    private Context mContext;
    /**
     * Current metadata profile keys (IDs)
     */
    private ArrayList<String> mMetadataProfiles;
    /**
     * Keys are metadata profile keys (IDs)
     * Values are booleans representing completion state
     */
    private HashMap<String, Boolean> mMetadataProfilesLoaded = new HashMap<>();
    /**
     * List of entry ID Strings
     */
    private ArrayList<String> mIds;
    private ArrayList<KalturaMediaEntry> mEntries;
    /**
     * Set by the first failure, so failures from the other profile requests are not reported
     * again.
     */
    private boolean mAlreadyFailed;

    public MetadataGroupLoader(ArrayList<KalturaMediaEntry> entries, Context context) {
        this.mEntries = entries;
        this.mContext = context;
        this.mMetadataProfiles = new ArrayList<>();
        this.mIds = new ArrayList<>();
        // The IDs are collected once here, and every profile request sends this same list.
        for (KalturaMediaEntry entry : entries) {
            this.mIds.add(entry.id);
        }
    }

    /**
     * Adding a profile twice queues two requests but keeps only one map key. Returns this so calls
     * can be chained.
     */
    public MetadataGroupLoader addProfile(String metadataProfile) {
        this.mMetadataProfiles.add(metadataProfile);
        mMetadataProfilesLoaded.put(metadataProfile, false);
        return this;
    }

    /**
     * The callback is stored before any request starts because each response reports through it.
     * With no profiles added, nothing is requested and the callback is never called.
     */
    public void load(SingleLoaderCallback cb) {
        this.mCallback = cb;
        /*
         * Go through each metadata profile and load it
         */
        for (String metadataProfile : mMetadataProfiles) {
            loadSingleMetadata(metadataProfile);
        }
    }

    private void loadSingleMetadata(final String metadataProfile) {
    /*
     * Get request parameters / properties
     */
        MetadataParameters params = new MetadataParameters();
        // Only the filter is filled in; the pager keeps its defaults of page 1 and size 30.
        params.getMetadataFilter()
                .setIdsIn(mIds)
                .setMetadataProfile(metadataProfile);
    /*
     * Call an execute the loader
     */
        MetadataByIdsLoader loader = new MetadataByIdsLoader(mContext);
        loader.loadSelf(params, new SingleLoaderCallback() {
            @Override
            public void success(Serializable content, boolean fromCache) {
                KalturaMetadataListResponse response = (KalturaMetadataListResponse) content;
                // A null objects array still counts as a completed profile.
                if (response.getObjects() != null) {
                /*
                 * Go through each metadata object for this metadata field
                 */
                    for (KalturaMetadata metadata : response.getObjects()) {
                    /*
                     * Match the metadata object to a media entry
                     */
                        for (KalturaMediaEntry entry : mEntries) {
                            // Entry ids are compared with equals, so each must be non-null. A
                            // record goes only to the first entry with a matching id.
                            if (entry.id.equals(metadata.objectId)) {
                                setMetadata(metadataProfile, entry, metadata);
                            /*
                              * Break this for to prevent unnecessary additional passes
                              */
                                break;
                            }
                        }
                    }
                }
                // Marked only on success, so a profile whose request failed stays false.
                mMetadataProfilesLoaded.put(metadataProfile, true);
            }

            @Override
            public void failure(Exception error) {
            /*
             * Prevent this method from getting fired many different times
             */
                if (!mAlreadyFailed) {
                    mAlreadyFailed = true;
                    mCallback.failure(error);
                }
            }

            @Override
            public void always() {
                // Each completed response rechecks whether all profiles are done.
                checkFinished();
            }
        });
    }

    /**
     * A profile other than the three known ones attaches nothing, but its request still marks it
     * loaded.
     */
    private void setMetadata(String metadataProfile, KalturaMediaEntry entry, KalturaMetadata metadata) {
    /*
     * Show
     */
        if (metadataProfile.equals(ViceMetadataProfile.SHOW_META)) {
            ShowMetadata showMetadata = new ShowMetadata(metadata);
            entry.setShowMetadata(showMetadata);
        }
    /*
     * Language
     */
        else if (metadataProfile.equals(ViceMetadataProfile.LANGUAGE_META)) {
            LanguageMetadata languageMetadata = new LanguageMetadata(metadata);
            entry.setLanguageMetadata(languageMetadata);
        }
    /*
     * Web Video Text
     */
        else if (metadataProfile.equals(ViceMetadataProfile.WEB_META)) {
            WebMetadata webMetadata = new WebMetadata(metadata);
            entry.setWebMetadata(webMetadata);
        }
    }

    /**
     * Returns at the first profile still false, so success fires only when every profile has
     * succeeded and never after any profile failed.
     */
    private void checkFinished() {
        for (String metadataProfile : mMetadataProfiles) {
            // Every listed profile got a key in addProfile, so the Boolean unboxed here is not
            // null.
            if (!mMetadataProfilesLoaded.get(metadataProfile))
                return;
        }
        mCallback.success(null, false);
    }
}
