/*
 * Runs when a page load outlasts loadTimeout. It feeds a synthetic ERROR_TIMEOUT for the same view
 * and url into the client's onReceivedError, so these timeouts go through the same per-url retry
 * count as timeouts reported by the web view.
 */
package com.dalterio.msdk.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class TimeoutRunnable implements Runnable {

    final CustomerWebViewClient client;
    final WebView view;
    final String url;
    TimeoutRunnable(CustomerWebViewClient client, WebView view, String url){
        this.client = client;
        this.view = view;
        this.url = url;
    }

    @Override
    public void run() {
        client.activity.logMessage("myWeb timeout..");
        client.onReceivedError(view, WebViewClient.ERROR_TIMEOUT, "网络超时，请稍后再试.", url);
    }
}
