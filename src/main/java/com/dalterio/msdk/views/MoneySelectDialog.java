/*
 * Dialog where the user enters a recharge amount. onCreate binds the input and two buttons by
 * resource name and attaches MoneyCancelListener and MoneyConfirmListener, which read the
 * package-visible callback, moneyInput and context fields. setCallback should be called before the
 * user taps a button, since both listeners skip a null callback. Back press and outside touches
 * are disabled, so the two buttons are the way out.
 */
package com.dalterio.msdk.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

/**
 * 充值面额选择对话框
 */

public class MoneySelectDialog extends Dialog {

    MoneyCallback callback;
    EditText moneyInput;
    private Button cancelButton;
    private Button confirmButton;
    Context context;

    public MoneySelectDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getContext().setTheme(getResourceId(context, "sjoy_dialog_theme_main", "style"));
        setContentView(getResourceId(context, "sjoy_dialog_money", "layout"));
        moneyInput = (EditText) findViewById(getResourceId(context, "money", "id")) ;
        cancelButton = (Button) findViewById(getResourceId(context, "cancel", "id"));
        confirmButton = (Button) findViewById(getResourceId(context, "confirm", "id"));

        cancelButton.setOnClickListener(new MoneyCancelListener(this));
        confirmButton.setOnClickListener(new MoneyConfirmListener(this));
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
    }

    public void setCallback(MoneyCallback mcallback) {
        this.callback = mcallback;
    }
    /**
     * Resolves a resource id from its name, its type and the context's package name; Android's
     * getIdentifier returns 0 when no such resource exists.
     */
    public int getResourceId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * 金额选择回调
     */

    public interface MoneyCallback {
        void onConfirm(String money);

        void onCancel();
    }
}
