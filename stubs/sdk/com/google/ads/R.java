/* Stand-in for the ad SDK's resource ids (ad service): the one the app's code names. */
package com.google.ads;

public final class R {
	public static final class layout {
		public static final int admob_320_50_test = 0x7f0a0000;
	}
}
