/*
 * Shows an interstitial screen of AdMob banners with a skip button and a text from settings,
 * placed before GrayVideoPlayer. GrayAppSettings supplies the banner count, the text and the
 * forced-click rules. A visit counter in shared preferences decides whether skipping is allowed.
 * Skipping increments the counter and opens the player, while an ad click that leaves the app
 * clears it through AdViewListener. onProcessFinishCallback with flag 12 replays a skip press.
 */
package com.syvania.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.calvaria.turk.sinemasi.R;

import java.util.ArrayList;

public class GrayMidAd extends Activity implements View.OnClickListener, IGrayActivityCallback {

	/**
	 * Serves both as the skip button's view id and as the case label in onClick.
	 */
	private static final int	 skipBtnID										 = 2;

	public static final String VIDEO_URL_TAG							 = "videourl";

	// State Variables
	public static String			 PREFS_NAME										= "ADSTATE";
	public static String			 VISIT_COUNT_TAG							= "VISIT_COUNT_TAG";
	/**
	 * Cached copy of the stored count; getVisitCount refreshes it before each decision.
	 */
	private static int				 VISIT_COUNT										= 1;

	private AdView						 adView;																				// Google Admob Ad
	private final ArrayList<AdView> adViews = new ArrayList<AdView>();
	String										 videoURL;

	Button										 skipBtn;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		GrayUtility.checkInternetConnection(this, this);

		setScreenLayout();
		getVisitCount();
	}

	void setScreenLayout() {

		final LinearLayout firstLinearLayout = new LinearLayout(this);
		firstLinearLayout.setOrientation(LinearLayout.VERTICAL);

		// Google Ads

		for (int i = 0; i < GrayAppSettings.getSettingForInt(GrayAppSettings.NUMBER_OF_AD); i++) {
			adView = new AdView(this, AdSize.BANNER, getString(R.string.admobid));
			firstLinearLayout.addView(adView);
			adViews.add(adView);
			adView.loadAd(new AdRequest());
			// Labels such as "0. banner" tell analytics which banner was clicked.
			adView.setAdListener(new AdViewListener(i + ". banner", this));
		}

		skipBtn = new Button(this);
		ViewGroup.LayoutParams skip_prms = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.WRAP_CONTENT);
		skipBtn.setLayoutParams(skip_prms);
		skipBtn.setText("Skip Ads");
		skipBtn.setOnClickListener(this);
		skipBtn.setId(skipBtnID);
		firstLinearLayout.addView(skipBtn);

		final TextView tv = new TextView(this);
		ViewGroup.LayoutParams tv_prms = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.WRAP_CONTENT);
		tv.setLayoutParams(tv_prms);
		tv.setText(GrayAppSettings.getSettingForString(GrayAppSettings.REKLAM_TEXT));
		firstLinearLayout.addView(tv);

		setContentView(firstLinearLayout);
	}

	@Override
	public void onClick(final View v) {

		switch (v.getId()) {
			case skipBtnID:
				// A false result leaves the screen unchanged.
				final boolean isConnected = GrayUtility.checkInternetConnection(this, this);
				if (isConnected) {
					if (isMustAdClick()) {
						// Disabling the button forces an ad click. onResume enables it again when
						// the user returns from the ad.
						skipBtn.setEnabled(false);
					} else {
						// Stores the cached count plus one, so a count of 4 becomes 5.
						setIncrementVisitCount(VISIT_COUNT);
						Toast.makeText(this, "iyi seyirler...", Toast.LENGTH_LONG).show();
						onChangeActivityCallback(GrayVideoPlayer.class);
						// Finishing removes the ad screen, so going back from the player does not
						// return here.
						onFinishActivityCallback();
					}
				}
				break;

			default:
				break;
		}
	}

	@Override
	public void onDestroy() {
		for (final AdView banner : adViews) {
			// Each banner is destroyed so its resources are released along with the activity.
			banner.destroy();
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		skipBtn.setEnabled(true);
	}

	/**
	 * Kazanma Modu Sayac Kontrolu
	 */
	boolean isMustAdClick() {
		boolean isMustClick;

		// This throws when settings are missing, because getSettingForString then returns null.
		final boolean kazanmamodu = GrayAppSettings.getSettingForString(GrayAppSettings.KAZANMAMODU).equalsIgnoreCase("true");
		final int kazanmamoducount = GrayAppSettings.getSettingForInt(GrayAppSettings.KAZANMAMODU_COUNT);

		getVisitCount();

		isMustClick = false;

		// A click is required only when the mode is on and the count has reached the threshold.
		// With the mode on and a threshold of 5, counts 0 to 4 allow skipping and counts of 5 or
		// more force a click.
		if (kazanmamodu)
			isMustClick = true;

		if (VISIT_COUNT < kazanmamoducount)
			isMustClick = false;

		DebugLog.i("ad tag", "kazanmodu:" + kazanmamodu + " kazanmamoducount:" + kazanmamoducount + " visit_count:"
			+ VISIT_COUNT + " isMustClick:" + isMustClick);

		return isMustClick;
	}

	void getVisitCount() {
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// With no stored count, such as on a fresh install, the value read is 10.
		VISIT_COUNT = settings.getInt(VISIT_COUNT_TAG, 10);
	}

	void setIncrementVisitCount(final int state) {
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(VISIT_COUNT_TAG, state + 1);
		editor.commit();
	}

	public static void setClearVisitCount(final Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// Zero restarts the count, so skips are allowed again until the threshold is reached.
		editor.putInt(VISIT_COUNT_TAG, 0);
		editor.commit();
	}

	@Override
	public void onChangeActivityCallback(final Class<?> nextStepActivity) {
		startActivity(new Intent(GrayMidAd.this, nextStepActivity));
	}

	@Override
	public void onProcessFinishCallback(final int callbackResultFlag) {
		switch (callbackResultFlag) {

			// Flag 12 runs the skip logic as if the button had been pressed.
			case 12:
				onClick(skipBtn);
				break;

			default:
				break;
		}
	}

	@Override
	public void onFinishActivityCallback() {
		finish();
	}
}
