/*
 * All state lives in the private "apprater" preferences file. app_launched raises the launch
 * count, stores the first-launch time once, commits, and then calls showRateDialog when both
 * limits are met. The dialog's rate and no buttons set the never-again flag through that same
 * editor, and app_launched checks the flag first on every later call. The later button only
 * dismisses, so the dialog comes back on the next launch that is due.
 */
package com.syvania.lib;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Counts launches and days since the first launch, and once both are due asks the user to rate the
 * app in the store.
 */
public class GrayAppRater {

	private static final int		DAYS_UNTIL_PROMPT			= 3;
	private static final int		LAUNCHES_UNTIL_PROMPT	= 7;

	public static final String	PREFS_NAME						= "apprater";
	public static final String	DONT_SHOW_AGAIN				= "dontshowagain";
	public static final String	LAUNCH_COUNT					= "launch_count";
	public static final String	DATE_FIRST_LAUNCH			= "date_firstlaunch";


	public static void app_launched(final Context context) {
		final SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Once the flag is set, nothing is counted any more, so the stored count stays frozen.
		if (prefs.getBoolean(DONT_SHOW_AGAIN, false)) {
			return;
		}

		final SharedPreferences.Editor editor = prefs.edit();

		final long launchCount = prefs.getLong(LAUNCH_COUNT, 0) + 1;
		editor.putLong(LAUNCH_COUNT, launchCount);

		long dateFirstLaunch = prefs.getLong(DATE_FIRST_LAUNCH, 0);
		// Zero means no date was stored yet, so the first call stores the current time and days
		// are counted from it.
		if (dateFirstLaunch == 0) {
			dateFirstLaunch = System.currentTimeMillis();
			editor.putLong(DATE_FIRST_LAUNCH, dateFirstLaunch);
		}
		// This commits before the dialog, so the new count and first date are saved whichever
		// button the user later picks.
		editor.commit();

		// With limits 7 and 3, the seventh launch prompts only if at least 259,200,000 ms (3 days)
		// have passed since the first launch. After that, every launch prompts until a button sets
		// the flag.
		if (launchCount >= LAUNCHES_UNTIL_PROMPT
			&& System.currentTimeMillis() >= dateFirstLaunch + DAYS_UNTIL_PROMPT * 24L * 60 * 60 * 1000) {
			showRateDialog(context, editor);
		}
	}

	/**
	 * The buttons put the flag and commit it on the caller's editor, so the count and date that
	 * app_launched committed earlier stay as stored.
	 */
	static void showRateDialog(final Context context, final SharedPreferences.Editor editor) {
		new AlertDialog.Builder(context).setTitle("Uygulamayı oylayın")
			.setMessage("Uygulamamızı beğendiyseniz bir dakikanızı ayırıp oy verir misiniz? Desteğiniz için teşekkürler!")
			.setPositiveButton("Oy ver", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(final DialogInterface dialog, final int which) {
					context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
						+ context.getPackageName())));
					editor.putBoolean(DONT_SHOW_AGAIN, true);
					editor.commit();
					dialog.dismiss();
				}
			}).setNeutralButton("Daha sonra", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(final DialogInterface dialog, final int which) {
					dialog.dismiss();
				}
			}).setNegativeButton("Hayır, teşekkürler", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(final DialogInterface dialog, final int which) {
					editor.putBoolean(DONT_SHOW_AGAIN, true);
					editor.commit();
					dialog.dismiss();
				}
			}).show();
	}
}
