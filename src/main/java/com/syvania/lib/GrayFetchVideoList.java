/*
 * Downloads the video catalogue as a JSON array and keeps it in the static videoListArr for other
 * screens. The constructor starts a ServerConnectionTask, whose result reaches parseJSON.
 * parseJSON rebuilds the list from each object's fields and then calls the caller back with its
 * flag. getFilteredList reads the same static list, so it returns nothing until a fetch has
 * finished.
 */
package com.syvania.lib;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Bu class videolist json o uzerinde degisiklikler yapilirsa buradakiler de ayni sekilde guncellenecektir!!!!
 *
 *
 */
public class GrayFetchVideoList implements IJsonParserCallback {

	public static final String						 VIDEO_LINK = "videolink";
	public static final String						 VIDEO_NAME = "videoname";
	public static final String						 THUMB_PATH = "thumbPath";
	public static final String						 CATEGORY = "category";
	public static final String						 TYPE				= "type";
	public static final String						 VIEW_COUNT	= "viewcount";

	/**
	 * The list is shared by all instances and refilled in place on each fetch, so any reader
	 * holding it sees it cleared and refilled.
	 */
	public static ArrayList<VideoObject>	 videoListArr	 = new ArrayList<VideoObject>();

	IGrayActivityCallback									 _callback;
	int																		 _callbackResultFlag;


	public GrayFetchVideoList(final Context context, final String url, final IGrayActivityCallback callback,
		final int callbackResultFlag) {
		_callback = callback;
		_callbackResultFlag = callbackResultFlag;
		new ServerConnectionTask(context, url, this).execute();
	}

	@Override
	public void parseJSON(final JSONArray jsonArray) throws JSONException {
		// The list is cleared first, so a JSONException part way through leaves only the videos
		// parsed so far, and the callback is skipped.
		videoListArr.clear();

		for (int i = 0; i < jsonArray.length(); i++) {
			VideoObject aVideo = new VideoObject();
			aVideo.setLink(jsonArray.getJSONObject(i).getString(VIDEO_LINK));
			aVideo.setName(jsonArray.getJSONObject(i).getString(VIDEO_NAME));
			aVideo.setThumb(jsonArray.getJSONObject(i).getString(THUMB_PATH));
			aVideo.setCategory(jsonArray.getJSONObject(i).getString(CATEGORY));
			aVideo.setType(jsonArray.getJSONObject(i).getString(TYPE));
			aVideo.setViewCount(jsonArray.getJSONObject(i).getString(VIEW_COUNT));
			videoListArr.add(aVideo);
		}

		// The callback receives only the flag; callers read the result from videoListArr.
		_callback.onProcessFinishCallback(_callbackResultFlag);

		DebugLog.d("videoList", videoListArr.toString());
	}

	/**
	 * Returns the videos whose category equals any of the given names, in list order. A name given
	 * twice adds its matching videos twice. An empty name list gives an empty result.
	 */
	public static ArrayList<VideoObject> getFilteredList(final ArrayList<String> categoryName) {
		ArrayList<VideoObject> localArray = new ArrayList<VideoObject>();

		localArray.clear();

		for (int i = 0; i < videoListArr.size(); i++) {
			VideoObject aVideo = videoListArr.get(i);

			for (int j = 0; j < categoryName.size(); j++) {
				if (aVideo.getCategory().equals(categoryName.get(j))) {
					localArray.add(aVideo);
				}
			}
		}
		return localArray;
	}

}
