/*
 * Reacts to ad callbacks for one banner only when a click takes the user out of the app. It then
 * resets the stored visit count and records an analytics event tagged with the banner's name.
 * Every other callback is left empty.
 */
package com.syvania.lib;

import android.content.Context;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;

public class AdViewListener implements AdListener {

	private String		 _fromName;
	Context				 _context;


	public AdViewListener(final String fromName, final Context context) {
		_fromName = fromName;
		_context = context;
	}

	@Override
	public void onDismissScreen(final Ad arg0) {

	}

	@Override
	public void onFailedToReceiveAd(final Ad arg0, final AdRequest.ErrorCode arg1) {

	}

	@Override
	public void onLeaveApplication(final Ad arg0) {
		DebugLog.e("TAG", "AdmobClick - " + _fromName);
		// Resetting the count to zero lifts GrayMidAd's forced-click rule until the count climbs
		// back up to the KAZANMAMODU_COUNT setting.
		GrayMidAd.setClearVisitCount(_context);
		GrayAnalyticsHelper.trackEvent("AdmobClick", _fromName, "", "");
	}

	@Override
	public void onPresentScreen(final Ad arg0) {
	}

	@Override
	public void onReceiveAd(final Ad arg0) {

	}

}
