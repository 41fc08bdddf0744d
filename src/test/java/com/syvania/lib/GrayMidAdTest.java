/*
 * Tests the ad screen that comes before playback. Setup opens the main activity and waits for its
 * server settings, which GrayMidAd reads. visits reads the screen's stored visit count, giving 10
 * when nothing is stored, and screen returns the root view of the content. Skip counts a visit and
 * opens the player. In must-click mode, skip opens nothing until a banner tap clears the count.
 * Offline, skip only warns.
 */
package com.syvania.lib;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.calvaria.stubs.Host;
import com.calvaria.stubs.StubServer;
import com.calvaria.turk.sinemasi.TurkSinemalasiActivity;
import com.google.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GrayMidAdTest {

	@Before
	public void openTheAppAndFetchItsSettings() throws Exception {
		StubServer.start();
		// Cleared so the wait below ends only on settings from this launch.
		GrayAppSettings.settings = null;
		Robolectric.buildActivity(TurkSinemalasiActivity.class).setup();
		assertTrue(Host.runUntil(() -> GrayAppSettings.settings != null));
	}

	private static int visits(GrayMidAd ad) {
		return ad.getSharedPreferences(GrayMidAd.PREFS_NAME, Context.MODE_PRIVATE).getInt(GrayMidAd.VISIT_COUNT_TAG, 10);
	}

	private static ViewGroup screen(GrayMidAd ad) {
		return (ViewGroup) ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void showsTheBannersSkipAndTextAndSkipOpensThePlayer() {
		GrayMidAd ad = Robolectric.buildActivity(GrayMidAd.class).setup().get();
		ViewGroup screen = screen(ad);
		// The expected order is three AdView banners, then the skip button, then the text line.
		assertEquals(5, screen.getChildCount());
		for (int i = 0; i < 3; i++) {
			assertTrue(screen.getChildAt(i) instanceof AdView);
		}
		Button skip = (Button) screen.getChildAt(3);
		assertEquals("Skip Ads", skip.getText().toString());
		assertEquals("Reklamlara göz atarak bize destek olabilirsiniz.", ((TextView) screen.getChildAt(4)).getText().toString());

		skip.performClick();
		assertEquals(GrayVideoPlayer.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
		assertEquals("iyi seyirler...", ShadowToast.getTextOfLatestToast());
		assertTrue(ad.isFinishing());
		// One skip raised the stored visit count to 11.
		assertEquals(11, visits(ad));
	}

	@Test
	public void mustClickModeDisablesSkipUntilAnAdTapClearsTheVisits() {
		// Set before the screen is built so the screen is in must-click mode from the start.
		GrayAppSettings.settings.put(GrayAppSettings.KAZANMAMODU, "true");
		ActivityController<GrayMidAd> controller = Robolectric.buildActivity(GrayMidAd.class).setup();
		GrayMidAd ad = controller.get();
		Button skip = (Button) screen(ad).getChildAt(3);

		skip.performClick();
		// In this mode, skip disables the button and opens nothing.
		assertFalse(skip.isEnabled());
		assertNull(shadowOf(ad).getNextStartedActivity());

		// Tapping the first banner sets the count to 0. After a pause and resume, a skip then
		// opens the player.
		screen(ad).getChildAt(0).performClick();
		assertEquals(0, visits(ad));
		controller.pause().resume();
		skip.performClick();
		assertEquals(GrayVideoPlayer.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void offlineSkipDoesNothingButWarn() {
		GrayMidAd ad = Robolectric.buildActivity(GrayMidAd.class).setup().get();
		// A null active network makes the connectivity check report offline.
		shadowOf(ad.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);

		screen(ad).getChildAt(3).performClick();
		assertNull(shadowOf(ad).getNextStartedActivity());
		assertFalse(ad.isFinishing());
		// The count stays at 10, so an offline skip records no visit.
		assertEquals(10, visits(ad));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("İnternet bağlantınız yok"));
	}
}
