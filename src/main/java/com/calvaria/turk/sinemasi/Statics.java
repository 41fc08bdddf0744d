/*
 * Application-wide constants; MAIN_CLASS is the activity NotificationRouter opens for ordinary
 * notifications.
 */
package com.calvaria.turk.sinemasi;

public class Statics {
	public static final String APP_PACKAGE = "com.calvaria.turk.sinemasi";
	public static final String APP_NAME = "yesilcam";
	public static final Class<?> MAIN_CLASS = TurkSinemalasiActivity.class;
}
