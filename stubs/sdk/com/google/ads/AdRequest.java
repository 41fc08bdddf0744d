/* Stand-in for the ad SDK (ad service): what the app's code calls, nothing fetched. */
package com.google.ads;

public class AdRequest {
	public enum ErrorCode {
		/**
		 * Only NO_FILL; the SDK has more.
		 */
		NO_FILL
	}
}
