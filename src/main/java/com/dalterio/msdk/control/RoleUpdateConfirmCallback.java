/*
 * Confirmation callback that sends a role update with the stored parameter map to the platform
 * once confirmed; a decline does nothing.
 */
package com.dalterio.msdk.control;

import android.os.Bundle;

import com.dalterio.msdk.interfaces.MsdkCallback;

import java.util.HashMap;

class RoleUpdateConfirmCallback implements MsdkCallback
{
	// 外部类
	final MsdkManager control;

	final HashMap params;

	RoleUpdateConfirmCallback(MsdkManager msdkmanager, HashMap hashmap)
	{
		super();
		control = msdkmanager;
		params = hashmap;
	}

	public void onSuccess(Bundle bundle)
	{
		control.platform.roleUpdate(params);
	}

	public void onFail(String s)
	{
	}
}
