/*
 * Hide button handler for UpdateDialog: it first runs the network check and download for the
 * stored URL, then goes to the home screen on a forced update or dismisses the dialog otherwise.
 */
package com.dalterio.msdk.views;

import android.view.View;

class UpdateHideListener implements View.OnClickListener {
    final UpdateDialog dialog;

    UpdateHideListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.checkNetworkAndDownload(dialog.downloadUrl);
        if (dialog.forceUpdate) {
            dialog.goHome();
        } else {
            dialog.dismiss();
        }
    }
}
