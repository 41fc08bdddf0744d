/*
 * Stand-in for the push service (C2DM) under Robolectric, where startService only records the
 * intent: it answers the app's REGISTER with a REGISTRATION broadcast carrying a new registration
 * id, its UNREGISTER with an "unregistered" one, and delivers push messages as RECEIVE broadcasts.
 */
package com.calvaria.stubs;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.UUID;

import org.robolectric.shadows.ShadowApplication;

import static org.robolectric.Shadows.shadowOf;

public class PushService {
	public static final String PACKAGE = "com.google.android.gsf";
	public static final String REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";

	/** Answers the push intents the app has started; returns the last registration id given. */
	public static String answer(Application app) {
		ShadowApplication shadow = shadowOf(app);
		String given = null;
		for (Intent started; (started = shadow.getNextStartedService()) != null;) {
			if (!PACKAGE.equals(started.getPackage())) {
				continue;
			}
			Intent answer = new Intent(REGISTRATION);
			if (started.getAction().equals("com.google.android.c2dm.intent.REGISTER")) {
				// The id is a random UUID and the answer is never an error; the real service gets
				// the id from its servers and may answer with an error extra.
				given = UUID.randomUUID().toString();
				answer.putExtra("registration_id", given);
			} else {
				answer.putExtra("unregistered", app.getPackageName());
			}
			send(app, answer);
		}
		return given;
	}

	public static void deliver(Context context, String message, String title, String pushtype, String downloadUrl) {
		send(context, new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", message)
				.putExtra("title", title).putExtra("pushtype", pushtype).putExtra("download_url", downloadUrl));
	}

	private static void send(Context context, Intent intent) {
		intent.setPackage(context.getPackageName()).addCategory(context.getPackageName());
		context.sendBroadcast(intent);
	}
}
