/*
 * Loads one page of media entries for a category within an epoch range, using the session from
 * KalturaLoader. Results, good or failed, are routed through the cache strategy, which decides
 * caching and calls the callback.
 */
package com.torderex.dailyvice.net.kaltura.loaders.content;

import android.content.Context;

import com.carrotcreative.cream.loaders.single.SingleLoaderCallback;
import com.torderex.dailyvice.net.kaltura.Kaltura;
import com.torderex.dailyvice.net.kaltura.loaders.base.KalturaLoader;
import com.torderex.dailyvice.net.kaltura.params.wrappers.MediaListParameters;
import com.torderex.dailyvice.net.kaltura.responses.base.KalturaMediaListResponse;
import com.torderex.dailyvice.net.kaltura.responses.content.KalturaMediaEntry;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * A loader for returning a list of MediaEntry objects from a category
 */
public class MediaListByCategoryLoader extends KalturaLoader<MediaListParameters> {

    public MediaListByCategoryLoader(Context context) {
        super(context);
    }

    @Override
    protected String getFileExtension() {
        // Keeps category list caches apart from the id list and metadata caches in the shared
        // Kaltura directory.
        return "medialist.category";
    }

    @Override
    public boolean shouldCache(MediaListParameters mediaListParameters) {
        // Every parameter set is cached, whatever its category or page.
        return true;
    }

    @Override
    protected void loadFromSource(
            final MediaListParameters params, final SingleLoaderCallback cb) {

        // Throws IllegalStateException before any network call, so the callback gets neither
        // failure nor always for bad params.
        testValidParams(params);

        // Inside the anonymous Callback, this would be the Callback, so the loader is captured for
        // the cache strategy.
        final MediaListByCategoryLoader loader = this;

        // Argument order must match the API method: session, page index, page size, order, upper
        // epoch, lower epoch, category.
        Kaltura.api().mediaListByCategory(mKalturaSession,
                params.getFilterPager().getPageIndex(),
                params.getFilterPager().getPageSize(),
                params.getMediaEntryFilter().getOrderBy(),
                params.getMediaEntryFilter().getEpochLessThanOrEqual(),
                params.getMediaEntryFilter().getEpochGreaterThanOrEqual(),
                params.getMediaEntryFilter().getCategory(),
                new Callback<KalturaMediaListResponse<KalturaMediaEntry>>() {

            @Override
            public void success(KalturaMediaListResponse<KalturaMediaEntry> kalturaMediaEntryList, Response response) {
                // The strategy, not this loader, stores the response and passes it on to cb.
                mCacheStrategy.handleSourceSuccess(params, kalturaMediaEntryList, loader, cb);
            }

            @Override
            public void failure(RetrofitError error) {
                mCacheStrategy.handleSourceFailure(params, error, loader, cb);
            }

        });

    }

    private void testValidParams(MediaListParameters params) {

        // A null category fails, because the request is filtered by category.
        if (params.getMediaEntryFilter().getCategory() == null)
            throw new IllegalStateException("MediaEntryFilter Requires a category");

        // A zero upper epoch counts as unset and fails; a zero lower epoch passes, so only the
        // upper bound is required.
        if (params.getMediaEntryFilter().getEpochLessThanOrEqual() == 0)
            throw new IllegalStateException("MediaEntryFilter Requires an EpochLessThanOrEqual");

    }

}
