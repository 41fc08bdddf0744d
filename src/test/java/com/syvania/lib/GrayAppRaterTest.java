/*
 * Exercises GrayAppRater's launch-count and day limits through its preferences, using the main
 * activity as context. firstLaunchDaysAgo rewrites only the stored first-launch time. click
 * presses a dialog button, runs the work it posted, and forgets the dialog.
 */
package com.syvania.lib;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.calvaria.turk.sinemasi.TurkSinemalasiActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GrayAppRaterTest {
	private TurkSinemalasiActivity activity;

	@Before
	public void launchTheApp() {
		// The first launch counts through the activity's onCreate.
		activity = Robolectric.buildActivity(TurkSinemalasiActivity.class).setup().get();
	}

	private void launchTimes(int times) {
		for (int i = 0; i < times; i++) {
			GrayAppRater.app_launched(activity);
		}
	}

	private static void click(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// After the reset, getLatestAlertDialog returns null until a new dialog is shown.
		ShadowAlertDialog.reset();
	}

	private void firstLaunchDaysAgo(int days) {
		SharedPreferences prefs = activity.getSharedPreferences(GrayAppRater.PREFS_NAME, Context.MODE_PRIVATE);
		// The launch count is left as it stands. A value of 2 days is under the limit of 3, and 4
		// days is over it.
		prefs.edit().putLong(GrayAppRater.DATE_FIRST_LAUNCH, System.currentTimeMillis() - days * 24L * 60 * 60 * 1000).commit();
	}

	@Test
	public void asksOnlyOnceLaunchesAndDaysAreDueAndRateOpensTheStorePage() {
		// Setup's launch plus six more makes 7, the count limit, but the day limit is not met, so
		// no dialog appears. The next launch, count 8, still falls short at 2 days.
		launchTimes(6);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		firstLaunchDaysAgo(2);
		launchTimes(1);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		firstLaunchDaysAgo(4);
		// At count 9 and 4 days, both limits are met, so the dialog shows.
		launchTimes(1);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		click(AlertDialog.BUTTON_POSITIVE);
		assertEquals("market://details?id=com.calvaria.turk.sinemasi",
				shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void laterAsksAgainAndNeverDoesNot() {
		launchTimes(6);
		firstLaunchDaysAgo(4);
		launchTimes(1);
		// Later sets no flag, so the next launch asks again; no sets the flag, so the launch after
		// that shows nothing.
		click(AlertDialog.BUTTON_NEUTRAL);

		launchTimes(1);
		click(AlertDialog.BUTTON_NEGATIVE);

		launchTimes(1);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
