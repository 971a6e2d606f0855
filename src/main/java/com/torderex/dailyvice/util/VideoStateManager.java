package com.torderex.dailyvice.util;

/**
 * This is a singleton class that holds whether the video is playing and the second the user has moved the video to
 */
public class VideoStateManager {
	
	/**
	 * All callers share this one instance, so state set on one screen is read by the next.
	 */
	private static VideoStateManager sInstance;
	//current second is relative to start of video
	private double mCurrentSecond;
	private boolean mIsPlaying;
	
	/**
	 * getInstance is how you access the singleton class
	 * @return VideoStateManagerInstance
	 */
	public static VideoStateManager getInstance(){
		// Created lazily on first call, with no locking around the check.
		if (sInstance == null){
			sInstance = new VideoStateManager();
		}
		return sInstance;
	}
	
	//CurrentSecond
	
	public void setCurrentSecond(double currentSecond){
		mCurrentSecond = currentSecond;
	}
	
	public double getCurrentSecond(){
		return mCurrentSecond;
	}

	public void resetCurrentSecond() {
		// Returns to the start of the video; the playing flag is left as it was.
		mCurrentSecond = 0.00;
	}
	
	//IsPlaying
	
	public void setIsPlaying(boolean isPlaying){
		mIsPlaying = isPlaying;
	}
	
	public boolean getIsPlaying(){
		return mIsPlaying;
	}
}
