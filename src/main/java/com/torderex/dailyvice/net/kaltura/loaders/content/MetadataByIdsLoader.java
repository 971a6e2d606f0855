/*
 * Loads Kaltura metadata records for a set of ids, an object type and a metadata profile, using
 * the session from KalturaLoader. Responses and errors go through the cache strategy, which passes
 * them on to the caller's callback.
 */
package com.torderex.dailyvice.net.kaltura.loaders.content;

import android.content.Context;

import com.carrotcreative.cream.loaders.single.SingleLoaderCallback;
import com.torderex.dailyvice.net.kaltura.Kaltura;
import com.torderex.dailyvice.net.kaltura.loaders.base.KalturaLoader;
import com.torderex.dailyvice.net.kaltura.params.wrappers.MetadataParameters;
import com.torderex.dailyvice.net.kaltura.responses.base.KalturaMetadataListResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * A loader for returning a list of Metadata objects using a list of ids
 */
public class MetadataByIdsLoader extends KalturaLoader<MetadataParameters> {

    public MetadataByIdsLoader(Context context) {
        super(context);
    }

    @Override
    protected String getFileExtension() {
        // Keeps metadata caches apart from the media list caches in the shared Kaltura directory.
        return "metadata";
    }

    @Override
    public boolean shouldCache(MetadataParameters identifier) {
        // Every metadata request is cached, whatever its profile.
        return true;
    }

    @Override
    protected void loadFromSource(final MetadataParameters params, final SingleLoaderCallback cb) {

        // Captured because this inside the anonymous Callback would be the Callback.
        final MetadataByIdsLoader loader = this;

        // Ids are sent as one comma-separated string, together with the object type and profile
        // filters, paged by the pager settings.
        Kaltura.api().getMetadataById(mKalturaSession,
                params.getFilterPager().getPageIndex(),
                params.getFilterPager().getPageSize(),
                params.getMetadataFilter().getIdsIn(","),
                params.getMetadataFilter().getObjectTypeEqual(),
                params.getMetadataFilter().getMetadataProfile(),
                new Callback<KalturaMetadataListResponse>() {
            @Override
            public void success(KalturaMetadataListResponse kalturaMetadataList, Response response) {
                // The strategy stores the list and passes it on to cb.
                mCacheStrategy.handleSourceSuccess(params, kalturaMetadataList, loader, cb);
            }

            @Override
            public void failure(RetrofitError error) {
                mCacheStrategy.handleSourceFailure(params, error, loader, cb);
            }

        });

    }

}
