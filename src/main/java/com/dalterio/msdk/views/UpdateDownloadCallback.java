/*
 * Bridges download events to the update dialog. State changes become handler messages, and on
 * success the package length is saved so showUpdatePrompt can offer install without a repeat
 * download.
 */
package com.dalterio.msdk.views;

import com.dalterio.msdk.control.UpdateUtils;
import com.dalterio.open.main.OpenDownloadUtils;

import java.io.File;

/**
 * 安装包下载回调：把进度交给 UpdateHandler（3 开始，1 进度，0 完成，2 失败）
 */
class UpdateDownloadCallback implements OpenDownloadUtils.OpenDownLoadCallBack {
    final UpdateDialog dialog;
    final String apkName;

    UpdateDownloadCallback(UpdateDialog dialog, String downloadUrl, String apkName) {
        this.dialog = dialog;
        this.apkName = apkName;
    }

    @Override
    public void onStart() {
        dialog.handler.obtainMessage(3).sendToTarget();
    }

    @Override
    public void onLoading(long downloaded, long total, long speed, float progress) {
        // Progress is sent only while downloaded does not exceed total, packed as
        // downloaded_total_speed_progress; for example, 512, 1024, 100 and 0.5 become
        // "512_1024_100_0.5".
        if (downloaded <= total) {
            dialog.handler.obtainMessage(1, downloaded + "_" + total + "_" + speed + "_" + progress).sendToTarget();
        }
    }

    @Override
    public void onFail(String errorMsg) {
        // Clearing downloading and restoring the start button text lets the user retry, and the
        // button change runs through the dialog's handler.
        dialog.downloading = false;
        dialog.handler.post(new Runnable() {
            @Override
            public void run() {
                dialog.startButton.setText(dialog.getStringResource("sjoy_update_start"));
            }
        });
        dialog.handler.obtainMessage(2, errorMsg).sendToTarget();
    }

    @Override
    public void onSuccess(File targetFile) {
        // 记下完整安装包的长度，下次更新时可直接安装
        UpdateUtils.putPrefLong(dialog.context, apkName, targetFile.length());
        dialog.handler.obtainMessage(0, targetFile).sendToTarget();
    }
}
