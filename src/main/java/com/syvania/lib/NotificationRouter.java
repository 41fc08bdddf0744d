/*
 * Opened from a notification, this activity copies two intent extras into public static fields. It
 * then launches either an ACTION_VIEW intent on the download URL or MAIN_CLASS, and finishes at
 * once without showing any content of its own.
 */
package com.syvania.lib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.calvaria.turk.sinemasi.Statics;

public class NotificationRouter extends Activity {
	public static String pushdownloadurl;
	public static boolean isNotificationForDownloadURL;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Each notification carries its own target, so an older one still opens its own.
		pushdownloadurl = getIntent().getStringExtra("pushdownloadurl");
		// The flag defaults to false when the extra is absent, so such intents open the main
		// activity.
		isNotificationForDownloadURL = getIntent().getBooleanExtra("isNotificationForDownloadURL", false);
		Log.e("NotificationRouter","NotificationRouter onCreate");
		Log.e("NotificationRouter","NotificationRouter. isNotificationForDownloadURL:"+isNotificationForDownloadURL+" downloadURL:" + pushdownloadurl);
		
		Intent myIntent; 
		if (isNotificationForDownloadURL){
			myIntent = new Intent(Intent.ACTION_VIEW);
			myIntent.setData(Uri.parse(pushdownloadurl));
		}else{
			myIntent = new Intent(getApplicationContext(), Statics.MAIN_CLASS);
		}
		startActivity(myIntent); 			
		finish();
	}
	
	@Override
	protected void onPause() {
			finish();
		super.onPause();
	}
}
