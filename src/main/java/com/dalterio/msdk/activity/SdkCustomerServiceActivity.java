/*
 * Shows a url passed in the intent extras inside a centered web view dialog sized from the screen,
 * with a loading dialog while pages load. Its package-private fields are shared with the helper
 * classes: the web view client arms and cancels timeoutRunnable, and the handlers run the reload,
 * network error and finish steps. Loading begins only when onCreate posts to the reload handler.
 * onDestroy removes all pending handler messages and the timeout before destroying the web view.
 */
package com.dalterio.msdk.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalterio.sdk.core.interfaces.SdkWebCallback;
import com.dalterio.sdk.core.web.common.SdkWebChromeClient;
import com.dalterio.sdkbase.utils.CommonUtil;
import com.dalterio.sdkbase.view.loading.LoadingDialog;
import com.dalterio.sdkbase.view.webview.WebViewBase;
import com.dalterio.sdkbase.view.webview.WebviewHandler;
import com.dalterio.sdkbase.view.webview.WebviewUtils;
import com.dalterio.msdk.utils.Logger;

public class SdkCustomerServiceActivity extends Activity{

    Context context;
    WebViewBase webView;
    String url;
    /**
     * Milliseconds allowed per page load before TimeoutRunnable reports ERROR_TIMEOUT. The same
     * value is the window passed to WebviewUtils.isLoadedInTime.
     */
    long loadTimeout = 5000l;
    /**
     * Timeout posted on WebviewHandler for the current page, or null when none is armed.
     */
    Runnable timeoutRunnable;
    final int maxLoadCount = 3; // 最大重新加载次数


    private RelativeLayout rootLayout;
    private int screenWidth;
    private int screenHeight;
    private LoadingDialog loadingDialog;

    /**
     * When true, UrlLoadHandler makes the web view background fully transparent after each
     * loadUrl.
     */
    boolean transparentBackground = false;
    private SdkWebChromeClient chromeClient;

    /**
     * The no-argument Handler constructor binds each handler to the looper of the thread that
     * builds the activity, which is the main thread, so their messages run there.
     */
    Handler finishHandler = new FinishHandler(this);
    Handler networkHandler = new NetworkErrorHandler(this);
    SdkWebCallback webCallback = new WebLoadingCallback(this);
    Handler reloadHandler = new UrlLoadHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        setFinishOnTouchOutside(false);

        WindowManager mWm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        final DisplayMetrics mOutMetrics = new DisplayMetrics();
        mWm.getDefaultDisplay().getMetrics(mOutMetrics);
        screenWidth = mOutMetrics.widthPixels;
        screenHeight = mOutMetrics.heightPixels;

        // Reads the target url. An empty or absent url skips all of the layout work, leaving the
        // activity with no content view and no web view.
        url = getIntent().getExtras().getString("url");
        System.out.println("Web页加载url:" + url);
        if (!TextUtils.isEmpty(url)) {
            int layoutId = CommonUtil.getResourcesID("sjoy_dialog_customer", "layout", context);
            setContentView(layoutId);
            FrameLayout.LayoutParams linearParams = null;
            boolean isLandscape = CommonUtil.isScreenLandscape(context);
            // Landscape uses 65% of the width, and a height of 0.6 times that. For example, a 2000
            // px wide screen gives 1300 by 780. Portrait uses 90% of the width and 65% of the
            // height.
            if (isLandscape){
                linearParams = new FrameLayout.LayoutParams((int) (screenWidth * 0.65), (int) (screenWidth * 0.65 * 0.6));
            }else{
                linearParams = new FrameLayout.LayoutParams((int) (screenWidth * 0.9), (int) (screenHeight * 0.65));
            }
            linearParams.gravity=Gravity.CENTER;
            LinearLayout ll_content = (LinearLayout) findViewById(CommonUtil.getResourcesID("sjoy_customer_content", "id", context));
            ll_content.setLayoutParams(linearParams);

            ImageView iv_title = (ImageView) findViewById(CommonUtil.getResourcesID("sjoy_customer_title", "id", context));
            ImageView img = (ImageView) findViewById(CommonUtil.getResourcesID("sjoy_customer_close", "id", context));

            rootLayout = (RelativeLayout) findViewById(CommonUtil.getResourcesID("sjoy_customer_rl", "id", context));

            // The web view is built in code and added so that it fills the relative container from
            // the layout.
            webView = new WebViewBase(context);
            webView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT
                    , RelativeLayout.LayoutParams.MATCH_PARENT));
            rootLayout.addView(webView);
            img.setOnClickListener(new CloseClickListener(this));
            webView.setEnableHardwareAccelerated(false);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            chromeClient = new SdkWebChromeClient(context, webCallback);
            webView.setDownloadListener(new DownloadStartListener(this));
            webView.setWebViewClient(new CustomerWebViewClient(this,context));
            webView.setWebChromeClient(chromeClient);
            String ua2 = webView.getSettings().getUserAgentString();
            // Replaces each "Android" in the default user agent with that word followed by one
            // extra token.
            webView.getSettings().setUserAgentString(ua2.replace("Android", "Android RastarWebView"));
            // Page script reaches CustomerJsInterface through the global name webUtils.
            webView.addJavascriptInterface(new CustomerJsInterface(this,context), "webUtils");
            // The first load is deferred 100 ms through the reload handler. The web view stays
            // invisible until onPageFinished shows it.
            reloadHandler.sendEmptyMessageDelayed(0, 100);
            webView.setVisibility(View.INVISIBLE);

        }
    }



    /**
     * Creates the dialog on first use and reuses it afterwards. A null context does nothing, and a
     * dialog that is already showing is not shown again.
     */
    final void showLoading(Context context){
        if(context != null){
            if(loadingDialog == null){
                loadingDialog = new LoadingDialog(context);
                loadingDialog.setCanceledOnTouchOutside(false);
            }
            if(loadingDialog != null && (! loadingDialog.isShowing()))
                loadingDialog.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back closes the activity outright instead of going back in web history.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    final void dismissLoading(){
        if(loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    /**
     * Updates the text only while the dialog is visible, so progress that arrives before
     * showLoading or after dismissLoading is dropped.
     */
    void updateLoadingMessage(String message){
        if(loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.setLoadingMessage(message);
        }
    }


    /**
     * Removes the pending timeout from WebviewHandler and clears the field, so a repeated call
     * does nothing.
     */
    final void cancelTimeout() {
        if(timeoutRunnable != null){
            WebviewHandler.removeCallbacks(timeoutRunnable);
            timeoutRunnable = null;
        }
    }

    @Override
    protected void onDestroy() {
        logMessage("myWeb被销毁，先关闭加载进度框");
        dismissLoading();
        cancelTimeout();
        // Drops queued reload, finish and network messages so that none of them runs against the
        // destroyed web view.
        reloadHandler.removeCallbacksAndMessages(null);
        finishHandler.removeCallbacksAndMessages(null);
        networkHandler.removeCallbacksAndMessages(null);
        if (webView != null) {
            webView.destroy();
        }
        WebviewUtils.clearWebviewPrefs(context);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards file picker results to the chrome client. The chrome client is null when
        // onCreate found no url.
        if(chromeClient != null){
            chromeClient.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onActivityResultCompat(int requestCode, int resultCode, Intent data){
        if(chromeClient != null){
            chromeClient.onActivityResultAboveL(requestCode, resultCode, data);
            onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * All log lines from this activity and its helpers share this one tag.
     */
    final void logMessage(String message){
        Logger.log("SdkCustomerServiceActivity",message);
    }
}
