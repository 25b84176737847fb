/*
 * Runs the init follow-up on the handler's thread: it posts an "init_success" action, then calls
 * initAction with the message's flag.
 */
package com.dalterio.msdk.control;

import android.os.Handler;
import android.os.Message;

import com.dalterio.sdk.core.utils.PublicUtils;

class InitHandler extends Handler {
    final MsdkManager owner;

    InitHandler(MsdkManager msdkManager) {
        super();
        this.owner = msdkManager;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        PublicUtils.httpPostSdkAction(this.owner.context, "init_success");
        // msg.obj must be a Boolean; a null obj or an object of another type throws here.
        boolean showSplash = ((Boolean) msg.obj).booleanValue();
        this.owner.initAction(showSplash);
    }
}
