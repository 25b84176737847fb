/*
 * Start button handler that toggles the download. While downloading, it clears the flag, restores
 * the start label and pauses. Otherwise it rechecks the network and starts again, and
 * startDownload sets the flag back.
 */
package com.dalterio.msdk.views;

import android.view.View;

class UpdateStartListener implements View.OnClickListener {
    final UpdateDialog dialog;

    UpdateStartListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.downloading) {
            // 暂停下载
            dialog.downloading = false;
            dialog.startButton.setText(dialog.getStringResource("sjoy_update_start"));
            dialog.pauseDownload(dialog.downloadUrl);
        } else {
            // 重新网络判断，下载
            dialog.checkNetworkAndDownload(dialog.downloadUrl);
        }
    }
}
