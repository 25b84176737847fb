/*
 * Applies download events to UpdateDialog on the handler's thread, keyed by msg.what: 0 finishes
 * with a File, 1 reports progress as a string, 2 reports an error cause, and 3 marks the real
 * start. Progress updates the dialog views every time, but touches the notification only after
 * message 3 has created it. An error cancels that notification if it exists. All notification
 * calls use the static UpdateDialog.notificationId.
 */
package com.dalterio.msdk.views;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.dalterio.msdk.control.UpdateUtils;
import com.dalterio.msdk.model.FlagConfigStore;
import com.dalterio.msdk.utils.MCommonUtil;

import java.io.File;

class UpdateHandler extends Handler {
    final UpdateDialog dialog;

    UpdateHandler(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(android.os.Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // 下载完成
                File file = (File) msg.obj;
                // A missing or empty file counts as failure. Otherwise the toast shows the file
                // path, installation is offered with the force flag, and the dialog closes.
                if (file != null && file.length() > 0) {
                    String txt = dialog.getStringResource("sjoy_update_complete") + file.getAbsoluteFile().toString();
                    UpdateUtils.showToast(dialog.context, txt);
                    UpdateUtils.confirmInstall(dialog.forceUpdate, dialog.context, file);
                    dialog.dismiss();
                } else {
                    // 处理异常
                    String txt = dialog.getStringResource("sjoy_update_fail");
                    UpdateUtils.showToast(dialog.context, txt);
                }
                break;
            case 1:
                // 下载中，这里要用通知控制
                String extra = (String) msg.obj;
                if (!TextUtils.isEmpty(extra)) {
                    // Expects current_total_speed_percent as exactly four fields; any other field
                    // count is ignored. For example, 1048576_5242880_2048_20.5 shows 1MB/5MB and
                    // 2KB/s, with progress 20 because the float percent is truncated.
                    String[] params = extra.split("_");
                    if ((params != null) && (params.length == 4)) {
                        String currentSize = dialog.formatSize(Long.parseLong(params[0]));
                        String totalSize = dialog.formatSize(Long.parseLong(params[1]));
                        String speed = dialog.formatSize(Long.parseLong(params[2])) + "/s";
                        dialog.progress = (int) Float.parseFloat(params[3]);
                        dialog.sizeText.setText(currentSize + "/" + totalSize);
                        dialog.speedText.setText(speed);
                        dialog.progressBar.setValue(dialog.progress);
                        if (dialog.notificationManager != null) {
                            int idText = MCommonUtil.getResourcesID("update_text",
                                    "id", dialog.context);

                            int idProgress = MCommonUtil.getResourcesID("update_progress",
                                    "id", dialog.context);
                            String txt;
                            // Notification text: 100 shows as finished, a speed matching the 0B/s
                            // check shows as paused, and anything else shows the network type,
                            // sizes and speed.
                            if (dialog.progress == 100) {
                                txt = "已完成";
                            } else if ("0B/s".endsWith(speed)) {
                                txt = "已暂停";
                            } else {
                                txt = dialog.networkType + "   " +
                                        currentSize + "/" + totalSize + "   " +
                                        speed;
                            }


                            dialog.remoteViews.setTextViewText(idText, txt);
                            dialog.remoteViews.setProgressBar(idProgress, 100, dialog.progress, false);
                            dialog.notification.contentView = dialog.remoteViews;
                            dialog.notificationManager.notify(UpdateDialog.notificationId, dialog.notification);

                        }


                    }
                }
                break;
            case 2:
                // 下载出错
                String cause = (String) msg.obj;
                String prefixText = dialog.getStringResource("sjoy_update_fail");
                UpdateUtils.showToast(dialog.context, prefixText + ":" + cause);
                // The failure toast always appears, and the notification is cancelled only if it
                // was created.
                if (dialog.notificationManager != null) {
                    // 关闭通知
                    dialog.notificationManager.cancel(UpdateDialog.notificationId);
                }
                break;
            case 3:
                // 开始下载，初始化通知
                dialog.showNotification();
                // 标识真正下载了
                FlagConfigStore.setBooleanByKey(dialog.context, "" + UpdateDialog.notificationId, true);
                break;
            default:
                break;
        }
    }
}
