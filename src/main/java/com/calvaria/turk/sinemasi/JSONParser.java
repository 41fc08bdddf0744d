/*
 * Downloads a JSON document over HTTP GET and splits its "videos" array by category into two
 * shared static lists. Constructing a JSONParser starts a JSONTask at once. The task downloads and
 * parses off the main thread and records the outcome in the static success flag. onPostExecute
 * then either calls onChangeActivityCallback(null) or shows an error toast. getJSONCustom does the
 * same download and parse on the calling thread and lets parse errors reach its caller.
 */
package com.calvaria.turk.sinemasi;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.syvania.lib.DebugLog;
import com.syvania.lib.IGrayActivityCallback;
import com.syvania.lib.VideoObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONParser {
	/**
	 * Static, so it is shared by every instance; each task writes it in doInBackground and reads
	 * it in onPostExecute.
	 */
	static boolean success = false;
	// url to make request
	String _url;
	public static final String TAG = "parser";
	/**
	 * Replaced by every parse that finds a "videos" array; holds entries whose category equals
	 * "new", ignoring case.
	 */
	public static ArrayList<VideoObject> anasayfaArray;
	/**
	 * Entries whose category equals "favori", ignoring case; entries with any other category go
	 * into neither list.
	 */
	public static ArrayList<VideoObject> favoriArray;
	IGrayActivityCallback _aCallback;
	Context _context;

	// constructor
	public JSONParser(Context context, String url, IGrayActivityCallback callback) {
		 _context = context;
		 _url = url;
		 _aCallback = callback;
		 new JSONTask().execute("");
	}

	public static void getJSONCustom(Context context, String url)
			throws Exception {
		DebugLog.i(context, url);
		String json = executeHttpGet(url);
		DebugLog.i(context, json);
		// A failed download returns empty text, which the JSONObject constructor rejects with a
		// JSONException thrown to the caller.
		parseJSON(new JSONObject(json));
	}

	private static void parseJSON(JSONObject jObj) throws JSONException {
		JSONArray videosArray = jObj.getJSONArray("videos");
		anasayfaArray = new ArrayList<VideoObject>();
		favoriArray = new ArrayList<VideoObject>();
		for (int i = 0; i < videosArray.length(); i++) {
			VideoObject aVideo = new VideoObject();

			// All four keys are required: a missing one makes getString throw, which ends the loop
			// with the lists only partly filled.
			aVideo.setLink(videosArray.getJSONObject(i).getString("videoid"));
			aVideo.setName(videosArray.getJSONObject(i).getString("videoname"));
			aVideo.setThumb(videosArray.getJSONObject(i).getString("thumbPath"));
			aVideo.setCategory(videosArray.getJSONObject(i).getString(
					"category"));

			// Example: category "NEW" goes to anasayfaArray, "Favori" goes to favoriArray, and
			// "other" is dropped.
			if (aVideo.getCategory().equalsIgnoreCase("new")) {
				anasayfaArray.add(aVideo);
			} else if (aVideo.getCategory().equalsIgnoreCase("favori")) {
				favoriArray.add(aVideo);
			}

		}
	}

	/**
	 * Any exception is caught and logged, so a failure returns empty text instead of throwing;
	 * each line read gets the platform separator appended.
	 */
	public static String executeHttpGet(String url) throws Exception {

		BufferedReader in = null;
		String page = "";
		try {
			HttpClient client = new DefaultHttpClient();
			client.getParams().setParameter(CoreProtocolPNames.USER_AGENT,
					"android");
			HttpGet request = new HttpGet();
			request.setURI(new URI(url));
			HttpResponse response = client.execute(request);
			in = new BufferedReader(new InputStreamReader(response.getEntity()
					.getContent()));

			StringBuffer sb = new StringBuffer("");
			String line = "";
			String NL = System.getProperty("line.separator");
			while ((line = in.readLine()) != null) {
				sb.append(line + NL);
			}
			in.close();

			page = sb.toString();

		} catch (Exception e) {
			Log.e("internet sorun var",  "asdasd");
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return page;
	}

	public class JSONTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... arg0) {
			try {
				String json = executeHttpGet(_url);
				DebugLog.i("JSONPArser",  json);
				parseJSON(new JSONObject(json));
				success = true;
			} catch (Exception e) {
				success = false;
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			Log.e("TAG", "finish");
			if (success)
				_aCallback.onChangeActivityCallback(null);
			else {
				Log.e("TAG", "error");
				Toast.makeText(_context,
						"Geçici bir hata oluştu, lütfen tekrar deneyin!", Toast.LENGTH_LONG   ).show();
			}

			super.onPostExecute(result);
		}
	}
}
