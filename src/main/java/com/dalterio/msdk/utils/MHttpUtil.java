package com.dalterio.msdk.utils;

import android.content.Context;

import com.dalterio.sdk.core.interfaces.HttpCallBack;
import com.dalterio.sdk.core.model.bean.HttpBean;
import com.dalterio.sdkbase.utils.HttpClientHelper;

/**
 * M-SDK 网络请求：经 HttpClientHelper 发送 GET / POST
 */
public class MHttpUtil {

    public static void get(Context context, String tag, HttpBean httpBean, HttpCallBack callBack) {
        Logger.d(tag, "GET " + httpBean.getReqUrl());
        HttpClientHelper helper = new HttpClientHelper(context);
        helper.setDebugEnabled(Logger.isDebug);
        helper.get(httpBean, callBack);
    }

    public static void post(Context context, String tag, HttpBean httpBean, HttpCallBack callBack) {
        Logger.d(tag, "POST " + httpBean.getReqUrl());
        HttpClientHelper helper = new HttpClientHelper(context);
        helper.setDebugEnabled(Logger.isDebug);
        helper.post(httpBean, callBack);
    }
}
