/*
 * Shows a web page in a dialog whose WebView stays invisible until a page finishes, with a loading
 * dialog, a load timeout and a retry limit. onCreate builds the view and posts a load to
 * loadHandler 100 ms later. PageWebClient starts a timeout for each page and counts retries per
 * url in WebviewUtils storage. On too many timeouts, or on any other error, it hands off to
 * errorHandler, which shows a toast and has finishHandler dismiss the dialog one second later. The
 * page can reload or close the dialog through the "webUtils" bridge, and release() must be called
 * when the host goes away.
 */
package com.dalterio.sdk.core.web;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.Toast;

import com.dalterio.sdk.core.interfaces.SdkWebCallback;
import com.dalterio.sdk.core.utils.DebugLog;
import com.dalterio.sdk.core.web.common.SdkWebChromeClient;
import com.dalterio.sdk.core.web.common.SdkWebJsInterface;
import com.dalterio.sdk.core.web.common.SdkWebViewClient;
import com.dalterio.sdkbase.utils.CommonUtil;
import com.dalterio.sdkbase.view.loading.LoadingDialog;
import com.dalterio.sdkbase.view.webview.WebViewBase;
import com.dalterio.sdkbase.view.webview.WebviewHandler;
import com.dalterio.sdkbase.view.webview.WebviewUtils;

/**
 * sdk发送的web页面
 */
public class SdkWebDialog extends Dialog {
    /**
     * Web Url
     */
    private String url;
    /**
     * WebView
     */
    private WebViewBase webView;
    /**
     * LoadingDialog,用于显示加载进度。
     */
    private LoadingDialog loadingDialog;
    /**
     * 上下文
     */
    private Context context;

    private SdkWebChromeClient chromeClient;

    /**
     * 定时器超时任务
     */
    private Runnable timeoutTask;
    /**
     * 最大超时重试次数
     */
    private final int maxRetryCount = 3;
    /**
     * 当出错时的关闭处理
     */
    Handler finishHandler = new Handler() {
        // Overriding dispatchMessage means every message dismisses the dialog, whatever its code.
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            dismiss();
        }
    };

    /**
     * WEB加载超时时常
     */
    private long timeoutMillis = 5000L;

    /**
     * Handles load errors that end the page: it shows the no-connection toast for any error routed
     * to it and closes the dialog one second later through finishHandler.
     */
    Handler errorHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            Toast.makeText(context, "当前无网络连接，即将关闭..",
                    Toast.LENGTH_SHORT).show();
            finishHandler.sendEmptyMessageDelayed(0, 1000);
        }
    };

    /**
     * Web页面加载回调
     */
    SdkWebCallback webCallback = new SdkWebCallback() {

        @Override
        public void loadError(String errorMsg) {
        }

        @Override
        public void loadFinish() {

        }

        @Override
        public void loadStart(String url) {

        }

        @Override
        public void loading(int progress) {
            // The loading text is a localized prefix followed by the percentage, so progress 60
            // gives the prefix plus "60%". Nothing shows while the loading dialog is hidden, and
            // the other load events are handled by PageWebClient.
            String tip = CommonUtil.getStringByName("sjoy_loading", context);
            updateLoadingMessage(tip + progress + "%");
        }
    };

    public SdkWebDialog(Context context) {
        super(context);
        this.context = context;
    }

    public void setUrl(String url) {
        // loadHandler reads this at load time, and each page start overwrites it, so reloads use
        // the most recent page rather than the first url.
        this.url = url;
    }

    private boolean transparentBackground = false;

    public void setTransparentBackground(boolean transparentBg) {
        // Applied after each loadUrl in loadHandler.
        this.transparentBackground = transparentBg;
    }

    private boolean closeOnBack = false;

    public void setCloseOnBack(boolean canCloseOnBack) {
        // Read on each back key once the page history is used up.
        this.closeOnBack = canCloseOnBack;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getContext().setTheme(CommonUtil.getResourcesID("sjoy_dialog_theme_main", "style", context));
        LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        layout.setBackgroundDrawable(null);
        webView = new WebViewBase(context);
        webView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        layout.addView(webView);
        setContentView(layout, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        webView.setEnableHardwareAccelerated(false);
        // Keeps the keyboard hidden when the dialog opens and resizes the window when the keyboard
        // does appear.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        chromeClient = new SdkWebChromeClient(context, webCallback);
        webView.setDownloadListener(new DownloadStarter());
        // PageWebClient drives loading, timeout and retry; the chrome client only reports progress
        // through webCallback.
        webView.setWebViewClient(new PageWebClient(context));
        webView.setWebChromeClient(chromeClient);
        String ua = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgentString(ua.replace("Android", "Android RastarWebView"));
        webView.addJavascriptInterface(new JsObj(context), "webUtils");
        // The load runs 100 ms later through loadHandler; the WebView stays invisible until
        // onPageFinished.
        loadHandler.sendEmptyMessageDelayed(0, 100);
        webView.setVisibility(View.INVISIBLE);
    }

    /**
     * Every message loads the current url: code 0 comes from onCreate and enRefresh, code 1 from
     * timeout retries. An empty url, or no network, shows a toast and closes the dialog one second
     * later.
     */
    Handler loadHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (TextUtils.isEmpty(url)) {
                Toast.makeText(context, "网页已消失，即将关闭..",
                        Toast.LENGTH_SHORT).show();
                finishHandler.sendEmptyMessageDelayed(0, 1000);
                return;
            }
            if (CommonUtil.isNetConnected(context)) {
                webView.loadUrl(url);
                if (transparentBackground) {
                    webView.setBackgroundColor(Color.TRANSPARENT);
                }
            } else {
                Toast.makeText(context, "当前无网络连接，即将关闭..",
                        Toast.LENGTH_SHORT).show();
                finishHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    private void showLoading(Context context) {
        // Does nothing without a context. It builds the loading dialog only once and shows it only
        // while it is hidden, so repeated page starts don't stack it.
        if (context == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void updateLoadingMessage(String message) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.setLoadingMessage(message);
        }
    }

    public class PageWebClient extends SdkWebViewClient {

        public PageWebClient(Context context) {
            super(context);
        }

        // 开始对url进行加载时使用
        @Override
        public void onPageStarted(final WebView view, final String url,
                                  Bitmap favicon) {
            DebugLog.logWarn("myWeb onPageStarted");
            super.onPageStarted(view, url, favicon);
            // Records the page being loaded, so a retry or refresh reloads that page.
            SdkWebDialog.this.url = url;
            // The previous timeout is cancelled first, so at most one timeout task is pending at a
            // time.
            cancelTimeout();
            timeoutTask = new Runnable() {
                @Override
                public void run() {
                    DebugLog.logWarn("myWeb timeout..");
                    // A timeout is passed to onReceivedError as ERROR_TIMEOUT, so it shares the
                    // retry counting there.
                    onReceivedError(view, WebViewClient.ERROR_TIMEOUT, "网络超时，请稍后再试.", url);
                }
            };
            WebviewHandler.postDelayed(timeoutTask, timeoutMillis);
            // The start time is stored per url, so onPageFinished can check it against
            // timeoutMillis.
            WebviewUtils.setUrlLoadTime(context, url, System.currentTimeMillis());
            showLoading(context);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            DebugLog.logWarn("myWeb onPageFinished");
            super.onPageFinished(view, url);
            cancelTimeout();
            boolean isLoad = WebviewUtils.isLoadedInTime(context, url, timeoutMillis);
            if (isLoad) {
                DebugLog.logInfo("当前页面:超时前加载完成");
                // A page that finishes in time has its stored count set to 1. A later timeout of
                // that url then gets two more retries, 1 to 2 and 2 to 3, before the error path
                // runs.
                WebviewUtils.setUrlLoadCount(context, url, 1);
            } else {
                DebugLog.logInfo("当前页面:超时后加载完成");
            }
            hideLoading();
            // The WebView becomes visible after the first finished page and then stays visible.
            SdkWebDialog.this.webView.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String errorUrl) {
            DebugLog.logWarn("myWeb onReceivedError");
            cancelTimeout();
            // Only timeouts are retried, counted per url: at counts 0, 1 and 2 the count goes up
            // and the page reloads after 500 ms, and at 3 errorHandler closes the dialog. Every
            // other error goes to errorHandler after 200 ms.
            if (WebViewClient.ERROR_TIMEOUT == errorCode) {
                int loadCount = WebviewUtils.getUrlLoadCount(context, errorUrl);
                if (loadCount < maxRetryCount) {// 最大重试加载3次
                    DebugLog.logWarn("超时处理，准备加载第" + (loadCount + 1) + "次");
                    WebviewUtils.setUrlLoadCount(context, errorUrl, loadCount + 1);
                    loadHandler.sendEmptyMessageDelayed(1, 500);
                } else {
                    errorHandler.sendEmptyMessageDelayed(1, 200);
                }
            } else {
                errorHandler.sendEmptyMessageDelayed(1, 200);
            }
        }

        @TargetApi(Build.VERSION_CODES.FROYO)
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            DebugLog.logWarn("myWeb onReceivedSslError");
            // Any certificate error cancels the load without a prompt.
            handler.cancel();
        }
    }

    private void cancelTimeout() {
        // Removes the pending task from WebviewHandler and clears the field, so a second call does
        // nothing.
        if (timeoutTask != null) {
            WebviewHandler.removeCallbacks(timeoutTask);
            timeoutTask = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always consumes the key. It first goes back in page history, then dismisses only if
        // closeOnBack is set, and otherwise does nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else if (closeOnBack) {
                dismiss();
            }
        }
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    public void release() {
        // Must run after onCreate, because it destroys webView. Timers and queued messages are
        // cleared before the WebView is destroyed, so no delayed load or dismiss reaches it
        // afterwards. Clearing the WebviewUtils prefs resets the stored load counts and times.
        DebugLog.logInfo("myWeb被销毁，先关闭加载进度框");
        hideLoading();
        cancelTimeout();
        loadHandler.removeCallbacksAndMessages(null);
        errorHandler.removeCallbacksAndMessages(null);
        finishHandler.removeCallbacksAndMessages(null);
        webView.destroy();
        WebviewUtils.clearWebviewPrefs(context);
    }

    public class JsObj extends SdkWebJsInterface {

        public JsObj(Context context) {
            // Needs an Activity context because of this cast.
            super((Activity) context, webView);
        }

        @JavascriptInterface
        public void enRefresh() {
            DebugLog.logInfo("wap 调用enRefresh");
            // Goes through loadHandler, so the current page reloads after 200 ms and the url and
            // network checks still apply.
            loadHandler.sendEmptyMessageDelayed(0, 200);
        }

        @Override
        @JavascriptInterface
        public void enClose() {
            super.enClose();
            DebugLog.logInfo("wap 调用enClose");
            // Closes at once, without the one-second delay used on the error paths.
            finishHandler.sendEmptyMessage(0);
        }
    }

    private class DownloadStarter implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype,
                                    long contentLength) {
            // Only the url is handed to CommonUtil.toUri; user agent, disposition, type and length
            // are not used.
            CommonUtil.toUri(context, url);
        }
    }

    public void forwardActivityResult(int requestCode, int resultCode, Intent intent) {
        // Before onCreate there is no chrome client, so the result is dropped.
        if (chromeClient != null) {
            chromeClient.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @SuppressWarnings("unused")
    public void forwardActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (chromeClient != null) {
            chromeClient.onActivityResultAboveL(requestCode, resultCode, intent);
        }
    }
}
