/*
 * Splash for a validated user: it loads today's exclusive video list for the cached epoch, then
 * the related videos of the first entry, and then opens MainActivityImpl marked as validated. An
 * empty list or a failed list request ends loading at once. Otherwise loading ends when the
 * related-videos request completes, and neither response's content is read here.
 */
package com.torderex.dailyvice.activities.loader_splash;

import android.content.Intent;

import com.carrotcreative.cream.loaders.single.SingleLoaderCallback;
import com.torderex.dailyvice.activities.main.MainActivityImpl;
import com.torderex.dailyvice.net.kaltura.loaders.KalturaLoaderManager;
import com.torderex.dailyvice.net.kaltura.responses.base.KalturaMediaListResponse;
import com.torderex.dailyvice.net.kaltura.responses.content.KalturaMediaEntry;

import java.io.Serializable;

public class ValidatedLoaderSplashActivity extends LoaderSplashActivity {

    @Override
    protected void handleContinue() {
        Intent intent = new Intent(ValidatedLoaderSplashActivity.this, MainActivityImpl.class);
        intent.putExtra(MainActivityImpl.EXTRA_EPOCH_LESS_THAN_OR_EQUAL, mCachedEpoch);
        // Only this flag differs from the skip path's handoff; the epoch extra carries the same
        // cached seconds used for the requests.
        intent.putExtra(MainActivityImpl.EXTRA_IS_VALIDATED, true);
        // NEW_TASK together with CLEAR_TASK leaves the main screen as the only activity in the
        // task, so back does not return to this splash.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    protected void handleLoadData() {
        loadExclusiveVideos();
    }

    private void loadExclusiveVideos() {
        // Both bounds of the request are the same cached epoch.
        KalturaLoaderManager.loadTodayExclusiveVideosList(mCachedEpoch, mCachedEpoch, getApplicationContext(), new SingleLoaderCallback() {
            @Override
            public void success(Serializable content, boolean fromCache) {
                KalturaMediaListResponse<KalturaMediaEntry> response = (KalturaMediaListResponse<KalturaMediaEntry>)content;

                KalturaMediaEntry[] entries = response.getObjects();
                // Only the first entry is followed; with no entries the related-videos request is
                // never made.
                if (entries.length > 0) {
                    KalturaMediaEntry todayVideo = entries[0];
                    loadRelatedVideos(todayVideo);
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

    private void loadRelatedVideos(KalturaMediaEntry todayVideo) {
        KalturaLoaderManager.loadRelatedVideos(todayVideo, getApplicationContext(), new SingleLoaderCallback() {
            @Override
            public void success(Serializable content, boolean fromCache) {

            }

            @Override
            public void failure(Exception e) {
            }

            // success and failure are empty, so this callback alone ends loading for the
            // related-videos request.
            @Override
            public void always() {
                // loading finished regardless of today videos success
                mLoadingFinished = true;
                checkContinue();
            }
        });
    }
}
