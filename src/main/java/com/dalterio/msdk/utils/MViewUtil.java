package com.dalterio.msdk.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.dalterio.msdk.interfaces.MsdkCallback;

/**
 * M-SDK 界面工具
 */
public class MViewUtil {

    /**
     * 系统样式的退出确认框：确定 -> onSuccess，取消 -> onFail
     */
    public static void showAndoridExit(Context context, final MsdkCallback callback) {
        new AlertDialog.Builder(context).setTitle("退出游戏").setMessage("确定要退出游戏吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        callback.onSuccess(new Bundle());
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        callback.onFail("exit_cancel");
                    }
                })
                .setCancelable(false).show();
    }
}
