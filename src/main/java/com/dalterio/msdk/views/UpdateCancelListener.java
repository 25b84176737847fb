package com.dalterio.msdk.views;

import android.content.DialogInterface;

class UpdateCancelListener implements DialogInterface.OnClickListener {
    UpdateCancelListener(UpdateDialog dialog) {
    }

    @Override
    public void onClick(DialogInterface dialog1, int which) {
        // 只关闭移动网络提示，不开始下载
        dialog1.dismiss();
    }
}
