package com.torderex.dailyvice.fragments.home.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.kaltura.playersdk.PlayerViewController;
import com.kaltura.playersdk.ProgressTracker;
import com.kaltura.playersdk.events.LayoutReadyListener;
import com.kaltura.playersdk.events.OnToggleFullScreenListener;
import com.torderex.dailyvice.R;
import com.torderex.dailyvice.activities.FullScreenVideoActivity;
import com.torderex.dailyvice.components.analytics.AnalyticsManager;
import com.torderex.dailyvice.components.analytics.KalturaAnalytics;
import com.torderex.dailyvice.components.analytics.VideoAnalyticsItem;
import com.torderex.dailyvice.fragments.VideoFragment;
import com.torderex.dailyvice.fragments.main.MainActivityFragment;
import com.torderex.dailyvice.net.kaltura.responses.content.KalturaMediaEntry;
import com.torderex.dailyvice.ui.widget.ViceProgressRecyclerView;
import com.torderex.dailyvice.util.LocaleUtil;
import com.torderex.dailyvice.util.VideoStateManager;

/**
 * Base fragment for home fragments that utilize a list of elements and a video player. Most of
 * the logic for the inheriting subclasses lies within this as well.
 */
public abstract class HomeBaseFragment extends MainActivityFragment implements VideoFragment, ProgressTracker {

    public static final String EXTRA_EPOCH_LESS_THAN_OR_EQUAL = "epoch-less-than-or-equal";

    /**
     * RecyclerView that holds the list elements.
     */
    @InjectView(R.id.list)
    protected ViceProgressRecyclerView mRecyclerView;

    /**
     * Base view that is utilized for sizing the video player.
     */
    @InjectView(R.id.base_view)
    protected RelativeLayout mBaseView;

    /**
     * Layout manager utilized for placing list elements.
     */
    private LinearLayoutManager mLayoutManager;

    /**
     * Saved state positions. Used to keep the positions consistent when re-entering the fragment.
     */
    private int mPausedPosition, mPausedOffset;

    /**
     * Adapter that is set up and present in all inherited cases. So it is stored in this superclass.
     */
    protected RecyclerView.Adapter mAdapter;

    /**
     * Video player instance that is registered through registerPlayer.
     */
    private PlayerViewController mVideoPlayer;


    /**
     * Flag that indicates if there is a resumable overlay.
     */
    private boolean mResumableOverlay = false;

    /**
     * Start second that has to be initially set on the player.
     */
    private double mStartSecond;

    /**
     * Indicates if the fragment is paused or not.
     */
    protected boolean mPaused = false;

    /**
     * These flags record which analytics milestones were already sent, so each one fires at most
     * once. They are also exchanged with FullScreenVideoActivity through the "playback" extra.
     */
    boolean videoStart = false;
    boolean twentyFive_percent = false;
    boolean Fifty_percent = false;
    boolean SeventyFive_percent = false;
    boolean videoComplete = false;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_today, container, false);
        ButterKnife.inject(this, rootView);

        // The state is reset for every new view, so the layout-ready listener never resumes an
        // earlier video or position.
        resetVideoState();
        return rootView;
    }

    @Override public void onStart() {
        super.onStart();

        // Configure the recycler view.
        prepareRecyclerView();
    }

    @Override public void onPause() {
        super.onPause();

        mPaused = true;

        // If a video player exists prepare for overlay if the overlay was not prepared.
        if (mVideoPlayer != null) {
            // A full-screen toggle has already stored the state and paused the player. Calling
            // prepareForOverlay again would overwrite the playing flag with false.
            if (!mResumableOverlay) {
                prepareForOverlay();
            }

            // Pause the video.
            mVideoPlayer.pause();
        }

        // Store the position state.
        storePositionState();
    }

    @Override public void onResume() {
        super.onResume();

        mPaused = false;

        // Restore the video state if a video player exists
        if (mVideoPlayer != null) {
            // Only a pending overlay restores the stored second. Otherwise the start second is 0.
            // The flag is cleared so a later resume does not reuse the value.
            if (mResumableOverlay) {
                mStartSecond = VideoStateManager.getInstance().getCurrentSecond();
                mResumableOverlay = false;
            } else {

                // Default seconds
                mStartSecond = 0;
            }

            // Re-load the adapter which will fix the ui and show the overlay.
            mAdapter.notifyDataSetChanged();
        }

        // Resume the positional state
        resumePositionState();
    }

    /**
     * Resets the video state so that the videos always start at the top and are never playing.
     */
    private void resetVideoState() {
        VideoStateManager stateManager = VideoStateManager.getInstance();
        stateManager.setIsPlaying(false);
        stateManager.resetCurrentSecond();
    }

    private void prepareRecyclerView() {

        // Prepare the layout manager
        mLayoutManager = new LinearLayoutManager(mActivity.getApplicationContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // Associate the layout manager
        mRecyclerView.setLayoutManager(mLayoutManager);
    }

    private void storePositionState() {
        mPausedPosition = mLayoutManager.findFirstVisibleItemPosition();

        mPausedOffset = 0;
        View topView = mLayoutManager.getChildAt(0);
        if (topView != null) {
            mPausedOffset = topView.getTop() - mLayoutManager.getPaddingTop();
        }
    }

    private void resumePositionState() {
        mLayoutManager.scrollToPositionWithOffset(mPausedPosition, mPausedOffset);
    }


    /**
     * Prepare the action bar title.
     */
    protected abstract void prepareActionBarTitle();

    /**
     * Prepare the action bar.
     */
    protected abstract void prepareActionBarButtons();

    /**
     * Indicates whether the primary video is being displayed.
     */
    protected abstract boolean isPrimaryVideoDisplay();

    /**
     * Abstract that should return the media entry that represents the video that can be utilized
     * to obtain the media entry ID and partner ID.
     *
     * @return entry that holds the properties for the current player fragment.
     */
    protected abstract KalturaMediaEntry getVideoMediaEntry();

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null) {
            // -1 marks a missing extra and matches no case, so the flags stay unchanged.
            int playbackPos = data.getIntExtra("playback", -1);
            Log.d("ViceDailyAnalytics","playback pos from fullscreen: " + playbackPos);

            // A lower returned value marks more milestones as reached. For example, 2 sets start,
            // 25% and 50%, and 0 sets all five. Case 4 falls into default after setting start.
            switch (playbackPos){

                case 0:{
                    videoStart = true;
                    twentyFive_percent= true;
                    Fifty_percent = true;
                    SeventyFive_percent = true;
                    videoComplete = true;
                    break;
                }
                case 1:{
                    videoStart = true;
                    twentyFive_percent= true;
                    Fifty_percent = true;
                    SeventyFive_percent = true;
                    break;
                }
                case 2:{
                    videoStart = true;
                    twentyFive_percent= true;
                    Fifty_percent = true;
                    break;
                }
                case 3:{
                    videoStart = true;
                    twentyFive_percent= true;
                    break;
                }
                case 4:{
                    videoStart = true;
                }
                default:
                    break;
            }

        }



    }

    @Override public void registerPlayer(PlayerViewController playerViewController) {
        this.mVideoPlayer = playerViewController;
        // This makes the player report progress to receiveProgress.
        this.mVideoPlayer.setProgressTracker(this);
    }

    /**
     * The state must be read before pause(). Otherwise isPlaying would always be stored as false.
     */
    @Override public void prepareForOverlay() {
        // Set the time stamp
        mResumableOverlay = true;

        VideoStateManager statusManager = VideoStateManager.getInstance();
        statusManager.setCurrentSecond(mVideoPlayer.getCurrentSecond());
        statusManager.setIsPlaying(mVideoPlayer.isPlaying());

        // Pause if playing
        mVideoPlayer.pause();
    }


    @Override public void preparePlayer() {

        // Store the variables that are required for creating the video player.
        final KalturaMediaEntry todayVideo = getVideoMediaEntry();
        final String PARTNER_ID = String.valueOf(todayVideo.partnerId);
        final String ENTRY_ID = todayVideo.id;

        // Configure the properties of the media player.
        mVideoPlayer.setKeepScreenOn(true);
        mVideoPlayer.setCurrentSecond(mStartSecond);

        // Fetch the supported locale and add the player components.
        final String locale = LocaleUtil.getActiveSupportedLocale();
        mVideoPlayer.addComponents(PARTNER_ID, ENTRY_ID, mActivity, isPrimaryVideoDisplay(), locale);

        // Set the player view dimensions to the base view width and the video height.
        int height = getResources().getDimensionPixelSize(R.dimen.video_height);
        // The width is the base view's current width, which is 0 if it has not been laid out yet.
        mVideoPlayer.setPlayerViewDimensions(mBaseView.getWidth(), height);

        // Add the callback for full screen mode.
        mVideoPlayer.setOnFullScreenListener(new OnToggleFullScreenListener() {
            @Override public void onToggleFullScreen() {

                // Prepare for the video being overlaid
                prepareForOverlay();

                // Launch the fullscreen video activity.
                Intent intent = new Intent(mActivity, FullScreenVideoActivity.class);

                intent.putExtra("entry-title", todayVideo.getLocalizedTitle(locale));
                intent.putExtra("entry-categoriesids", todayVideo.categoriesIds);
                intent.putExtra("entry-root-id", todayVideo.rootEntryId);
                intent.putExtra("entry-vertical", todayVideo.getShowMetadata() == null ? null : todayVideo.getShowMetadata().getVertical());
                intent.putExtra("partner-id", PARTNER_ID);
                intent.putExtra("entry-id", ENTRY_ID);

                // The scale sent to the activity runs the other way: 5 means complete and 1 means
                // started. If no milestone was reached, no extra is added.
                if(videoComplete){
                    intent.putExtra("playback", 5);

                }else if(SeventyFive_percent){
                    intent.putExtra("playback", 4);

                }else if(Fifty_percent){
                    intent.putExtra("playback", 3);

                }else if(twentyFive_percent){
                    intent.putExtra("playback", 2);

                }else if(videoStart){
                    intent.putExtra("playback", 1);
                }

                // Request code 0. The returned "playback" extra is read in onActivityResult.
                startActivityForResult(intent,0);
            }
        });

        // Once the layout for the video is loaded, resume playback at the stored position if the
        // player was playing before.
        mVideoPlayer.registerLayoutReadyListener(new LayoutReadyListener() {
            @Override public void onLayoutReady() {

                Context context = mActivity.getApplicationContext();

                // Prepare the analytics
                KalturaAnalytics.prepareAnalytics(mVideoPlayer, context);

                // Continue playing if need be.
                VideoStateManager statusManager = VideoStateManager.getInstance();
                boolean isPlaying = statusManager.getIsPlaying();
                double currentSecond = statusManager.getCurrentSecond();

                // Playback only resumes if the player was playing when its state was stored.
                if (isPlaying) {
                    mVideoPlayer.play();
                    // seek takes milliseconds. For example, 12.5 stored seconds becomes 12500.
                    mVideoPlayer.seek((int) (1000 * currentSecond));
                }
            }
        });
    }

    /**
     * The progress is a percentage, compared with the thresholds 25, 50, 75 and 99.
     */
    @Override public void receiveProgress(final double progress) {

        // Gather the analytics properties of the current video.
        final KalturaMediaEntry todayVideo = getVideoMediaEntry();
        final String locale = LocaleUtil.getActiveSupportedLocale();
        final String title = todayVideo.getLocalizedTitle(locale);
        final String id =  todayVideo.rootEntryId;
        final String vertical = todayVideo.getShowMetadata() == null ? null : todayVideo.getShowMetadata().getVertical();
        final String categoryIds = todayVideo.categoriesIds;

        Log.d("DAILYVICETEST", "HomeBaseFragmentREceivedProgress: "+ progress+"%");


        // The checks run from the highest milestone down, and at most one event fires per call.
        // Each branch also marks all lower milestones. For example, a first report of 60 sends
        // only the 50% event, and the start and 25% events never fire.
        if(!videoComplete && progress >= 99){
            Log.d("DAILYVICETEST", "videoComplete");

            AnalyticsManager.getInstance(getActivity()).videoComplete(new VideoAnalyticsItem(title, id, categoryIds, vertical));

            videoStart = true;
            twentyFive_percent= true;
            Fifty_percent = true;
            SeventyFive_percent = true;
            videoComplete = true;

        }else if(!SeventyFive_percent && progress >= 75){
            Log.d("DAILYVICETEST", "SeventyFive_percent");

            AnalyticsManager.getInstance(getActivity()).video75Percent(new VideoAnalyticsItem(title, id, categoryIds, vertical));

            videoStart = true;
            twentyFive_percent= true;
            Fifty_percent = true;
            SeventyFive_percent = true;

        }else if(!Fifty_percent && progress >= 50){
            Log.d("DAILYVICETEST", "Fifty_percent");

            AnalyticsManager.getInstance(getActivity()).video50Percent(new VideoAnalyticsItem(title, id, categoryIds, vertical));

            videoStart = true;
            twentyFive_percent= true;
            Fifty_percent = true;

        }else if(!twentyFive_percent && progress >= 25){
            Log.d("DAILYVICETEST", "twentyFive_percent");

            AnalyticsManager.getInstance(getActivity()).video25Percent(new VideoAnalyticsItem(title, id, categoryIds, vertical));

            videoStart = true;
            twentyFive_percent= true;

        }else if (!videoStart){
            Log.d("DAILYVICETEST", "videoStart");

            AnalyticsManager.getInstance(getActivity()).videoStart(new VideoAnalyticsItem(title, id, categoryIds, vertical));

            videoStart = true;
        }



    }
}
