/*
 * Positive button of UpdateDialog's mobile-network warning: it starts the download of the stored
 * URL without checking the network again.
 */
package com.dalterio.msdk.views;

import android.content.DialogInterface;

class UpdateConfirmListener implements DialogInterface.OnClickListener {
    final UpdateDialog dialog;
    final String url;

    UpdateConfirmListener(UpdateDialog dialog, String url) {
        this.dialog = dialog;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog1, int which) {
        dialog.startDownload(url);
    }
}
