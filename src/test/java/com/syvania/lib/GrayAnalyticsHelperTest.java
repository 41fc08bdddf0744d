/*
 * A smoke test: one session of GrayAnalyticsHelper calls with null, numeric, exception and error
 * arguments must run without throwing, and nothing else is asserted.
 */
package com.syvania.lib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GrayAnalyticsHelperTest {

	@Test
	public void aSessionWithPageViewsEventsErrorsAndDemographicsRuns() {
		GrayAnalyticsHelper.onStartSession(RuntimeEnvironment.getApplication(), "UA-00000000-1", "flurry-api-key", false);
		GrayAnalyticsHelper.trackPageView("main page");
		GrayAnalyticsHelper.trackEvent("Push", "Notification", null, null);
		GrayAnalyticsHelper.trackEvent("Player", "seek", "position", 5000);
		GrayAnalyticsHelper.trackError("Opening Problem", "baglanti", new Exception("timeout"));
		// Passing both an Exception and an Error covers both kinds of throwable that trackError
		// accepts.
		GrayAnalyticsHelper.trackError("Opening Problem", "bellek", new OutOfMemoryError());
		GrayAnalyticsHelper.setDemographics("user-7", "30", "F");
		GrayAnalyticsHelper.stopTracker();
	}
}
