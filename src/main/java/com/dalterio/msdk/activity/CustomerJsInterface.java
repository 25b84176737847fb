/*
 * Exposes methods to page script in the customer service web view and turns page requests into
 * messages on the activity's handlers.
 */
package com.dalterio.msdk.activity;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import com.dalterio.sdk.core.web.common.SdkWebJsInterface;

class CustomerJsInterface extends SdkWebJsInterface {
    final SdkCustomerServiceActivity activity;
    public CustomerJsInterface(SdkCustomerServiceActivity activity,Context context) {
        super((Activity) context,activity.webView);
        this.activity = activity;
    }

    /**
     * Sends message 0 to the reload handler after 200 ms. That handler reloads the activity's
     * current url if the network is connected.
     */
    @JavascriptInterface
    public void enRefresh(){
        activity.logMessage("wap 调用enRefresh");
        activity.reloadHandler.sendEmptyMessageDelayed(0,200);
    }

    /**
     * Runs the base close handling first, then messages the finish handler so the activity
     * finishes on its own looper.
     */
    @Override
    @JavascriptInterface
    public void enClose(){
        super.enClose();
        activity.logMessage("wap 调用enClose");
        activity.finishHandler.sendEmptyMessage(0);
    }
}
