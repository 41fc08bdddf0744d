/*
 * Receives the downloaded JSON array; ServerConnectionTask calls it on the UI thread.
 */
package com.syvania.lib;

import org.json.JSONArray;
import org.json.JSONException;

public interface IJsonParserCallback {
	public void parseJSON(JSONArray json) throws JSONException ;
}
