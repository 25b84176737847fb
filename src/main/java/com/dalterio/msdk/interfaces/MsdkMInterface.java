/*
 * Declares the same operations as MsdkInterface under m-prefixed names, one for each method there.
 * The one difference is that mInit takes only a Context, with no game key or callback.
 */
package com.dalterio.msdk.interfaces;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.HashMap;

public interface MsdkMInterface {

	
	/**
	 * Unlike doInit, no callback is passed here, so an implementation has no parameter through
	 * which to report an init result.
	 */
	public void mInit(final Context context);
	
	public void mUserLogin(Context context);
	
	public void mUserSwitch(Context context);
	
	public void mUserPay(Context context,HashMap<String,String> params);
	
	public void mRoleEnterGame(HashMap<String,String> params);
	
	public void mRoleCreate(HashMap<String,String> params);
	
	public void mRoleUpgrade(HashMap<String,String> params);
	
	public void mRoleUpdate(HashMap<String,String> params);

	public void mExitGame(Context context);

	void mOnConfigurationChanged(Configuration newConfig);
	
	void mOnStart();
	
	void mOnRestart();
	
	void mOnResume();
	
	void mOnPause();
	
	void mOnStop();
	
	void mOnDestroy();
	
	void mOnNewIntent(Intent intent);
	
	void mOnActivityResult(int requestCode, int resultCode, Intent data);
	
	public void mCallExtendsAPI(Bundle params);
	
    public void mSubmitExtendsInfo(final String scene,HashMap<String, String> map);
    
    
}
