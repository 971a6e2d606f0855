/*
 * Loads media entries by a list of partner ids, using the session from KalturaLoader. Unlike the
 * category loader, it does not validate parameters. Callers that need the ids' order, such as
 * loadAndOrderRelatedVideos, sort the result themselves.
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
 * A loader for returning a list of MediaEntry objects using a list of ids
 */
public class MediaListByIdsLoader extends KalturaLoader<MediaListParameters> {

    public MediaListByIdsLoader(Context context) {
        super(context);
    }

    @Override
    protected String getFileExtension() {
        // Keeps id-based list caches apart from category lists in the shared Kaltura directory.
        return "medialist.ids";
    }

    @Override
    public boolean shouldCache(MediaListParameters mediaListParameters) {
        // Every id set is cached, so a repeat request for the same ids can come from the cache.
        return true;
    }

    @Override
    protected void loadFromSource(final MediaListParameters params, final SingleLoaderCallback cb) {

        // The anonymous Callback cannot use this for the loader, so the loader is captured here.
        final MediaListByIdsLoader loader = this;

        // All ids go in one request as a single comma-separated string, paged by the pager
        // settings.
        Kaltura.api().mediaListById(mKalturaSession,
                params.getFilterPager().getPageIndex(),
                params.getFilterPager().getPageSize(),
                params.getMediaEntryFilter().getOrderBy(),
                params.getMediaEntryFilter().getPartnerIds(","), //comma-separated
                new Callback<KalturaMediaListResponse<KalturaMediaEntry>>() {

            @Override
            public void success(KalturaMediaListResponse<KalturaMediaEntry> kalturaMediaEntryList, Response response) {
                // The strategy stores the response and passes it to cb; failures go through it the
                // same way.
                mCacheStrategy.handleSourceSuccess(params, kalturaMediaEntryList, loader, cb);
            }

            @Override
            public void failure(RetrofitError error) {
                mCacheStrategy.handleSourceFailure(params, error, loader, cb);
            }

        });

    }

}
