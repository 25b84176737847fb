/*
 * Shows a payment page in a full-screen WebView dialog and turns the page's JavaScript calls into
 * one payment result for the caller. The page reaches the dialog through a JsObj bridge registered
 * as "payUtils". Each bridge call posts a result code to payHandler, which stops loading,
 * dismisses the dialog and then reports success, failure or cancel to the static actionCallback,
 * or shows a toast when no callback is set. Page load events arrive through webCallback, which
 * drives the loading dialog and reports load errors the same way. The back key, and a return to
 * focus after a jump out to pay, are the other paths into the result flow.
 */
package com.dalterio.sdk.core.web;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.dalterio.sdk.core.interfaces.SdkActionCallback;
import com.dalterio.sdk.core.interfaces.SdkWebCallback;
import com.dalterio.sdk.core.utils.DebugLog;
import com.dalterio.sdk.core.web.common.SdkWebChromeClient;
import com.dalterio.sdk.core.web.common.SdkWebJsInterface;
import com.dalterio.sdk.core.web.common.SdkWebViewClient;
import com.dalterio.sdkbase.utils.CommonUtil;
import com.dalterio.sdkbase.view.common.ConfirmDialog;
import com.dalterio.sdkbase.view.loading.LoadingDialog;
import com.dalterio.sdkbase.view.webview.WebViewBase;

import java.util.List;

public class PayWebDialog extends Dialog {

    private Context context;
    /**
     * Web Url
     */
    private String url;
    /**
     * WebView
     */
    private WebViewBase webView;
    /**
     * 交易单号
     */
    private String orderNo;
    /**
     * Loading
     */
    private LoadingDialog loadingDialog;

    private SdkWebChromeClient chromeClient = null;

    private SdkWebViewClient webClient = null;

    private JsObj jsObj = null;

    /**
     * The no-argument Handler runs on the thread that created the dialog, so results posted from
     * the JavaScript bridge thread are handled there before views are touched. Every message first
     * stops loading and dismisses the dialog, whatever its code. Only then is the code mapped to a
     * result: 2 is cancel, 1 is success, 0 is fail and 3 only logs. Any other code, for example a
     * value passed through payDismiss, just closes the dialog without a callback.
     */
    private Handler payHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                if (webView != null) {
                    webView.stopLoading();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (isShowing()) {
                dismiss();
            }
            switch (msg.what) {
                case 2:
                    // 关闭支付提示；
                    onPayCancel(CommonUtil.getStringByName("sjoy_pay_state_cancel", context));
                    break;
                case 1:
                    // 支付成功
                    onPaySuccess();
                    break;
                case 0:
                    // 支付失败
                    onPayFail(CommonUtil.getStringByName("sjoy_pay_state_fail", context));
                    break;
                case 3:
                    logPayJump("支付跳转");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Receives page load events from the chrome and web clients built in onCreate. On a load error
     * the callback is told first, then the loading dialog and this dialog are closed. The toast
     * sits in finally, so the message is shown even if closing throws.
     */
    private SdkWebCallback webCallback = new SdkWebCallback() {
        @Override
        public void loadError(String errorMsg) {
            if (actionCallback != null) {
                actionCallback.onFailed(errorMsg);
            }
            try {
                hideLoading();
                dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                showToast(errorMsg);
            }
        }

        @Override
        public void loadFinish() {
            try {
                // Calling show again when a load finishes keeps the dialog visible once the page
                // is ready; any failure here is only printed.
                show();
                hideLoading();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void loadStart(String url) {
            showLoading();
        }

        @Override
        public void loading(int progress) {
            // Progress 45 becomes " 45 %"; updateLoadingMessage ignores it while the loading
            // dialog is hidden.
            updateLoadingMessage(" " + progress + " %");
        }
    };

    /**
     * Static, so every instance shares it: each new PayWebDialog replaces it, and results from an
     * older dialog that is still open go to the newest caller's callback.
     */
    public static SdkActionCallback actionCallback = null;

    /**
     * The url is only stored here; it is loaded in onCreate, which runs on the first show().
     */
    public PayWebDialog(Context context, String url, SdkActionCallback callback, String orderNo) {
        super(context);
        this.context = context;
        this.url = url;
        actionCallback = callback;
        this.orderNo = orderNo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getContext().setTheme(CommonUtil.getResourcesID("sjoy_dialog_theme_main", "style", context));
        LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        layout.setBackgroundDrawable(null);

        webView = new WebViewBase(context);
        webView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        layout.addView(webView);
        setContentView(layout, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        chromeClient = new SdkWebChromeClient(context, webCallback);
        webClient = new SdkWebViewClient(context, webCallback);

        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webClient);
        // JsObj casts the context to Activity, so the dialog must be built with an Activity
        // context; page script reaches the bridge under the name "payUtils".
        jsObj = new JsObj(context);
        webView.addJavascriptInterface(jsObj, "payUtils");
        webView.getSettings().setDomStorageEnabled(true);
        String ua = webView.getSettings().getUserAgentString();
        // String.replace changes every "Android" in the user agent, so the page sees an extra
        // token after each one.
        webView.getSettings().setUserAgentString(ua.replace("Android", "Android RastarWebView"));
        // This loading dialog can be cancelled with the back key but not by a touch outside it.
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        // Loading starts before the background is made transparent; the loading dialog appears
        // through webCallback.loadStart.
        webView.loadUrl(url);
        webView.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Posting the code, instead of acting on it directly, lets callers on other threads such as
     * the JavaScript bridge have the result handled on payHandler's thread.
     */
    public void sendMessage(int code) {
        payHandler.sendEmptyMessage(code);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // 从微信支付跳转回来，查询订单结果
        if (hasFocus && jsObj != null && jsObj.isJumpWeixinPay) {
            jsObj.isJumpWeixinPay = false;
            jsObj.payQuery(jsObj.queryUrl);
        }
    }

    /**
     * Bridge exposed to page script. Each override keeps the base behaviour and then posts its
     * result code to payHandler.
     */
    public class JsObj extends SdkWebJsInterface {

        public JsObj(Context context) {
            super((Activity) context, webView);
        }

        @Override
        @JavascriptInterface
        public void payClose() {
            super.payClose();
            sendMessage(2);
        }

        @Override
        @JavascriptInterface
        public void paySuccess() {
            super.paySuccess();
            sendMessage(1);
        }

        @Override
        @JavascriptInterface
        public void payFail() {
            super.payFail();
            sendMessage(0);
        }

        @Override
        public void payDismiss(int resultCode) {
            super.payDismiss(resultCode);
            // resultCode goes straight to payHandler, so 0, 1, 2 and 3 mean fail, success, cancel
            // and log, and any other value only closes the dialog.
            sendMessage(resultCode);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isCatcher = false;
        // Only the first back event opens the exit prompt; repeats from a held key get default
        // handling. Confirming posts code 2, which is reported as a cancel, and declining only
        // closes the prompt. The key is consumed in both cases.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            String msg = CommonUtil.getStringByName("sjoy_tips_exit_pay", context);
            final ConfirmDialog confirmDialog = new ConfirmDialog(context, msg);
            confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    confirmDialog.dismiss();
                    sendMessage(2);
                }

                @Override
                public void onCancel() {
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.show();
            isCatcher = true;
        } else {
            isCatcher = super.onKeyDown(keyCode, event);
        }
        return isCatcher;
    }

    private void showLoading() {
        // When the loading dialog has to be rebuilt here, it does not get the cancel settings
        // applied in onCreate.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.show();
    }

    private void hideLoading() {
        // Dismiss errors are printed rather than thrown, because this runs inside load callbacks
        // and result paths.
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateLoadingMessage(String message) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.setLoadingMessage(message);
        }
    }

    /**
     * 支付成功结果返回
     */
    private void onPaySuccess() {
        if (actionCallback != null) {
            Bundle data = new Bundle();
            // A success passes the order number under the key "no"; without a callback only a
            // toast is shown.
            data.putString("no", orderNo);
            actionCallback.onSuccess(data);
        } else {
            showToast(CommonUtil.getStringByName("sjoy_pay_state_success", context));
        }
    }

    /**
     * 支付失败结果返回
     */
    private void onPayFail(String tip) {
        if (actionCallback != null) {
            actionCallback.onFailed(tip);
        } else {
            showToast(tip);
        }
    }

    /**
     * 支付取消结果返回
     */
    private void onPayCancel(String tip) {
        if (actionCallback != null) {
            actionCallback.onCancel(tip);
        } else {
            showToast(tip);
        }
    }

    private void showToast(String msg) {
        CommonUtil.showToast(context, msg);
    }

    private void logPayJump(String msg) {
        DebugLog.logWarn("PayWeb--->" + msg);
    }

    /**
     * 判断Intent是否可以被处理
     */
    public static boolean canResolveIntent(Context context, Intent intent) {
        // Returns true when at least one activity matches the intent; flags 0 adds no extra
        // filtering to the match.
        List<ResolveInfo> resolveInfo = context.getPackageManager().queryIntentActivities(intent, 0);
        return resolveInfo.size() > 0;
    }
}
