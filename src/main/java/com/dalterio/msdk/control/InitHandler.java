package com.dalterio.msdk.control;

import android.os.Handler;
import android.os.Message;

import com.dalterio.msdk.utils.MPublicUtil;

class InitHandler extends Handler {
    final MsdkManager owner;

    InitHandler(MsdkManager msdkManager) {
        super();
        this.owner = msdkManager;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        MPublicUtil.httpPostSdkAction(this.owner.context, "init_success");
        boolean msgSuccess = ((Boolean) msg.obj).booleanValue();
        MsdkManager.initAction(this.owner, msgSuccess);
    }
}
