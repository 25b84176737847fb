/*
 * Drives the load lifecycle of the customer service web view. Each page start arms a timeout and
 * shows the loading dialog, and each page finish cancels that timeout and reveals the view. Each
 * error, including the synthetic timeout posted by TimeoutRunnable, either schedules a reload or
 * hands off to the network error handler. Per-url load counts and start times are kept through
 * WebviewUtils, while the timeout runnable, url and limits live in the activity's fields.
 */
package com.dalterio.msdk.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalterio.sdk.core.web.common.SdkWebViewClient;
import com.dalterio.sdkbase.view.webview.WebviewHandler;
import com.dalterio.sdkbase.view.webview.WebviewUtils;

public class CustomerWebViewClient extends SdkWebViewClient {

    final SdkCustomerServiceActivity activity;
    public CustomerWebViewClient(SdkCustomerServiceActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }



    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.logMessage("myWeb onPageStarted");
        super.onPageStarted(view, url, favicon);
        activity.url = url;
        activity.cancelTimeout();
        // Only one timeout is pending at a time: cancelTimeout above removes the previous one
        // before this one is stored, so onPageFinished or onReceivedError can later remove it.
        activity.timeoutRunnable = new TimeoutRunnable(this, view, url);
        WebviewHandler.postDelayed(activity.timeoutRunnable, activity.loadTimeout);

        WebviewUtils.setUrlLoadTime(activity.context, url, System.currentTimeMillis());
        activity.showLoading(activity.context);

    }

    @Override
    public void onPageFinished(WebView view, String url) {

        activity.logMessage("myWeb onPageFinished");
        super.onPageFinished(view, url);
        activity.cancelTimeout();


        // Checks the start time stored in onPageStarted against loadTimeout. A load that finished
        // in time resets the url's retry count to 1.
        if (WebviewUtils.isLoadedInTime(activity.context,url,  activity.loadTimeout )) { // 超时时间内加载完成
            activity.logMessage("当前页面:超时前加载完成");
            WebviewUtils.setUrlLoadCount(activity.context, url, 1);
        }else{ // 超过设定时间
            activity.logMessage("当前页面:超时后加载完成");
        }
        activity.dismissLoading();
        activity.webView.setVisibility(View.VISIBLE);

    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

        activity.logMessage("myWeb onReceivedError");
        activity.cancelTimeout();
        // Only a timeout is retried. Any other error goes straight to the network error handler,
        // which shows a toast and then finishes the activity.
        if (WebViewClient.ERROR_TIMEOUT == errorCode) { // 连续3次超时，则无网络，则表示请求超时

            int loadCount = WebviewUtils.getUrlLoadCount(activity.context, failingUrl);

            // For example, with maxLoadCount 3, a url whose stored count is 1 is reloaded twice,
            // raising its count to 2 and then 3. On the next timeout, 3 is not below 3, so the
            // network error path runs.
            if (loadCount < activity.maxLoadCount) { // 最大重新加载次数
                activity.logMessage("超时处理，准备加载第" + (loadCount + 1) + "次");
                WebviewUtils.setUrlLoadCount(activity.context, failingUrl, ++loadCount);
                activity.reloadHandler.sendEmptyMessageDelayed(1, 500);
            }else{

                activity.networkHandler.sendEmptyMessageDelayed(1,200);
            }
        }else{
            activity.networkHandler.sendEmptyMessageDelayed(1,200);
        }


    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        activity.logMessage("myWeb onReceivedSslError");
        // Any SSL error cancels the load instead of proceeding.
        handler.cancel();

    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }


}
