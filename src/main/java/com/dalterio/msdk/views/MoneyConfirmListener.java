/*
 * Confirm button handler for MoneySelectDialog that checks the typed amount before passing it on.
 */
package com.dalterio.msdk.views;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.dalterio.msdk.utils.MCommonUtil;

import java.math.BigInteger;

/**
 * 确认按钮点击事件
 */

class MoneyConfirmListener implements View.OnClickListener {

    final MoneySelectDialog dialog;

    MoneyConfirmListener(MoneySelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String money = dialog.moneyInput.getText().toString();
        // An empty input, or an amount above 100000, shows a toast from a named string resource
        // and leaves the dialog open.
        if (TextUtils.isEmpty(money)) {
            String txt = MCommonUtil.getStringByName("sjoy_tips_pay_input_money", dialog.context);
            Toast.makeText(dialog.context, txt, Toast.LENGTH_SHORT).show();
        } else if (new BigInteger(money).compareTo(BigInteger.valueOf(100000)) > 0) {
            String txt = MCommonUtil.getStringByName("sjoy_tips_pay_money_limit", dialog.context);
            Toast.makeText(dialog.context, txt, Toast.LENGTH_SHORT).show();
        } else {
            // The raw string goes to onConfirm, and the dialog is dismissed only when a callback
            // has been set.
            if (dialog.callback != null) {
                dialog.callback.onConfirm(money);
                dialog.dismiss();
            }
        }
    }
}
