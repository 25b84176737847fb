/*
 * Reports success with no payload, or failure with a message.
 */
package com.dalterio.msdk.interfaces;

public interface MResultCallback {
	void onSuccess();
	void onFail(String msg);
}
