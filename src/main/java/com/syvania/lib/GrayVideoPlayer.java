/*
 * Full-screen activity that plays the video at the static VIDEO_PATH in a VideoView with a
 * MediaController, and shows a banner ad along the bottom. onCreate shows a loading dialog, sets
 * the window flags, builds the layout in code and hands the path to the VideoView. onPrepared then
 * hides the dialog and starts listening for buffering. Position, playing state and video id live
 * in static fields that onPause writes and onResume reads, so a returning player continues where
 * it stopped. Completion, a player error and the back key each finish the activity.
 */
package com.syvania.lib;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.calvaria.turk.sinemasi.R;

public class GrayVideoPlayer extends Activity implements
		MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener {

	private static final String TAG = "MediaPlayerDemo";
	private static int position;
	// video player
	public static VideoView video;
	// bundle for intent
	Bundle extras;
	private static boolean playingState;
	private static MediaController ctlr;
	public static final String MEDIA = "media";
	public static final String VIDEOID = "videoid";
	public static String VIDEO_PATH = "videopath";
	public static String VIDEO_NAME = "videname";
	public static String path = "";
	private static String savedVideoID = "";
	private static String currentVideoID = "";
	private static boolean isVideoCompleted = false;
	private static boolean isUsingHomeBtn = false;
	AdView adView;
	ProgressDialog progressDialog;
	Context _context;

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		// Compares a buffering percentage (0 to 100) with a position in milliseconds: at position
		// 0 any percent above 0 starts playback, while at 3000 ms no percent can.
		if (percent > video.getCurrentPosition() && !video.isPlaying())
			video.start();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Makes the next onResume seek to 0 instead of the saved position.
		isVideoCompleted = true;
		finish();
	}
	
	void setLayout(){
        RelativeLayout mainLayout =  new RelativeLayout(this);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams
        	(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mainLayout.setLayoutParams(new ViewGroup.LayoutParams(rlp));
        mainLayout.setGravity(Gravity.CENTER);
        video = new VideoView(this);
        RelativeLayout.LayoutParams rlp2 = new RelativeLayout.LayoutParams
        	(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rlp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rlp2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rlp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rlp2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mainLayout.addView(video,rlp2);
        adView = new AdView(this, AdSize.BANNER,_context.getResources().getString(R.string.admobid));
        RelativeLayout.LayoutParams rlp4 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlp4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rlp4.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        adView.setGravity(Gravity.CENTER);
        // Added after the video, so RelativeLayout draws the banner over the video's bottom edge.
        mainLayout.addView(adView,rlp4);
        adView.loadAd(new AdRequest());
        setContentView(mainLayout);
	}
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle icicle) {
		// Assigned before setLayout, which reads the ad unit id through _context.
		_context=this;
		super.onCreate(icicle);
		
		progressDialogShow();
		 // setScreen calls requestWindowFeature, which Android accepts only before setContentView,
		 // so it has to run before setLayout.
		 setScreen();
		 
		setLayout();

		try {
			// The path comes from a static field, not from the intent; playVideo is skipped only
			// when that field is null.
			path = VIDEO_PATH;
			if (path != null) {
				// Set the path for the video
				playVideo();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void playVideo() {
		isUsingHomeBtn = true;
		video.setVideoPath(path);
		// register all listeners
		video.setOnErrorListener(this);
		video.setOnCompletionListener(this);
		video.setOnPreparedListener(this);
		// create mediacontoller
		ctlr = new MediaController(this);
		ctlr.setMediaPlayer(video);
		video.setMediaController(ctlr);
		video.requestFocus();
	}

	private void setScreen() {
		getWindow().setFormat(PixelFormat.TRANSLUCENT);

		// Sets the title bar to invisible
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Sets the windows flag to be fullscreen
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		GrayAnalyticsHelper.trackEvent("MediaPlayer", "onError", "", "");
		isUsingHomeBtn = false;
		finish();
		return false;
	}

	void savePlayerState() {
		// These static fields outlive this instance, so the onResume of a new GrayVideoPlayer also
		// reads them.
		position = video.getCurrentPosition();
		playingState = video.isPlaying();
		savedVideoID = currentVideoID;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK:
			isUsingHomeBtn = false;
			finish();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Acts on the VideoView of the most recently created player; video is null until a player has
	 * run setLayout.
	 */
	public static void start() {
		video.start();
	}

	void progressDialogShow() {
		if (progressDialog == null) {
			// Created once per instance as indeterminate and not cancelable by the user, then
			// reused on later calls.
			progressDialog = ProgressDialog.show(this, "",
					"Yükleniyor... (ilk yüklenme süresi uzun sürebilir)", true, false);
		}
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	void progressDialogDismiss() {
		// Expects progressDialogShow to have run; onCreate calls it first, so progressDialog is
		// set before any dismiss.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onResume() {

		progressDialogShow();
		GrayAnalyticsHelper.trackPageView("VideoPlayerPage/" + VIDEO_NAME);

		// Restarts at 0 after a completed video or when the saved id differs from currentVideoID;
		// otherwise the stored position and playing state are restored.
		if (isVideoCompleted || !savedVideoID.equals(currentVideoID)) {
			position = 0;
		}
		video.seekTo(position);
		if (playingState)
			video.start();

		// admob on resume
		adView.loadAd(new AdRequest());
		adView.setAdListener(new AdViewListener("Video Player", this));

		super.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();
		progressDialogDismiss();
		// Saved before pausing, because after pause isPlaying would report false and playingState
		// would record false.
		savePlayerState();

		if (video.isPlaying())
			video.pause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		adView.destroy();
		super.onDestroy();
	}

	/** Called when MediaPlayer is ready */
	@Override
	public void onPrepared(MediaPlayer mp) {
		isVideoCompleted = false;
		// Registered on the prepared MediaPlayer itself; without it onBufferingUpdate is never
		// called.
		mp.setOnBufferingUpdateListener(this);
		progressDialogDismiss();
	}

}
