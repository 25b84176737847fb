package com.dalterio.msdk.utils;

import android.content.Context;
import android.content.Intent;

import com.dalterio.msdk.activity.SdkCustomerServiceActivity;
import com.dalterio.msdk.http.SignedUrlBuilder;

/**
 * 打开客服页面：地址带上签名参数
 */
public class UrlOpener {

    public void openUrl(Context context, String url) {
        String signedUrl = new SignedUrlBuilder().buildSignedUrl(context, url);
        Logger.d("UrlOpener", signedUrl);
        Intent intent = new Intent(context, SdkCustomerServiceActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", signedUrl);
        context.startActivity(intent);
    }
}
