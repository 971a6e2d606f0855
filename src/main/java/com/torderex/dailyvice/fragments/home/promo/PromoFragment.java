/*
 * Loads the promo screen through a chain of asynchronous loads, each started from the success
 * callback of the step before. The steps are the promo video list for the stored epoch, metadata
 * for those videos, the videos related to the first promo, their metadata, and finally the app
 * list. Results are kept in fields. Only when the app list arrives while the fragment is not
 * paused is a PromoAdapter built from the first promo video, the related list and the apps. A
 * failed step shows a retry dialog unless paused, and its button reruns only that step with the
 * same input.
 */
package com.torderex.dailyvice.fragments.home.promo;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.carrotcreative.cream.loaders.single.SingleLoaderCallback;
import com.torderex.dailyvice.activities.EligibilityActivity;
import com.torderex.dailyvice.activities.main.LoginClickListener;
import com.torderex.dailyvice.fragments.home.base.HomeBaseFragment;
import com.torderex.dailyvice.net.kaltura.loaders.KalturaLoaderManager;
import com.torderex.dailyvice.net.kaltura.responses.content.KalturaMediaEntry;
import com.torderex.dailyvice.net.s3.loaders.AppsLoader;
import com.torderex.dailyvice.net.s3.responses.AppsResponse;
import com.torderex.dailyvice.util.AlertDialogUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class PromoFragment extends HomeBaseFragment implements LoginClickListener {
    private ArrayList<KalturaMediaEntry> mPromoVideos;
    private ArrayList<KalturaMediaEntry> mRelatedVideos;
    private AppsResponse.App[] mApps;

    /**
     * Stores the upper epoch bound in the arguments; onStart reads it back to start loading, so
     * the fragment must be created here or be given that argument.
     */
    public static PromoFragment getInstance(long epoch) {
        Bundle args = new Bundle();
        args.putLong(EXTRA_EPOCH_LESS_THAN_OR_EQUAL, epoch);
        PromoFragment f = new PromoFragment();
        f.setArguments(args);
        return f;
    }

    /**
     * A public no-argument constructor lets Android recreate the fragment, with its input coming
     * from the arguments bundle.
     */
    public PromoFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Lists kept in fields from an earlier run are reused, for example when the fragment
        // restarts. A missing list or app list, or an empty promo list, restarts the whole chain
        // from the first step.
        if (mPromoVideos == null
                || mRelatedVideos == null
                || mApps == null
                || mPromoVideos.size() == 0) {
            loadPromoVideo(getArguments().getLong(EXTRA_EPOCH_LESS_THAN_OR_EQUAL));
        } else {
            setAdapter();
        }
    }

    private void setAdapter() {
        // Only the first promo video is shown, so mPromoVideos must be non-empty. This fragment is
        // passed both as the plain fragment and as the video fragment.
        mAdapter = new PromoAdapter(mPromoVideos.get(0), mRelatedVideos, mApps, this, this, mMainActivity);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void prepareActionBarTitle() {
        mActivity.setTitle("");
    }

    @Override
    protected void prepareActionBarButtons() {
        // Of the four buttons, only login is enabled; its tap reaches onLoginClick.
        mMainActivity.setHasPreferencesButton(false);
        mMainActivity.setHasShareButton(false);
        mMainActivity.setHasArchiveButton(false);
        mMainActivity.setHasLoginButton(true);
    }

    @Override
    protected KalturaMediaEntry getVideoMediaEntry() {
        // Element 0 is read without a check, so this needs a loaded, non-empty promo list, as
        // loadPromoMetadata ensures before it calls this.
        return mPromoVideos.get(0);
    }

    @Override
    protected boolean isPrimaryVideoDisplay() {
        return false;
    }

    private void loadPromoVideo(final long epoch) {

        // Both the argument epoch and the main activity's epoch are passed to the loader.
        KalturaLoaderManager.loadPromoVideosList(epoch, mMainActivity.getEpoch(), getActivity().getApplicationContext(), new SingleLoaderCallback() {
            @Override
            public void success(Serializable content, boolean fromCache) {
                // The field is replaced on every success. An empty result takes the retry path
                // below instead of moving on.
                mPromoVideos = KalturaLoaderManager.getMediaEntryList(content);

                if (mPromoVideos.size() > 0) {
                    loadPromoMetadata(mPromoVideos);
                } else {
                    // While paused, no dialog appears and the chain stops here; the next onStart
                    // sees the empty list and starts over.
                    if (!mPaused) {
                        AlertDialogUtil.displayRetryNetworkDialog(mActivity, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                loadPromoVideo(epoch);
                            }
                        });
                    }
                }
            }

            @Override
            public void failure(Exception exception) {
                if (!mPaused) {
                    AlertDialogUtil.displayRetryNetworkDialog(mActivity, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            loadPromoVideo(epoch);
                        }
                    });
                }
            }

            @Override
            public void always() {
            }
        });
    }

    private void loadPromoMetadata(final ArrayList<KalturaMediaEntry> promoVideos) {

        // Guard for the later steps, which read element 0 of this list.
        if (promoVideos.size() == 0) {
            throw new IllegalStateException("There must be at least one promo video to load the meta");
        }

        KalturaLoaderManager.loadMetadataForMediaEntries(promoVideos, mActivity.getApplicationContext(), new SingleLoaderCallback() {

            @Override
            public void success(Serializable content, boolean fromCache) {
                // In the normal chain, getVideoMediaEntry reads element 0 of the same list passed
                // here, so analytics and the related lookup use the same video.
                KalturaMediaEntry promoVideo = getVideoMediaEntry();

                sendVideoViewAnalytics(promoVideo);
                loadRelatedVideos(promoVideos.get(0));
            }

            @Override
            public void failure(Exception exception) {
                if (!mPaused) {

                    AlertDialogUtil.displayRetryNetworkDialog(mActivity, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            loadPromoMetadata(promoVideos);
                        }
                    });
                }
            }

            @Override
            public void always() {
            }
        });
    }

    private void loadRelatedVideos(final KalturaMediaEntry promoVideo) {

        KalturaLoaderManager.loadRelatedVideos(promoVideo, mActivity.getApplicationContext(), new SingleLoaderCallback() {

            @Override
            public void success(Serializable content, boolean fromCache) {
                // The related list is stored before its metadata loads; later it is handed to the
                // adapter as this same list.
                mRelatedVideos = KalturaLoaderManager.getMediaEntryList(content);
                loadRelatedVideosMeta(mRelatedVideos);
            }

            @Override
            public void failure(Exception exception) {

                if (!mPaused) {

                    AlertDialogUtil.displayRetryNetworkDialog(mActivity, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            loadRelatedVideos(promoVideo);
                        }
                    });
                }
            }

            @Override
            public void always() {
            }
        });
    }

    private void loadRelatedVideosMeta(final ArrayList<KalturaMediaEntry> relatedVideos) {
        KalturaLoaderManager.loadMetadataForMediaEntries(relatedVideos, mActivity.getApplicationContext(), new SingleLoaderCallback() {

            @Override
            public void success(Serializable content, boolean fromCache) {
                // The success content is not read; this step only gates moving on to the app list.
                loadApps();
            }

            @Override
            public void failure(Exception exception) {
                if (!mPaused) {

                    AlertDialogUtil.displayRetryNetworkDialog(mActivity, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            loadRelatedVideosMeta(relatedVideos);
                        }
                    });
                }
            }

            @Override
            public void always() {
            }
        });
    }
    
    private void loadApps(){
        AppsLoader appsLoader = new AppsLoader(mActivity.getApplicationContext());
        appsLoader.loadSelf("", new SingleLoaderCallback() {
            @Override
            public void success(Serializable content, boolean fromCache) {
                AppsResponse apps = (AppsResponse) content;
                // mApps is set even while paused, so with all fields filled, the next onStart
                // calls setAdapter directly instead of reloading.
                mApps = apps.apps;
                
                // The adapter is attached only when not paused; otherwise onStart builds it later.
                if(!mPaused) {
                    setAdapter();
                }
            }

            @Override
            public void failure(Exception e) {
                if (!mPaused) {

                    AlertDialogUtil.displayRetryNetworkDialog(mActivity, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            loadApps();
                        }
                    });
                }
            }

            @Override
            public void always() {

            }
        });
    }

    @Override
    public void onLoginClick() {
        Intent loginIntent = new Intent(getActivity(), EligibilityActivity.class);
        // The eligibility screen opens with the opt-out extra set to true.
        loginIntent.putExtra(EligibilityActivity.EXTRA_OPT_OUT_USER, true);
        getActivity().startActivity(loginIntent);
    }
}
