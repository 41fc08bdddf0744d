/*
 * The constructor ignores its context and only sets the shared static flag, which then stays on
 * for the rest of the process; every tag or context overload checks that flag before it calls Log.
 */
package com.syvania.lib;

import android.content.Context;
import android.util.Log;

/**
 * Writes to android.util.Log once an instance has been created; silent before that.
 */
public class DebugLog {

	private static boolean	isEnabled	= false;


	public DebugLog(final Context context) {
		isEnabled = true;
	}

	public static void i(final String tag, final String message) {
		if (isEnabled) {
			Log.i(tag, message);
		}
	}

	public static void i(final Context context, final String message) {
		// The tag is the runtime class's fully qualified name, so a subclass logs under its own
		// name.
		i(context.getClass().getName(), message);
	}

	public static void d(final String tag, final String message) {
		if (isEnabled) {
			Log.d(tag, message);
		}
	}

	public static void d(final Context context, final String message) {
		d(context.getClass().getName(), message);
	}

	public static void e(final String tag, final String message) {
		if (isEnabled) {
			Log.e(tag, message);
		}
	}
}
