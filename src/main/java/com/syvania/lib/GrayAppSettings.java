/*
 * Downloads remote app settings as a JSON array and keeps them in a static map that the ad screens
 * read. The constructor starts a ServerConnectionTask, which hands the response to parseJSON.
 * parseJSON rebuilds the map and then notifies the caller with the flag it was given. Until that
 * happens, the getters return null or -1.
 */
package com.syvania.lib;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class GrayAppSettings implements IJsonParserCallback {

	public static final String						 AD_NETWORK_TYPE			 = "adnetworktype";
	public static final String						 OWN_AD_IMAGEURL				= "ownad_imageurl";
	public static final String						 OWN_AD_CLICKURL				= "ownad_clickurl";
	public static final String						 KAZANMAMODU						= "kazanmamodu";
	public static final String						 KAZANMAMODU_COUNT			= "kazanmamodu_count";
	public static final String						 REKLAM_TEXT						= "reklam_text";
	public static final String						 NUMBER_OF_AD						= "numberofad";

	public static HashMap<String, String>	 settings;

	IGrayActivityCallback									 _callback;
	int																		 _callbackResultFlag;


	public GrayAppSettings(final Context context, final String settingsURL, final IGrayActivityCallback callback,
		final int callbackResultFlag) {

		this._callback = callback;
		this._callbackResultFlag = callbackResultFlag;

		new ServerConnectionTask(context, settingsURL, this).execute();
	}

	@Override
	public void parseJSON(final JSONArray jsonArray) throws JSONException {
		// The map is replaced as a whole. With several array elements, each key keeps the last
		// element's value, and an empty array leaves an empty map.
		settings = new HashMap<String, String>();
		for (int i = 0; i < jsonArray.length(); i++) {
			settings.put(AD_NETWORK_TYPE, jsonArray.getJSONObject(i).getString(AD_NETWORK_TYPE));
			settings.put(OWN_AD_IMAGEURL, jsonArray.getJSONObject(i).getString(OWN_AD_IMAGEURL));
			settings.put(OWN_AD_CLICKURL, jsonArray.getJSONObject(i).getString(OWN_AD_CLICKURL));
			settings.put(KAZANMAMODU, jsonArray.getJSONObject(i).getString(KAZANMAMODU));
			settings.put(KAZANMAMODU_COUNT, jsonArray.getJSONObject(i).getString(KAZANMAMODU_COUNT));
			settings.put(REKLAM_TEXT, jsonArray.getJSONObject(i).getString(REKLAM_TEXT));

			String numberofadstr = jsonArray.getJSONObject(i).getString(NUMBER_OF_AD);
			// A reported count of "0" is stored as "3", so the mid-ad screen then builds three
			// banners.
			if (numberofadstr.equals("0")) {
				numberofadstr = "3";
			}
			settings.put(NUMBER_OF_AD, numberofadstr);
		}
		// The callback fires only after every element has been read; a missing key throws
		// JSONException before this line, and the callback is not reached.
		_callback.onProcessFinishCallback(_callbackResultFlag);
		DebugLog.d("settings", settings.toString());
	}

	public static String getSettingForString(final String settingParam) {
		return settings == null ? null : settings.get(settingParam);
	}

	public static int getSettingForInt(final String settingParam) {
		// Integer.parseInt throws NumberFormatException if the key is absent or its value is not
		// an integer. -1 means the settings are not loaded yet.
		return settings == null ? -1 : Integer.parseInt(settings.get(settingParam));
	}
}
