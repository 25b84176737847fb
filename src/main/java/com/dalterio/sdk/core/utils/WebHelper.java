/*
 * Opens SDK web content in a dialog, a full activity, a pay dialog or an external handler. Each
 * url first goes through RequestParamBuilder.buildWebUrl, while pay urls go through buildPayUrl
 * instead. The class also wraps CryptoUtil AES with a URL-safe variant and a game-key variant, and
 * resolves the device id from CommonDataConfig, with DeviceIdStore as the fallback. The stored
 * context serves activity launches, url building and key lookups; the dialog methods take their
 * own context for the window.
 */
package com.dalterio.sdk.core.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalterio.sdk.core.http.RequestParamBuilder;
import com.dalterio.sdk.core.interfaces.ResultCallback;
import com.dalterio.sdk.core.interfaces.SdkActionCallback;
import com.dalterio.sdk.core.model.CommonDataConfig;
import com.dalterio.sdk.core.model.bean.PayInfoBean;
import com.dalterio.sdk.core.web.PayWebDialog;
import com.dalterio.sdk.core.web.SdkWebActivity;
import com.dalterio.sdk.core.web.SdkWebDialog;
import com.dalterio.sdkbase.utils.CommonUtil;
import com.dalterio.sdkbase.utils.CryptoUtil;

/**
 * 功能描述: SDK 内置网页能力封装,负责构建 H5 链接、展示支付弹窗、跳转外部 Activity 以及提供多种加解密协助。
 *
 */
public class WebHelper {
    private Context context;

    public WebHelper(Context context) {
        this.context = context;
    }

    /**
     * fullScreen drives the transparent background, and cancelable controls back-key closing,
     * cancel and outside touch together. On any dismissal, a user cancel included, the listener
     * reports onSuccess with an empty Bundle, so callers cannot tell how the dialog closed.
     */
    public void showWebDialog(final Context context, String url, boolean cancelable, boolean fullScreen, final ResultCallback resultCallback) {
        if (TextUtils.isEmpty(url)) {
            if (resultCallback != null) {
                resultCallback.onFail("地址为空");
            }
            return;
        }
        SdkWebDialog webDialog = new SdkWebDialog(context);
        webDialog.setTransparentBackground(fullScreen);
        webDialog.setCloseOnBack(cancelable);
    
        // The url is built with the stored context, while the dialog itself uses the context
        // passed in.
        webDialog.setUrl(buildUrl(this.context, url));
        webDialog.setCancelable(cancelable);
        webDialog.setCanceledOnTouchOutside(cancelable);
        webDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(new Bundle());
                }
            }
        });
        webDialog.show();
    }

    public void openWebActivity(String url) {
        if (!TextUtils.isEmpty(url)) {
            Intent web2Intent = new Intent(context, SdkWebActivity.class);
            // NEW_TASK lets a context that is not an activity start the activity; an empty url
            // does nothing and reports nothing.
            web2Intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            web2Intent.putExtra("url", buildUrl(context, url));
            context.startActivity(web2Intent);
        }
    }

    public void showPayDialog(Context context, String url, PayInfoBean payInfoBean, SdkActionCallback sdkActionCallback) {
        RequestParamBuilder paramBuilder = new RequestParamBuilder();
        // Passes true as the last argument to buildPayUrl. payInfoBean must be non-null because
        // its order_no_m is read on the next line.
        String payUrl = paramBuilder.buildPayUrl(context, url, payInfoBean, true);
        PayWebDialog dialog = new PayWebDialog(context, payUrl, sdkActionCallback, payInfoBean.getOrder_no_m());
        dialog.show();
    }

    public void openUri(String url) {
        // Only null is skipped here; an empty string still goes through buildUrl.
        if (url != null) {
            CommonUtil.toUri(context, buildUrl(context, url));
        }

    }

    public String buildUrl(Context context, String url) {
        RequestParamBuilder paramBuilder = new RequestParamBuilder();
        url = paramBuilder.buildWebUrl(context, url);
        DebugLog.logInfo("sdkUrl=" + url);
        return url;
    }

    public String encryptAes(String data, String key) {
        return CryptoUtil.encrypt(data, key);
    }

    public String decryptAes(String data, String key) {
        return CryptoUtil.decrypt(data, key);
    }

    /**
     * Makes the ciphertext URL-safe by dropping '=' and mapping '/' to '_' and '+' to '-'; for
     * example "ab+c/d==" becomes "ab-c_d".
     */
    public String encryptUrlSafe(String data, String key) {
        String result = CryptoUtil.encrypt(data, key);
        result = result.replaceAll("=", "");
        result = result.replaceAll("/", "_");
        result = result.replaceAll("\\+", "-");

        return result;
    }

    /**
     * Reverses the two character swaps before decrypting, so "ab-c_d" becomes "ab+c/d".
     */
    public String decryptUrlSafe(String data, String key) {
        data = data.replaceAll("_", "/");
        // In a replaceAll replacement, the backslash escapes '+', so the inserted text is a plain
        // '+'.
        data = data.replaceAll("-", "\\+");
        return CryptoUtil.decrypt(data, key);
    }

    public String encryptWithGameKey(String data) {
        // The game key is looked up on each call, so a changed key applies from the next call on.
        String key = CommonDataConfig.getGameKey(context);
        return encryptUrlSafe(data, key);
    }

    public String decryptWithGameKey(String data) {
        String key = CommonDataConfig.getGameKey(context);
        return decryptUrlSafe(data, key);
    }

    /**
     * After the first lookup the id is cached in CommonDataConfig. DeviceIdStore's file access and
     * hashing run only while that cached value is empty.
     */
    public String getDeviceId() {
        String oneId = CommonDataConfig.getMobileDevid(context);
        if (TextUtils.isEmpty(oneId)) {
            DeviceIdStore deviceIdStore = new DeviceIdStore(context);
            oneId = deviceIdStore.getOrCreateDeviceId();
            CommonDataConfig.setMobileDevid(context, oneId);
        }
        return oneId;
    }
}
