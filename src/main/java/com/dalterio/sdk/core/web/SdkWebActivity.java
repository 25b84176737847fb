/*
 * Hosts an SdkWebDialog for the "url" extra of the launching intent and lives only as long as that
 * dialog. Dismissing the dialog finishes the activity, onDestroy releases the dialog's WebView,
 * and activity results are passed on to the dialog's chrome client.
 */
package com.dalterio.sdk.core.web;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Web公共页面
 */
public class SdkWebActivity extends Activity {

    private Context activity;

    SdkWebDialog dialog;

    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        this.url = getIntent().getExtras()
                .getString("url");
        System.out.println("Web页加载url:" + this.url);
        // With an empty or missing url no dialog is created.
        if (!TextUtils.isEmpty(this.url)) {
            dialog = new SdkWebDialog(activity);
            dialog.setTransparentBackground(false);
            dialog.setCloseOnBack(true);
            // The url has to be set before show(), because the dialog loads it 100 ms after its
            // onCreate.
            dialog.setUrl(url);
            dialog.show();
            // The dialog handles back itself: it steps back through page history and, because
            // closeOnBack is set, dismisses once the history is used up.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // Finishing here ties the activity to the dialog, and onDestroy then releases
                    // it.
                    finish();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        if (dialog != null) {
            // Releasing cancels pending loads and timers and destroys the WebView.
            dialog.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        dialog.forwardActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @SuppressWarnings("unused")
    public void forwardActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes the result to the dialog's Lollipop-and-later result path.
        dialog.forwardActivityResultAboveL(requestCode, resultCode, data);
    }
}
