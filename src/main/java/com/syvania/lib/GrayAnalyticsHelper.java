/*
 * Sends page views, events, errors and demographics to both Flurry and Google Analytics through
 * one static facade. onStartSession must run first: it builds the singleton whose debug flag every
 * static method checks. Outside debug mode it also stores the context and starts both sessions.
 * Every tracking call dereferences that instance, so calling one before onStartSession throws.
 * stopTracker ends both sessions with the same stored context.
 */
package com.syvania.lib;

import android.content.Context;
import android.location.Location;

import com.flurry.android.FlurryAgent;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.HashMap;
import java.util.Map;

public class GrayAnalyticsHelper {

	// Google Analytics
	GoogleAnalyticsTracker							 tracker;
	/**
	 * Passed to startNewSession as the interval, in seconds, at which queued Google Analytics hits
	 * are dispatched.
	 */
	private static final int						 kGANDispatchPeriodSec = 10;
	/**
	 * This field is static and is assigned only outside debug mode, so a later debug-mode session
	 * keeps whatever context an earlier session stored.
	 */
	private static Context							 _context;
	private static GrayAnalyticsHelper	 instance;
	private boolean									 isDebugMode;


	public static void onStartSession(final Context context, final String ganID, final String flurryID,
		final boolean isDebugMode) {
		// Each call replaces the singleton, so starting again outside debug mode starts both
		// sessions anew and drops the old tracker reference.
		instance = new GrayAnalyticsHelper(context, ganID, flurryID, isDebugMode);
	}

	public static GrayAnalyticsHelper getInstance() {
		return instance;
	}

	/**************************************************************
	 * Analytics
	 ***************************************************************/

	public GrayAnalyticsHelper(final Context context, final String ganID, final String flurryID, final boolean isDebugMode) {
		this.isDebugMode = isDebugMode;
		// In debug mode no tracker is created and tracker stays null; the static methods avoid it
		// only through their isDebugMode check.
		if (!isDebugMode) {
			_context = context;
			// _context is assigned before these calls because both sessions are started with it.
			setFlurryID(flurryID);
			setGANID(ganID);
		}
	}

	private void setGANID(final String ganID) {
		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.startNewSession(ganID, kGANDispatchPeriodSec, _context);
	}

	private void setFlurryID(final String flurryID) {
		FlurryAgent.onStartSession(_context, flurryID);
	}

	public static void trackPageView(final String pageName) {
		if (!instance.isDebugMode) {
			Map<String, String> mp = new HashMap<String, String>();
			mp.put("pageView", pageName);
			FlurryAgent.onPageView();
			// The true argument marks this Flurry event as timed.
			FlurryAgent.logEvent("PageView", mp, true);
			instance.tracker.trackPageView(pageName);
		}
	}

	public static void trackEvent(String pEvent, String pAction, String pLabel, final int pValue) {
		if (!instance.isDebugMode) {
			pLabel = pLabel == null ? "" : pLabel;
			Map<String, Integer> mp = new HashMap<String, Integer>();
			// Flurry gets the numeric value keyed by action and label. For example, action "Play"
			// with a null label gives key "Play-" under the event name pEvent-Play.
			mp.put(pAction + "-" + pLabel, pValue);

			FlurryAgent.logEvent(pEvent + "-" + pAction, mp);
			instance.tracker.trackEvent(pEvent, pAction, pLabel, pValue);
		}
	}

	public static void trackEvent(String pEvent, String pAction, String pLabel, String pValue) {
		if (!instance.isDebugMode) {
			pLabel = pLabel == null ? "" : pLabel;
			pValue = pValue == null ? "" : pValue;
			Map<String, String> mp = new HashMap<String, String>();
			mp.put(pAction + "-" + pLabel, pValue);

			FlurryAgent.logEvent(pEvent + "-" + pAction, mp);
			// Google Analytics receives the joined action-label as its action and the string value
			// as its label, with -1 as the number.
			instance.tracker.trackEvent(pEvent, pAction + "-" + pLabel, pValue, -1);
		}
	}

	public static void trackUserLocation(final Location pLocation) {
	}

	public static void trackError(final String errorName, final String message, final Exception exception) {
		if (!instance.isDebugMode) {
			FlurryAgent.onError(errorName, message, "exc.message:" + exception.getMessage() + " exc.cause: "
				+ exception.getCause() + " exc.stacktrace:" + exception.getStackTrace());
			instance.tracker.trackEvent("Error", message, exception.getMessage() + " " + exception.getCause(), -1);
		}
	}

	public static void trackError(final String errorName, final String message, final Error pError) {
		if (!instance.isDebugMode) {
			FlurryAgent.onError(errorName, message, "err.message:" + pError.getMessage() + " err.cause: " + pError.getCause()
				+ " err.stacktrace:" + pError.getStackTrace());
			instance.tracker.trackEvent("Error", message, pError.getMessage() + " " + pError.getCause(), -1);
		}
	}

	public static void setDemographics(final String pUserid, final String pAge, final String pGender) {
		if (!instance.isDebugMode) {
			FlurryAgent.setUserId(pUserid);
			// pAge must parse as an integer and pGender must be non-empty. Only the first byte of
			// pGender is passed as the gender.
			FlurryAgent.setAge(Integer.parseInt(pAge));
			FlurryAgent.setGender(pGender.getBytes()[0]);
			instance.tracker.trackEvent("user demographics", "demographics", pAge, -1);
			instance.tracker.trackEvent("user demographics", "gender", pGender, -1);
		}
	}

	public static void stopTracker() {
		if (!instance.isDebugMode) {
			instance.tracker.stopSession();
			FlurryAgent.onEndSession(_context);
		}
	}
}
