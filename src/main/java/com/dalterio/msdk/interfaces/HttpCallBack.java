package com.dalterio.msdk.interfaces;

public interface HttpCallBack {

	void onSuccess(String respCode, String data);

	void onFail(String respCode);
}
