/*
 * Downloads a URL in the background and hands the body, parsed as a JSON array, to a
 * caller-supplied IJsonParserCallback. The constructor only stores its arguments, and the caller
 * must call execute to start the task. doInBackground keeps the body in _jsonVal; onPostExecute
 * parses it on the UI thread and invokes the callback, skipping it when the callback is null. A
 * failed download or a body that is not a JSON array ends with a logged JSONException and no
 * callback.
 */
package com.syvania.lib;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.json.JSONArray;
import org.json.JSONException;

public class ServerConnectionTask extends AsyncTask<Void, Void, Void> {

    public static final int CALLBACK_RESULT_FLAG = 13;
	
    IJsonParserCallback _parserCallback;
    String _url;
    Context _context;
    String _jsonVal;
    
    public ServerConnectionTask(Context context,String url,IJsonParserCallback callback){
    	_url= url;
    	_context= context;
    	_parserCallback = callback;
    }
    
    /**
     * Same GET as JSONParser.executeHttpGet, but failures are also reported to GrayAnalyticsHelper
     * and DebugLog; it still returns empty text instead of throwing.
     */
    public String executeHttpGet(String url) throws Exception {

		DebugLog.i("executeHttpGet",  url);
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
			

			DebugLog.e("executeHttpGet",  "executeHttpGet");

		} catch (Exception e) {
			GrayAnalyticsHelper
					.trackError(
							"Opening Problem",
							"internet baglantinizda problem var ya da uygulama gecici bir sre servis d\u0192\u00b1\u2248",
							e);
			DebugLog.e("",  "internet baglantinizda problem var ya da uygulama gecici bir süre servis dışında");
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

	
	@Override
	protected Void doInBackground(Void... arg0) {
		try {
			_jsonVal = executeHttpGet(_url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}


	@Override
	protected void onPostExecute(Void result) {
		try {
			// Parsing runs here on the UI thread, after the download has finished in the
			// background.
			if(_parserCallback != null)
				_parserCallback.parseJSON(new JSONArray(_jsonVal));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		super.onPostExecute(result);
	}
	
}
