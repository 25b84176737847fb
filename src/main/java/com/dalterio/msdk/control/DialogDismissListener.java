/*
 * Reports success of the agreement check once the activation dialog closes, however it was closed,
 * so the caller waits for the user.
 */
package com.dalterio.msdk.control;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final ProtocolDialogCallback parent;

    DialogDismissListener(ProtocolDialogCallback protocolDialogCallback) {
        this.parent = protocolDialogCallback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.parent.parent.parent.callback.onSuccess();
    }
}
