/*
 * Finishes the activity for every message it dispatches, whatever its what value or delay, after
 * the base dispatch has run.
 */
package com.dalterio.msdk.activity;

import android.os.Handler;
import android.os.Message;

class FinishHandler extends Handler {

    final SdkCustomerServiceActivity activity;
    FinishHandler(SdkCustomerServiceActivity activity){
        super();
        this.activity = activity;
    }

    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        activity.finish();
    }
}
