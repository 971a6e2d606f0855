package com.torderex.dailyvice.net.kaltura.loaders;

import android.content.Context;

import com.carrotcreative.cream.loaders.single.SingleLoaderCallback;
import com.torderex.dailyvice.net.kaltura.enums.ViceLocaleCategory;
import com.torderex.dailyvice.net.kaltura.enums.ViceMetadataProfile;
import com.torderex.dailyvice.net.kaltura.loaders.content.MediaListByCategoryLoader;
import com.torderex.dailyvice.net.kaltura.loaders.content.MediaListByIdsLoader;
import com.torderex.dailyvice.net.kaltura.loaders.helper.MetadataGroupLoader;
import com.torderex.dailyvice.net.kaltura.params.wrappers.MediaListParameters;
import com.torderex.dailyvice.net.kaltura.responses.base.KalturaMediaListResponse;
import com.torderex.dailyvice.net.kaltura.responses.content.KalturaMediaEntry;
import com.torderex.dailyvice.util.LocaleUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A convenience class for loading common sequences of related Kaltura content using
 * specific loaders.
 */
public class KalturaLoaderManager {

    /**
     * Page sizes per list: an archive page holds up to 7 entries, today's list up to 5, and the
     * promo list at most one.
     */
    public static final int ARCHIVE_PAGE_SIZE = 7;
    public static final int TODAY_PAGE_SIZE = 5;
    public static final int PROMO_PAGE_SIZE = 1;

    /**
     * Loads videos from the Archives
     * @param pageIndex
     * @param epochLessThanOrEqual
     * @param epochGreaterThanOrEqual
     * @param context
     * @param cb
     */
    public static void loadArchiveExclusiveVideosList(
            int pageIndex, long epochLessThanOrEqual, long epochGreaterThanOrEqual,
            Context context, SingleLoaderCallback cb) {
        String categoryID = getKalturaPrimaryLocaleCategory();
        // Archives use the same primary category as today's list. Only the page index and the
        // epoch window tell the two requests apart.
        loadCategoryList(pageIndex, ARCHIVE_PAGE_SIZE, epochLessThanOrEqual, epochGreaterThanOrEqual, categoryID, context, cb);
    }

    /**
     * Loads Exclusive videos for today's ID
     * @param epochLessThanOrEqual
     * @param epochGreaterThanOrEqual
     * @param context
     * @param cb
     */
    public static void loadTodayExclusiveVideosList(
            long epochLessThanOrEqual, long epochGreaterThanOrEqual,
            Context context, SingleLoaderCallback cb) {
        String categoryID = getKalturaPrimaryLocaleCategory();
        // This list is always page 1, so it is the first 5 entries in the given epoch window.
        loadCategoryList(1, TODAY_PAGE_SIZE, epochLessThanOrEqual, epochGreaterThanOrEqual, categoryID, context, cb);
    }

    /**
     * Loads a Promo video if one exists
     * @param epochLessThanOrEqual
     * @param epochGreaterThanOrEqual
     * @param context
     * @param cb
     */
    public static void loadPromoVideosList(
            long epochLessThanOrEqual, long epochGreaterThanOrEqual,
            Context context, SingleLoaderCallback cb) {
        String categoryID = getKalturaPromoLocaleCategory();
        // Page 1 with a page size of 1 returns at most one promo entry. The list is empty when
        // none falls in the window.
        loadCategoryList(1, PROMO_PAGE_SIZE, epochLessThanOrEqual, epochGreaterThanOrEqual, categoryID, context, cb);
    }

    /**
     * Loads related videos of a given video
     * @param activeEntry
     * @param context
     * @param cb
     */
    public static void loadRelatedVideos(
            KalturaMediaEntry activeEntry, Context context, SingleLoaderCallback cb) {

        ArrayList<String> related = activeEntry.getRelatedVideos();

        // Only a non-empty id list goes to the network. An empty one is answered locally below.
        if (related.size() != 0) {

            MediaListParameters relatedParams = new MediaListParameters();
            // The related ids are carried as partner ids. MediaListByIdsLoader sends them joined
            // with commas.
            relatedParams.getMediaEntryFilter().setPartnerIds(related);

            loadAndOrderRelatedVideos(context, relatedParams, related, cb);

        } else {

            //If there are no related videos, just return nothing
            KalturaMediaListResponse<KalturaMediaEntry> mediaEntries = new KalturaMediaListResponse<>();
            // An empty array rather than null keeps getMediaEntryList working, since it yields an
            // empty list here.
            mediaEntries.objects = new KalturaMediaEntry[0];
            // Callers get success and then always, as with a real load. fromCache is false because
            // nothing was loaded.
            cb.success(mediaEntries, false);
            cb.always();

        }

    }

    /**
     * Load Metadata for a given MediaEntryList
     * @param mediaEntries
     * @param context
     * @param cb
     */
    public static void loadMetadataForMediaEntries(ArrayList<KalturaMediaEntry> mediaEntries, Context context, final SingleLoaderCallback cb) {

        //Metadata profile ids
        MetadataGroupLoader metadataGroupLoader = new MetadataGroupLoader(mediaEntries, context)
                .addProfile(ViceMetadataProfile.SHOW_META)
                .addProfile(ViceMetadataProfile.LANGUAGE_META)
                .addProfile(ViceMetadataProfile.WEB_META);

        // Failure and always are forwarded unchanged. Only the success content is replaced.
        metadataGroupLoader.load(new SingleLoaderCallback() {
            @Override
            public void success(Serializable content, boolean fromCache) {
                //The success result carries no content
                cb.success(null, fromCache);
            }

            @Override
            public void failure(Exception e) {
                cb.failure(e);
            }

            @Override
            public void always() {
                cb.always();
            }
        });

    }

    /**
     * Typesafe quick conversion of a Serializable containing a MediaEntry list
     */
    public static ArrayList<KalturaMediaEntry> getMediaEntryList(Serializable serializable) {

        // This is an unchecked cast. A non-KalturaMediaListResponse throws ClassCastException, and
        // the generic type is not checked at runtime.
        KalturaMediaListResponse<KalturaMediaEntry> mediaEntries = (KalturaMediaListResponse<KalturaMediaEntry>) serializable;
        List<KalturaMediaEntry> mediaEntryList = Arrays.asList(mediaEntries.getObjects());
        // The result is copied because Arrays.asList is fixed-size and backed by the array.
        // Callers may add to or remove from the copy.
        return new ArrayList<>(mediaEntryList);

    }

    /**
     * Loads related videos and returns them in the order specified by the ids parameter
     */
    private static void loadAndOrderRelatedVideos(Context context, MediaListParameters params, final ArrayList<String> ids, final SingleLoaderCallback cb) {

        MediaListByIdsLoader mediaListByIdsLoader = new MediaListByIdsLoader(context);
        mediaListByIdsLoader.loadSelf(params, new SingleLoaderCallback() {
            @Override
            public void success(Serializable content, boolean fromCache) {

                KalturaMediaListResponse<KalturaMediaEntry> mediaListResponse = (KalturaMediaListResponse<KalturaMediaEntry>) content;

                // Slots fill in the order of ids. Ids with no matching entry are skipped, so
                // matches stay contiguous from index 0.
                KalturaMediaEntry[] orderedObjects = new KalturaMediaEntry[mediaListResponse.getObjects().length];
                KalturaMediaEntry[] unorderedObjects = mediaListResponse.getObjects();

                int loc = 0;
                // Example: ids [b, a] and a response of [a, b] give [b, a].
                for (String id : ids) {
                    for (KalturaMediaEntry entry : unorderedObjects) {
                        if (entry.id.equals(id)) {
                            orderedObjects[loc] = entry;
                            loc++;
                            // Only the first entry with a matching id is taken for each id.
                            break;
                        }
                    }
                }

                // The reordered array is written back into the same response, so the content
                // passed on below is the ordered one.
                mediaListResponse.setObjects(orderedObjects);

                cb.success(content, fromCache);
            }

            @Override
            public void failure(Exception e) {
                cb.failure(e);
            }

            @Override
            public void always() {
                cb.always();
            }
        });

    }

    /**
     * Just a helper to load a standard category list of MediaEntries from Kaltura using a category
     */
    private static void loadCategoryList(int pageIndex, int pageSize, long epochLessThanOrEqual,
                                          long epochGreaterThanOrEqual, String categoryID,
                                          Context context, final SingleLoaderCallback cb) {

        MediaListParameters params = new MediaListParameters();

        // MediaListByCategoryLoader throws IllegalStateException if the category is null or
        // epochLessThanOrEqual is 0.
        params.getMediaEntryFilter()
                .setCategory(categoryID)
                .setEpochLessThanOrEqual(epochLessThanOrEqual)
                .setEpochGreaterThanOrEqual(epochGreaterThanOrEqual);

        // Callers in this class pass 1 for the first page.
        params.getFilterPager()
                .setPageIndex(pageIndex)
                .setPageSize(pageSize);

        MediaListByCategoryLoader mediaListByCategoryLoader = new MediaListByCategoryLoader(context);
        mediaListByCategoryLoader.loadSelf(params, cb);

    }

    /**
     * A helper for getting the correct Kaltura Category identifiers for the primary MediaListByCategory calls
     */
    private static String getKalturaPrimaryLocaleCategory() {

        String supportedLocale = LocaleUtil.getActiveSupportedLocale();

        String categoryID;

        // "fr" has its own category. "en" and any other supported locale fall back to the default
        // category.
        switch (supportedLocale) {
            case LocaleUtil.FRENCH: categoryID = ViceLocaleCategory.DAILY_VICE_PRIMARY_FRENCH; break;
            case LocaleUtil.ENGLISH:
            default: categoryID = ViceLocaleCategory.DAILY_VICE_PRIMARY_ENGLISH; break;
        }

        return categoryID;

    }

    /**
     * A helper for getting the correct Kaltura Category identifiers for the promo MediaListByCategory calls
     */
    private static String getKalturaPromoLocaleCategory() {

        String supportedLocale = LocaleUtil.getActiveSupportedLocale();

        String categoryID;

        // This uses the same locale fallback as the primary categories, with promo category ids.
        switch (supportedLocale) {
            case LocaleUtil.FRENCH: categoryID = ViceLocaleCategory.DAILY_VICE_PROMO_FRENCH; break;
            case LocaleUtil.ENGLISH:
            default: categoryID = ViceLocaleCategory.DAILY_VICE_PROMO_ENGLISH; break;
        }

        return categoryID;

    }

}
