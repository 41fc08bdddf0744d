/*
 * Registers the device for C2DM push, reports the token to a backend and turns incoming pushes
 * into status-bar notifications. registerForC2DM and unregisterFromC2DM send service intents, and
 * the answers come back to onReceive as broadcasts. A registration result goes to
 * handleRegistration, and a message goes to Notifier.showNotification. Notifier fills static
 * fields on NotificationRouter and packs the same values into the intent the notification opens.
 */
package com.syvania.lib;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.util.Log;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.calvaria.turk.sinemasi.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class GrayPushNotification extends BroadcastReceiver implements IJsonParserCallback {

	public static final String DOWNLOAD_URL						 = "donwloadurl";
	public static final String PUSH_TYPE							 = "push_type";

	Activity									 _activity;

	private static final String PUSH_TYPE_NOTIFICATION = "notification";
	private static final String PUSH_TYPE_DOWNLOAD		 = "appdownload";
	private static final String PUSH_TYPE_CAKAL				 = "cakal";


	public void registerForC2DM(final Activity starterAct) {
		_activity = starterAct;
		final Intent registrationIntent = new Intent("com.google.android.c2dm.intent.REGISTER");
		registrationIntent.setPackage("com.google.android.gsf");

		// The pending intent identifies this app to the registration service, and the sender extra
		// names the account allowed to push to it.
		final PendingIntent mPendingIntent = PendingIntent.getBroadcast(starterAct.getApplicationContext(), 0, new Intent(), 0);
		registrationIntent.putExtra("app", mPendingIntent);
		registrationIntent.putExtra("sender", "pushsender@mail.example");
		starterAct.startService(registrationIntent);
	}

	public void unregisterFromC2DM(final Activity starterAct) {

		final Intent unregIntent = new Intent("com.google.android.c2dm.intent.UNREGISTER");
		unregIntent.setPackage("com.google.android.gsf");
		unregIntent.putExtra("app", PendingIntent.getBroadcast(starterAct.getApplicationContext(), 0, new Intent(), 0));
		starterAct.startService(unregIntent);

	}

	@Override
	public void onReceive(final Context context, final Intent intent) {

		// The registration reply and each pushed message arrive as separate broadcast actions.
		if (intent.getAction().equals("com.google.android.c2dm.intent.REGISTRATION")) {
			handleRegistration(context, intent);
		} else if (intent.getAction().equals("com.google.android.c2dm.intent.RECEIVE")) {
			Log.d("C2DMHandler", "Received Message:" + intent.getExtras().getString("message"));

			// The message extra serves both as the ticker title and as the notification body.
			Notifier.showNotification(context, /* MainTitle */intent.getExtras().getString("message"),
				/* extendedTitle */intent.getExtras().getString("title"),
				/* extendedText */intent.getExtras().getString("message"),
				/* pushType */intent.getExtras().getString("pushtype"),
				/* downloadURL */intent.getExtras().getString("download_url"));
		}
	}

	private void handleRegistration(final Context context, final Intent intent) {
		final String registration = intent.getStringExtra("registration_id");
		// Starting a session here creates the instance that the trackEvent calls below
		// dereference, and it always runs with debug off.
		GrayAnalyticsHelper.onStartSession(context, context.getString(R.string.ganid), context.getString(R.string.flurryid),
			false);

		// The error extra is checked first, then unregistered, and only then the token; a reply
		// with none of these is ignored.
		if (intent.getStringExtra("error") != null) {
			DebugLog.e("C2DMHandler", "error:" + registration);
			GrayAnalyticsHelper.trackEvent("Push", "Notification", "Teknik Data", "error");
		} else if (intent.getStringExtra("unregistered") != null) {
			DebugLog.e("C2DMHandler", "unregistered:" + registration);
			GrayAnalyticsHelper.trackEvent("Push", "Notification", "Teknik Data", "unregistered");
		} else if (registration != null) {
			DebugLog.i("C2DMHandler", "Registered:" + registration);
			sendDeviceToken(registration, context);
			GrayAnalyticsHelper.trackEvent("Push", "Notification", "Teknik Data", "device id alindi");

		}
	}

	void sendDeviceToken(final String token, final Context context) {

		final String post = "http://push-backend.example/deneme/setpush.php";
		final AQuery aq = new AQuery(context);
		final Map<String, String> map = new HashMap<String, String>();

		map.put("devicetoken", token);
		map.put("deviceid", GrayUtility.getDeviceID(context));
		map.put("app_name", "yesilcam".toLowerCase());
		try {
			// If the package lookup fails, app_ver is left out of the request.
			map.put("app_ver", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
		} catch (final PackageManager.NameNotFoundException e) {
		}

		final AjaxCallback<String> cb = new AjaxCallback<String>() {

			@Override
			public void callback(final String url, final String json, final AjaxStatus status) {
				DebugLog.i("response:", json + "");
			}
		};

		// The POST runs asynchronously, and its callback only logs the response.
		aq.ajax(post, map, String.class, cb);

		Log.e("sendDeviceToken", "sendDeviceToken");
		Log.e("post: ", post);
		Log.e("params: ", map.toString());
	}

	@Override
	public void parseJSON(final JSONArray jsonArray) throws JSONException {
		// Only logs; nothing in this class passes this receiver to a ServerConnectionTask.
		DebugLog.i("parseJSON", "parseJSON");
	}

	public static class Notifier {

		/**
		 * Serves as both the notification id and the pending-intent request code and is then
		 * incremented. Each push therefore posts a new notification instead of replacing the
		 * previous one. The value starts again at zero whenever the process restarts.
		 */
		private static int NotificationID = 0;


		public static void showNotification(final Context cont, final String title, String notificationTitle,
			final String message, final String pushtype, final String downloadURL) {
			final NotificationManager mNotManager = (NotificationManager) cont.getSystemService(Context.NOTIFICATION_SERVICE);

			int notificationIcon = R.drawable.icon;

			Log.i("push", "mainTitle: " + title + " notificationTitle:" + notificationTitle + " message:" + message
				+ " pushtype:" + pushtype);
			String type = "";

			// pushtype must be non-null. A type that matches nothing keeps the default icon and
			// title and leaves isNotificationForDownloadURL unchanged.
			if (pushtype.equalsIgnoreCase(PUSH_TYPE_NOTIFICATION)) {
				notificationIcon = R.drawable.icon;
				notificationTitle = "yesilcam";
				NotificationRouter.isNotificationForDownloadURL = false;
				type = "PUSH_TYPE_NOTIFICATION";
			} else if (pushtype.equalsIgnoreCase(PUSH_TYPE_DOWNLOAD)) {
				notificationIcon = R.drawable.info;
				NotificationRouter.isNotificationForDownloadURL = true;
				type = "PUSH_TYPE_DOWNLOAD";
			} else if (pushtype.equalsIgnoreCase(PUSH_TYPE_CAKAL)) {
				notificationIcon = R.drawable.icon;
				NotificationRouter.isNotificationForDownloadURL = true;
				type = "PUSH_TYPE_CAKAL";
			}

			Log.e("", "gelen push type: " + type);

			// Each push overwrites these static router fields, so they hold only the latest push;
			// the intent extras keep values per notification.
			NotificationRouter.pushdownloadurl = downloadURL;

			final Notification mNotification = new Notification(notificationIcon, title, System.currentTimeMillis());

			final Intent myIntent = new Intent(cont.getApplicationContext(), NotificationRouter.class);
			myIntent.putExtra("extendedTitle", notificationTitle);
			myIntent.putExtra("extendedText", message);
			myIntent.putExtra("pushdownloadurl", downloadURL);
			myIntent.putExtra("isNotificationForDownloadURL", NotificationRouter.isNotificationForDownloadURL);
			// FLAG_UPDATE_CURRENT together with a distinct request code keeps each notification's
			// extras separate.
			final PendingIntent startIntent = PendingIntent.getActivity(cont.getApplicationContext(), NotificationID, myIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

			mNotification.setLatestEventInfo(cont.getApplicationContext(), notificationTitle, message, startIntent);
			mNotification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;

			// Auto-cancel removes the notification once it is tapped.
			mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
			mNotification.ledARGB = Color.GREEN;
			// The LED is set to 400 ms on and 1000 ms off.
			mNotification.ledOnMS = 400;
			mNotification.ledOffMS = 1000;

			mNotManager.notify(NotificationID, mNotification);

			NotificationID++;
		}

	}

}
