/* Stand-in for the ad SDK (ad service): what the app's code calls, nothing fetched. */
package com.google.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);

	final int height;

	/**
	 * Width dropped; SDK keeps it.
	 */
	private AdSize(int width, int height) {
		this.height = height;
	}
}
