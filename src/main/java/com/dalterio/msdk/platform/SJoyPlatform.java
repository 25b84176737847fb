/*
 * Concrete PlatformCore that forwards each of the four m-prefixed entry points to the matching
 * inherited S-suffixed helper. Each lifecycle override runs the superclass version first and then
 * the sdkCore counterpart.
 */
package com.dalterio.msdk.platform;

import android.content.Context;

import com.dalterio.msdk.control.PlatformCore;

public class SJoyPlatform extends PlatformCore{
	
	@Override
	public void mInit(Context context) {
        doInitS(context);
	}
	
	@Override
	public void mUserLogin(Context context) {
		userLoginS(context);
	}
	
	@Override
	public void mUserSwitch(Context context) {
		userSwitchS(context);
	}
	
	@Override
	public void mExitGame(Context context) {
		exitGameS(context);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		sendLog("GameSdk平台销毁悬浮窗服务");
		// Uses the inherited context field, because onDestroy receives no context argument.
		sdkCore.hideFloat(context);
	}

	@Override
	public void onResume() {
		super.onResume();
		sdkCore.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		sdkCore.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
		sdkCore.onStop();
	}
}
