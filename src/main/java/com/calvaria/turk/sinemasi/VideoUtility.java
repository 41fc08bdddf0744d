/*
 * Looks up the playable source of one video. The constructor builds a search URL from the
 * Base64-decoded key plus the encoded video name, fetches a JSON array through AQuery, and picks
 * the entry whose content_id matches the requested object's link. A match is appended to the
 * shared static list, its source and title go into GrayVideoPlayer's static fields, and the
 * GrayMidAd activity is started. All of this happens in the AQuery callback, not in the
 * constructor itself.
 */
package com.calvaria.turk.sinemasi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.syvania.lib.Base64Utils;
import com.syvania.lib.DebugLog;
import com.syvania.lib.GrayMidAd;
import com.syvania.lib.GrayVideoPlayer;
import com.syvania.lib.VideoObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoUtility
{
	/**
	 * The list is static, so it is shared by every instance and grows with each match; nothing
	 * shown here clears it.
	 */
	public static ArrayList<VideoObject> videoObjectList = new ArrayList<VideoObject>();
	public static final String key = "aHR0cDovL2Fsa2lzbGFybGF5YXNpeW9ydW0uY29tL2FwaS9tb2JpbGUvc2VhcmNoLw==";
	AQuery aq;
	Context _context;
	VideoObject aVideo;

	public VideoUtility(Context context, final VideoObject requestedVideoObject)
	{
		aq = new AQuery(context); // aquery
		_context = context;
        DebugLog.i("", "requestedVideoObject id: "+requestedVideoObject.getLink());
        
		// Uri.encode escapes the name so that characters such as spaces do not break the query
		// string.
		String url = Base64Utils.decode(key)+Uri.encode(requestedVideoObject.getName());
		aq.ajax(url, JSONArray.class, new AjaxCallback<JSONArray>()
		{
			@Override
			public void callback(String url, JSONArray json, AjaxStatus status)
			{
			    DebugLog.i("", "json: "+json);
				// A null array, for example after a failed request, does nothing.
				if (json != null)
				{
					for (int i = 0; i < json.length(); i++)
					{
						try
						{
							JSONObject object = json.getJSONObject(i);
							String video_name = object.getString("content_title");
							// The thumbnail is read but not kept, so an entry missing this key
							// throws and is skipped.
							object.getString("content_thumbnail");
							String video_url = object.getString("content_source");
							String video_id = object.getString("content_id");
							// The requested object's link is compared with content_id, ignoring
							// case.
							if(video_id.equalsIgnoreCase(requestedVideoObject.getLink()))
							{
								aVideo = new VideoObject();
								aVideo.setLink(video_id);
								aVideo.setName(video_name);
								// The second setLink overwrites the id, so the link ends up
								// holding content_source, which becomes VIDEO_PATH.
								aVideo.setLink(video_url);
								aVideo.setThumb(requestedVideoObject.getThumb());
								videoObjectList.add(aVideo);
								
								DebugLog.i("VideoObject", aVideo.toString());
							}
						}
						catch (Exception e)
						{
							// A bad entry is logged and the loop moves on to the next one.
							e.printStackTrace();
						}
					}
						// the list is static, so also require a match in this response
						if (aVideo != null && videoObjectList != null && videoObjectList.size() > 0)
						{
							// If several entries match, aVideo holds the last one.
							GrayVideoPlayer.VIDEO_PATH = aVideo.getLink();
							GrayVideoPlayer.VIDEO_NAME = aVideo.getName();
							_context.startActivity(new Intent(_context,GrayMidAd.class));
						}
				}
			}
		});
	}

}
