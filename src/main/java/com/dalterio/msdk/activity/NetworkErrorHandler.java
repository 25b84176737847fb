/*
 * On any message, shows a short toast saying there is no network connection, then asks the finish
 * handler to close the activity one second later.
 */
package com.dalterio.msdk.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class NetworkErrorHandler extends Handler {

    final SdkCustomerServiceActivity activity;
    NetworkErrorHandler(SdkCustomerServiceActivity activity){
        super();
        this.activity = activity;
    }

    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);

        Toast.makeText(activity.context,"当前无网络连接，即将关闭..",
                Toast.LENGTH_SHORT).show();
        activity.finishHandler.sendEmptyMessageDelayed(0,1000);
    }
}
