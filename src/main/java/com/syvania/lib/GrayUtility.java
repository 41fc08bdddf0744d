/*
 * Static Android helpers that keep no state: a connectivity check that shows a Turkish toast when
 * offline, a view-intent launcher for a URL, and a read of the Android ID setting.
 */
package com.syvania.lib;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

public class GrayUtility {

	/**
	 * Returns whether the device is online; when it is not, warns the user on the given activity.
	 */
	public static boolean checkInternetConnection(final Context context, final Context activity) {
		final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo info = cm.getActiveNetworkInfo();
		// Both a null active network and one that is not yet connected count as offline.
		if (info != null && info.isConnected()) {
			return true;
		}
		// The toast uses the second context; the first is only used to look up the
		// ConnectivityManager.
		Toast.makeText(activity, "İnternet bağlantınız yok, lütfen bağlantınızı kontrol edin!", Toast.LENGTH_LONG).show();
		return false;
	}

	public static void openExplicitURL(final Context context, final String url) {
		final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// NEW_TASK lets a context that is not an activity, such as the application, start the
		// view.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static String getDeviceID(final Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
