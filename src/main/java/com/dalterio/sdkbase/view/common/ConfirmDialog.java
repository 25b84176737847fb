/*
 * Two-button confirmation dialog whose theme, layout and child views are all looked up by resource
 * name at runtime instead of through R constants. The constructors only store the message and
 * button labels; onCreate, which runs when the dialog is first shown, resolves the resources,
 * fills in the text and wires both buttons to the ConfirmListener. The buttons do not close the
 * dialog themselves, so the listener is where dismissing is expected to happen.
 */
package com.dalterio.sdkbase.view.common;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class ConfirmDialog extends Dialog {

    private Context context;
    private String text;
    private String cancelmsg = "取消";
    private String confirmmsg = "确认";

    private TextView content;
    private Button cancel;
    private Button confirm;
    private ConfirmListener listener;

    public ConfirmDialog(Context context, String content) {
        super(context);
        this.context = context;
        this.text = content;
    }

    /**
     * Replaces the default button labels; the labels are read in onCreate, so they must be set
     * before the dialog is shown.
     */
    public ConfirmDialog(Context context, String content, String cancel, String confirm) {
        super(context);
        this.context = context;
        this.text = content;
        this.cancelmsg = cancel;
        this.confirmmsg = confirm;
    }

    /**
     * Returns 0 when no resource of that name and type exists in the context's package.
     */
    public static int getIdByName(Context context, String name, String type) {
        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        return resources.getIdentifier(name, type, packageName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is applied to the dialog's context before the content view is set.
        getContext().setTheme(getIdByName(context, "sjoy_dialog_theme_main", "style"));
        setContentView(getIdByName(context, "sjoy_dialog_confirm", "layout"));

        // If the layout has no view with one of these ids, findViewById returns null and the
        // setText calls below throw.
        content = findViewById(getIdByName(context, "content", "id"));
        cancel = findViewById(getIdByName(context, "cancel", "id"));
        confirm = findViewById(getIdByName(context, "confirm", "id"));

        content.setText(text);
        cancel.setText(cancelmsg);
        confirm.setText(confirmmsg);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so setConfirmListener may be called before
                // or after the dialog is shown.
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        // A tap outside no longer closes the dialog, but the back key can still cancel it unless
        // setCancelable(false) is also called.
        setCanceledOnTouchOutside(false);
    }

    public void setConfirmListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public interface ConfirmListener {
        void onCancel();

        void onConfirm();
    }

}
