/*
 * Loads the activity's current url for each message, whatever its what value. If the url is empty
 * or there is no network connection, it shows a toast and schedules finish after one second
 * instead.
 */
package com.dalterio.msdk.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.dalterio.sdkbase.utils.CommonUtil;

class UrlLoadHandler extends Handler {

    final SdkCustomerServiceActivity activity;
    UrlLoadHandler(SdkCustomerServiceActivity activity){
        super();
        this.activity = activity;
    }

    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);


        // url is reassigned in onPageStarted, so a reload follows the most recently started page
        // rather than the one from the intent.
        if(TextUtils.isEmpty(activity.url)){
            Toast.makeText(activity.context,"网页已消失，即将关闭..", Toast.LENGTH_SHORT).show();
            activity.finishHandler.sendEmptyMessageDelayed(0,1000);

        }else{
            if (CommonUtil.isNetConnected(activity.context)) {

                // Starting the load leads to onPageStarted, which arms the next timeout and shows
                // the loading dialog.
                activity.webView.loadUrl(activity.url);
                if(activity.transparentBackground){
                    activity.webView.setBackgroundColor(0x00000000);
                }
            }else{
                Toast.makeText(activity.context,"当前无网络连接，即将关闭..", Toast.LENGTH_SHORT).show();
                activity.finishHandler.sendEmptyMessageDelayed(0,1000);
            }
        }

    }
}
