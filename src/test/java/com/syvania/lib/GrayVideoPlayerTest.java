/*
 * Tests the video player, which keeps its VideoView in the static GrayVideoPlayer.video, so each
 * check reads the view of the most recently built player. Setup opens the main activity against
 * the stub server and sets the static path that the player reads. The shadow VideoView's listeners
 * are fired by hand to act out a prepared, finished or failed video.
 */
package com.syvania.lib;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.view.KeyEvent;

import com.calvaria.stubs.StubServer;
import com.calvaria.turk.sinemasi.TurkSinemalasiActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GrayVideoPlayerTest {

	@Before
	public void openTheAppAndPickAVideo() throws Exception {
		StubServer.start();
		Robolectric.buildActivity(TurkSinemalasiActivity.class).setup();
		// Set after the main activity starts, so this path is the one played and not a path left
		// by another test.
		GrayVideoPlayer.VIDEO_PATH = "http://media.example/video/1003.mp4";
	}

	private static GrayVideoPlayer play() {
		return Robolectric.buildActivity(GrayVideoPlayer.class).setup().get();
	}

	@Test
	public void playsTheVideoPathWithALoadingDialogUntilPrepared() {
		play();
		ShadowVideoView video = shadowOf(GrayVideoPlayer.video);
		assertEquals("http://media.example/video/1003.mp4", video.getVideoPath());
		Dialog loading = ShadowDialog.getLatestDialog();
		// The loading dialog stays up until the prepared listener runs.
		assertTrue(loading.isShowing());

		video.getOnPreparedListener().onPrepared(new MediaPlayer());
		assertFalse(loading.isShowing());
	}

	@Test
	public void completionErrorAndBackCloseThePlayer() {
		GrayVideoPlayer completed = play();
		shadowOf(GrayVideoPlayer.video).getOnCompletionListener().onCompletion(null);
		assertTrue(completed.isFinishing());

		GrayVideoPlayer failed = play();
		// An error finishes the player; here the code is MEDIA_ERROR_UNKNOWN with an extra of 0.
		shadowOf(GrayVideoPlayer.video).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		assertTrue(failed.isFinishing());

		GrayVideoPlayer left = play();
		left.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(left.isFinishing());
	}

	@Test
	public void pauseStopsPlaybackAndResumeGoesOnFromThePositionAndCompletionResetsIt() {
		ActivityController<GrayVideoPlayer> controller = Robolectric.buildActivity(GrayVideoPlayer.class).setup();
		ShadowVideoView video = shadowOf(GrayVideoPlayer.video);
		video.getOnPreparedListener().onPrepared(new MediaPlayer());
		// Under the shadow, seekTo and start only record state, so the test can check the 5000
		// position and the playing state.
		GrayVideoPlayer.video.seekTo(5000);
		GrayVideoPlayer.video.start();

		controller.pause();
		assertFalse(GrayVideoPlayer.video.isPlaying());
		// Resume seeks back to the position saved on pause, 5000, and starts playing again.
		controller.resume();
		assertEquals(5000, GrayVideoPlayer.video.getCurrentPosition());
		assertTrue(GrayVideoPlayer.video.isPlaying());

		// Completion resets the saved position, so the next resume starts at 0.
		video.getOnCompletionListener().onCompletion(null);
		controller.pause().resume();
		assertEquals(0, GrayVideoPlayer.video.getCurrentPosition());
	}
}
