/*
 * Two no-argument hooks a host implements to finish or change activity.
 */
package com.calvaria.turk.sinemasi;

public interface ActivityCallback {
	public void requestFinishCallback();
	public void changeActivityCallback();
}
