/*
 * Last agreement step: reads the result of handleGameActive and decides whether the activation
 * dialog must be shown before the check succeeds.
 */
package com.dalterio.msdk.control;

import com.dalterio.msdk.interfaces.HttpCallBack;
import com.dalterio.msdk.views.ActivationDialog;

class ProtocolDialogCallback implements HttpCallBack {
    final ProtocolStatusCallback parent;

    ProtocolDialogCallback(ProtocolStatusCallback protocolStatusCallback) {
        this.parent = protocolStatusCallback;
    }

    @Override
    public void onSuccess(String token, String state) {
        // "0" means the dialog has to be shown; the result is reported once it is dismissed
        if ("0".equals(token)) {
            // The title, content and button texts come from the AgreementCheckCallback two levels
            // up.
            ActivationDialog dialog = new ActivationDialog(this.parent.parent.manager.context);
            dialog.setActivationInfo(this.parent.parent.dialogTitle, this.parent.parent.dialogContent, this.parent.parent.dialogButton);
            dialog.setOnDismissListener(new DialogDismissListener(this));
            dialog.show();
            return;
        }
        // Any value other than "0", including null, reports success at once without a dialog.
        this.parent.parent.callback.onSuccess();
    }

    @Override
    public void onFail(String err) {
        this.parent.parent.callback.onFail(err);
    }
}
