/*
 * Host callbacks for finishing, switching activity, or reporting a finished request code.
 */
package com.syvania.lib;

public interface IGrayActivityCallback {
	void onFinishActivityCallback();
	void onChangeActivityCallback(Class<?> targetClass);
	public static final int FINISHED_PROCESS_TYPE_A = 101;
    void onProcessFinishCallback(int _requestCode);
}
