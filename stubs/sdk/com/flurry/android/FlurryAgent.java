/* Stand-in for the Flurry analytics SDK (analytics service): the members the app calls, no network. */
package com.flurry.android;

import android.content.Context;

import java.util.Map;

/**
 * Empty bodies here; the real agent records and uploads sessions and events.
 */
public final class FlurryAgent {
	public static void onStartSession(Context context, String apiKey) {
	}

	public static void onEndSession(Context context) {
	}

	public static void onPageView() {
	}

	public static void logEvent(String eventId, Map<String, ?> parameters) {
	}

	public static void logEvent(String eventId, Map<String, ?> parameters, boolean timed) {
	}

	public static void onError(String errorId, String message, String errorClass) {
	}

	public static void setUserId(String userId) {
	}

	public static void setAge(int age) {
	}

	public static void setGender(byte gender) {
	}
}
