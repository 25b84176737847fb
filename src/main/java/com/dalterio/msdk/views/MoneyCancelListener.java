/*
 * Cancel button handler for MoneySelectDialog: it calls the optional callback's onCancel first,
 * then dismisses the dialog whether or not a callback is set.
 */
package com.dalterio.msdk.views;

import android.view.View;

/**
 * 取消按钮点击事件
 */

class MoneyCancelListener implements View.OnClickListener {

    final MoneySelectDialog dialog;

    MoneyCancelListener(MoneySelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.callback != null) {
            dialog.callback.onCancel();
        }
        dialog.dismiss();
    }
}
