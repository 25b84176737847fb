/*
 * Receives the outcome of each SDK operation: init, login, user switch, pay, logout and exit game
 * each have a success method and a failure method.
 */
package com.dalterio.msdk;

import android.os.Bundle;

public interface SJoyMsdkCallback {

	void onInitSuccess();
	void onInitFail(String msg);
	void onLoginSuccess(Bundle data);
	void onLoginFail(String msg);
	void onUserSwitchSuccess(Bundle data);
	void onUserSwitchFail(String msg);
	void onPaySuccess(Bundle data);
	void onPayFail(String msg);
	void onLogoutSuccess();
	void onLogoutFail(String msg);
	void onExitGameSuccess();
	void onExitGameFail();
}
