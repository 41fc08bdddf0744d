/*
 * Stand-in for the ad SDK (ad service): a blank banner of the asked size. loadAd fetches nothing;
 * a tap on the banner counts as leaving the app for the ad, as a real ad click does.
 */
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {
	private AdListener listener;

	public AdView(Activity activity, final AdSize size, String adUnitId) {
		super(activity);
		setBackgroundColor(Color.LTGRAY);
		setMinimumHeight((int) (size.height * getResources().getDisplayMetrics().density));
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onLeaveApplication(AdView.this);
				}
			}
		});
	}

	/**
	 * No fetch or listener callback; the SDK loads an ad and reports receipt or failure.
	 */
	public void loadAd(AdRequest request) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void destroy() {
	}
}
