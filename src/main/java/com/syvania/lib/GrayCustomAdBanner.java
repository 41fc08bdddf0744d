/*
 * Shows the app's own ad image, which AQuery loads asynchronously from the URL in GrayAppSettings.
 * A tap logs an analytics click and opens the configured click URL. Settings must be loaded before
 * construction, otherwise the image URL is null.
 */
package com.syvania.lib;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.androidquery.AQuery;

public class GrayCustomAdBanner extends ImageView implements View.OnClickListener {

	Context	_context;


	public GrayCustomAdBanner(final Context context) {
		super(context);

		this._context = context;

		setOnClickListener(this);

		final String imageURL = GrayAppSettings.getSettingForString(GrayAppSettings.OWN_AD_IMAGEURL);

		AQuery aq = new AQuery(context);
		aq.id(this).image(imageURL);
		// Appending an empty string lets a null URL be logged as text.
		DebugLog.i("own ad url", imageURL + "");
	}

	/**
	 * The view never calls this itself; the host must call it when the banner is shown, or no view
	 * event is counted.
	 */
	public void onView() {
		GrayAnalyticsHelper.trackEvent("GrayCustomAdBanner", "Stats", "View", "Reklam gosterimi: " +
			GrayAppSettings.getSettingForString(GrayAppSettings.OWN_AD_IMAGEURL));
	}

	@Override
	public void onClick(final View v) {

		GrayAnalyticsHelper.trackEvent("GrayCustomAdBanner", "Stats", "Click", "Tiklanma: " +
			GrayAppSettings.getSettingForString(GrayAppSettings.OWN_AD_IMAGEURL));

		final String clickURL = GrayAppSettings.getSettingForString(GrayAppSettings.OWN_AD_CLICKURL);

		GrayUtility.openExplicitURL(_context, clickURL);
	}
}
