/*
 * Shows the page's JavaScript alert, confirm and prompt calls as native dialogs, forwards
 * page-load progress to an SdkWebCallback, and answers file-chooser requests by opening an image
 * picker. Every chooser entry point stores its WebView callback in one of two pending fields and
 * then calls launchImageChooser, which starts the picker through the context cast to Activity. The
 * host Activity must pass its own onActivityResult into this class. That method then delivers the
 * picked URI or URIs to whichever callback is pending and clears it. The array callback is checked
 * first, so it wins when both are set.
 */
package com.dalterio.sdk.core.web.common;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

import com.dalterio.sdk.core.interfaces.SdkWebCallback;

public class SdkWebChromeClient extends WebChromeClient {
    /**
     * Tags the picker launch so that onActivityResult can ignore results that belong to other
     * requests of the host Activity.
     */
    private static final int REQUEST_CODE_FILE_CHOOSER = 10000;
    /**
     * Must be an Activity at runtime, because launchImageChooser casts it in order to call
     * startActivityForResult.
     */
    private Context context;
    /**
     * Callback from onShowFileChooser, which takes an array of URIs; it is set before the picker
     * opens and cleared once a result is delivered.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Single-URI callback set by the openFileChooser overloads; it has the same set-then-clear
     * lifecycle as uploadMessageAboveL.
     */
    private ValueCallback<Uri> uploadMessage;



    /**
     * onProgressChanged uses this without a null check, so the constructor needs a non-null
     * callback.
     */
    private SdkWebCallback webCallback;

    public SdkWebChromeClient(Context ctx,SdkWebCallback webCallback){
        this.webCallback=webCallback;
        this.context=ctx;
    }

    @Override
    public void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {

        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message,
                             final JsResult result) {

        // The builder uses the WebView's own context rather than the stored one, so the dialog
        // belongs to the window that shows the page.
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setTitle("来自\"" + url + "\"的提示:")
                .setMessage(message)
                .setPositiveButton("确定", null);

        // Consuming every key event, including back, together with setCancelable(false) means the
        // dialog closes only through its button.
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int i, KeyEvent keyEvent) {
                return true;
            }
        });

        builder.setCancelable(false);//屏蔽返回按键
        builder.create().show();
        // The result is confirmed as soon as the dialog is shown, not when the button is pressed,
        // so the page's alert() returns while the dialog is still on screen; the button's null
        // listener just dismisses it.
        result.confirm();
        // Returning true tells the WebView the dialog was handled here, so its default dialog is
        // not shown.
        return true;
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        return super.onJsBeforeUnload(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setTitle("对话框")
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming makes the page's confirm() return true.
                        result.confirm();
                    }
                })
                .setNeutralButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancelling makes the page's confirm() return false.
                                result.cancel();
                            }
                        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Resolves the result as cancelled when the dialog is cancelled by any path other
                // than the buttons, so the page is not left waiting.
                result.cancel();
            }
        });

        // Swallows every key, back included, so the keyboard cannot close the dialog.
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int i, KeyEvent keyEvent) {
                return true;
            }
        });

        builder.create().show();
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message,
            String defaultValue, final JsPromptResult result) {

        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setTitle("对话框")
                .setMessage(message);

        // A single-line field, prefilled with the page's default value, holds the answer.
        final EditText editText = new EditText(view.getContext());
        editText.setSingleLine();
        editText.setText(defaultValue);
        builder.setView(editText)
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The page's prompt() returns the field text as it stands, which
                                // may be empty.
                                result.confirm(editText.getText().toString());
                            }
                        })
                .setNeutralButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancelling makes the page's prompt() return null.
                                result.cancel();
                            }
                        });
        // As in the other dialogs, every key event is consumed, so the back key does nothing.
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int i, KeyEvent keyEvent) {
                return true;
            }
        });

        builder.create().show();
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Each progress value the WebView reports (0 to 100) goes straight to the SDK callback.
        webCallback.loading(newProgress);
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {

        super.onReceivedIcon(view, icon);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {

        super.onReceivedTitle(view, title);
    }

    @Override
    public void onRequestFocus(WebView view) {

        super.onRequestFocus(view);
    }

    @SuppressWarnings("SameReturnValue")
    public void openFileChooser(ValueCallback<Uri> valueCallback) {
        // These overloads have no @Override: WebChromeClient calls them by signature on versions
        // before Lollipop. All three ignore acceptType and capture and always open an image
        // picker.
        uploadMessage = valueCallback;
        launchImageChooser();
    }

    @SuppressWarnings("SameReturnValue")
    public void openFileChooser(ValueCallback valueCallback, String acceptType) {
        uploadMessage = valueCallback;
        launchImageChooser();
    }

    @SuppressWarnings("SameReturnValue")
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {

        uploadMessage = valueCallback;
        launchImageChooser();
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

        // Returning true means filePathCallback must later be called exactly once;
        // onActivityResultAboveL does this, with null on cancel.
        uploadMessageAboveL = filePathCallback;
        launchImageChooser();
        return true;

    }

    private void launchImageChooser() {

        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        ((Activity)context).startActivityForResult(Intent.createChooser(i, "Image Chooser"), REQUEST_CODE_FILE_CHOOSER);

    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Ignores results for other request codes, and results that arrive when no callback is
        // waiting.
        if (requestCode != REQUEST_CODE_FILE_CHOOSER
                || (uploadMessage == null && uploadMessageAboveL == null)) {
            return;
        }

        // Null on cancel or when no intent came back; this value is only used on the single-URI
        // path.
        Uri result = (intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData());

        // The array callback is served first, so a pending single-URI callback stays set if both
        // exist.
        if (uploadMessageAboveL != null) {

            onActivityResultAboveL(requestCode, resultCode, intent);

        } else if (uploadMessage != null) {

            uploadMessage.onReceiveValue(result);
            // Cleared after delivery so that a later result cannot reach a callback that has
            // already been answered.
            uploadMessage = null;
        }

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {

        // Repeats the guard because this method is public and can be called directly.
        if (requestCode != REQUEST_CODE_FILE_CHOOSER || uploadMessageAboveL == null)
            return;

        Uri[] results = null;
        // On cancel or with no intent, results stays null, and the WebView treats that as no file
        // chosen.
        if (resultCode == Activity.RESULT_OK && intent != null) {

            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            // A multi-item selection arrives as ClipData, and each item's URI fills one slot of
            // the array.
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }

            // A data string replaces any ClipData array. For example, a result with two clip items
            // plus a data string ends as a one-element array holding the parsed data string.
            if (dataString != null)
                results = new Uri[]{Uri.parse(dataString)};
        }

        uploadMessageAboveL.onReceiveValue(results);
        // Cleared so that the next chooser request starts with no pending callback.
        uploadMessageAboveL = null;

    }
}
