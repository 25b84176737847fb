/*
 * Receives a login Bundle or failure message, plus a separate switch notification.
 */
package com.dalterio.msdk.interfaces;

import android.os.Bundle;

public interface LoginCallback{
	void onSuccess(Bundle data);
	void onFail(String msg);
	void onSwitch();
}
