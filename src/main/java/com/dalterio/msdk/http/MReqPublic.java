/*
 * Static shortcut that builds a new SdkHttpClient for each call and sends the channel login
 * request through it.
 */
package com.dalterio.msdk.http;

import android.content.Context;

import com.dalterio.msdk.interfaces.HttpCallBack;

public class MReqPublic {

    public static void mLogin(Context context, String chLoginData, HttpCallBack callBack, boolean isLoading) {
        new SdkHttpClient(context).requestLogin(chLoginData, callBack, isLoading);
    }
}
