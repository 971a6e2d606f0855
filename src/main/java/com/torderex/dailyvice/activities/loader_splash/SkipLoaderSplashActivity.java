/*
 * Splash on the path that skips validation: it loads the promo video list for the cached epoch,
 * then the related videos of the first entry, and then opens MainActivityImpl marked as not
 * validated. An empty list or a failed list request ends loading at once. Otherwise loading ends
 * when the related-videos request completes, and neither response's content is read here.
 */
package com.torderex.dailyvice.activities.loader_splash;

import android.content.Intent;

import com.carrotcreative.cream.loaders.single.SingleLoaderCallback;
import com.torderex.dailyvice.activities.main.MainActivityImpl;
import com.torderex.dailyvice.net.kaltura.loaders.KalturaLoaderManager;
import com.torderex.dailyvice.net.kaltura.responses.base.KalturaMediaListResponse;
import com.torderex.dailyvice.net.kaltura.responses.content.KalturaMediaEntry;

import java.io.Serializable;

public class SkipLoaderSplashActivity extends LoaderSplashActivity {

    @Override
    protected void handleContinue() {
        // continue to main
        Intent intent = new Intent(SkipLoaderSplashActivity.this, MainActivityImpl.class);
        // NEW_TASK together with CLEAR_TASK removes this splash and everything below it, so back
        // from the main screen does not return here.
        intent.putExtra(MainActivityImpl.EXTRA_EPOCH_LESS_THAN_OR_EQUAL, mCachedEpoch);
        intent.putExtra(MainActivityImpl.EXTRA_IS_VALIDATED, false);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    protected void handleLoadData() {
        loadPromoVideo();
    }

    private void loadPromoVideo() {
        // The cached epoch is passed as both bounds of the request.
        KalturaLoaderManager.loadPromoVideosList(mCachedEpoch, mCachedEpoch, getApplicationContext(), new SingleLoaderCallback() {
            @Override
            public void success(Serializable content, boolean fromCache) {
                KalturaMediaListResponse<KalturaMediaEntry> response = (KalturaMediaListResponse<KalturaMediaEntry>)content;
                KalturaMediaEntry[] entries = response.getObjects();
                // Only the first entry is used; an empty array skips the second request and ends
                // loading directly.
                if (entries.length > 0) {
                    KalturaMediaEntry promoVideo = entries[0];
                    loadRelatedVideos(promoVideo);
                } else {
                    mLoadingFinished = true;
                    checkContinue();
                }
            }

            @Override
            public void failure(Exception e) {
                mLoadingFinished = true;
                checkContinue();
            }

            @Override
            public void always() {

            }
        });
    }

    private void loadRelatedVideos(KalturaMediaEntry promoVideo) {
        KalturaLoaderManager.loadRelatedVideos(promoVideo, getApplicationContext(), new SingleLoaderCallback() {
            @Override
            public void success(Serializable content, boolean fromCache) {

            }

            @Override
            public void failure(Exception e) {
            }

            // success and failure do nothing, so this callback is the only place that ends loading
            // for the related-videos request.
            @Override
            public void always() {
                // loading finished regardless of promo videos success
                mLoadingFinished = true;
                checkContinue();
            }
        });
    }
}
