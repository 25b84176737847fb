/*
 * Receives an HTTP outcome: data plus message, or a failure message.
 */
package com.dalterio.msdk.interfaces;

public interface HttpCallBack {

	void onSuccess(String data, String msg);

	void onFail(String msg);
}
