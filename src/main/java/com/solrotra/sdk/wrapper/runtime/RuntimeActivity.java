/*
 * Hosts an H5 game in an X5 WebView and drives it through the SJoyMSDK login flow. onCreate builds
 * the views and starts SDK init. Init success stores the H5 base URL and requests login. Login or
 * account-switch success builds the game URL from the token, creates the WebView on first use and
 * loads the URL. Init, login, switch-failure and logout callbacks each lead to a new init or login
 * attempt. Payment results go back into the page through a javascript: URL. The back key starts
 * the SDK exit flow. Lifecycle events are forwarded to the SDK and, once it exists, to the
 * WebView. File-chooser callbacks are kept in fields until onActivityResult completes them.
 */
package com.solrotra.sdk.wrapper.runtime;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.solrotra.sdk.wrapper.utils.LogUtils;
import com.solrotra.sdk.wrapper.utils.X5WebView;
import com.dalterio.msdk.SJoyMSDK;
import com.dalterio.msdk.SJoyMsdkCallback;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.xhtt.xyry.td.R;

public class RuntimeActivity extends Activity {

    //声明日志标志
    private static final String TAG = "RuntimeActivity";

    //申明变量
    private Activity mActivity;
    /**
     * Bound to the looper of the thread that constructs the activity, which for an Activity is the
     * main thread. SDK callbacks post through it so that login calls and view changes run on that
     * thread.
     */
    private Handler mHandler = new Handler(Looper.myLooper());
    /**
     * Empty until onInitSuccess fills it, and constructUrl prefixes every game URL with it. It
     * must therefore be set before any login result is handled.
     */
    private String h5LoadUrl = "";
    private boolean isFirstLogin = false;

    /**
     * 定义应用web缓存路径
     */
    private static  final String APP_CACHE_DIRNAME = "/webCache";

    //初始化文件回调常量
    private static final int FILE_CHOOSE_REQUEST_CODE = 1132;
    /**
     * Pending callback from the single-Uri openFileChooser variants. It is completed and reset to
     * null in onActivityResult.
     */
    private ValueCallback<Uri> uploadFile;//表单的数据信息
    /**
     * Pending callback from onShowFileChooser. Whichever of the two callbacks is non-null gets the
     * chooser result.
     */
    private ValueCallback<Uri[]> uploadFiles;//表单的数据信息

    //声明控件变量
    private FrameLayout contentLayout;
    /**
     * Stays null until the first login or switch success creates it, which is why the lifecycle
     * methods check it before use.
     */
    private X5WebView mWebView;
    private ProgressBar mPageLoadingProgressBar;
    private RelativeLayout networkErrorContentLayout;
    private Button refreshBtn;

    private final static String APP_KEY = "YOUR_APP_KEY";


    /**
     * 写入日志
     * @param msg
     */
    private static void sendLog(String msg) {
        // Every log line is prefixed with the class tag.
        LogUtils.log(TAG + " --> " + msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The anonymous listeners and SDK callbacks below use this field as their Activity
        // reference.
        mActivity = this;
        //初始化控件
        initView();
        //初始化SDK
        initSDK();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        setContentView(R.layout.runtime_act_layout);

        //查找控件
        contentLayout = findViewById(R.id.rs_runtime_content_fl);
        mPageLoadingProgressBar = findViewById(R.id.rs_runtime_probar);
        // A maximum of 100 matches the 0 to 100 range that onProgressChanged reports, so progress
        // values can be passed through unchanged.
        mPageLoadingProgressBar.setMax(100);
        mPageLoadingProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.color_progressbar));
        networkErrorContentLayout = findViewById(R.id.rs_runtime_network_rl);
        refreshBtn = findViewById(R.id.rs_runtime_refresh_btn);

        // The refresh button does not reload the page. It starts a new SDK login, and login
        // success then loads the game URL and hides the network-error layout.
        refreshBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mHandler.post(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        SJoyMSDK.getInstance().userLogin(mActivity);
                                    }
                                }
                        );
                    }
                }
        );
    }

    /**
     * 准备h5渲染视图view
     */
    private void readyWebView(){
        //获取webView实例
        mWebView = new X5WebView(this,null);

        //将webView添加到内容区域
        contentLayout.addView(mWebView,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));

        //设置webView接收接口
        mWebView.setWebViewClient(
                new WebViewClient(){
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        sendLog("shouldOverrideUrlLoading --> url --> "+url);
                        // Returning false lets the WebView load every URL itself instead of
                        // handing it to another app.
                        return false;
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        sendLog("onPageFinished --> " + url);
                    }

                    @Override
                    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                        sendLog("onReceivedError --> "+ failingUrl);
                    }

                    @TargetApi(Build.VERSION_CODES.M)
                    @Override
                    public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                        // Passes the newer error callback to the older signature, so both report
                        // failures the same way.
                        onReceivedError(view, rerr.getErrorCode(), rerr.getDescription().toString(), req.getUrl().toString());
                    }

                    @Override
                    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                        // Cancelling stops loading any resource that has a certificate error.
                        sslErrorHandler.cancel();
                    }
                }
        );

        //设置webChromeClient
        mWebView.setWebChromeClient(
                new WebChromeClient(){
                    @Override
                    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                        sendLog("onJsConfirm --> url -> "+url+"msg -> "+message);
                        return super.onJsConfirm(view, url, message, result);
                    }

                    @Override
                    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                        sendLog("onJsAlert --> url -> "+url+"msg -> "+message);
                        return super.onJsAlert(view, url, message, result);
                    }

                    @Override
                    public void onProgressChanged(WebView webView, int newProgress) {
                        // At 100 the bar is hidden. Any lower value shows the bar again first, so
                        // a new load after a finished one is visible: for example, a progress of
                        // 100 hides it, then a next report of 10 makes it visible at 10.
                        if (newProgress == 100) {
                            mPageLoadingProgressBar.setVisibility(View.GONE);
                        }else{
                            if(mPageLoadingProgressBar.getVisibility() == View.GONE){
                                mPageLoadingProgressBar.setVisibility(View.VISIBLE);
                            }
                            mPageLoadingProgressBar.setProgress(newProgress);
                        }
                        super.onProgressChanged(webView, newProgress);
                    }

                    // Each openFileChooser variant stores the single-Uri callback and opens the
                    // same system chooser. The result arrives later in onActivityResult.
                    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType){
                        sendLog("openFileChooser 3.0+");
                        uploadFile = uploadMsg;
                        openFileChooseProcess();
                    }

                    // For Android < 3.0
                    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                        sendLog("openFileChooser <3.0");
                        uploadFile = uploadMsg;
                        openFileChooseProcess();
                    }

                    // For Android > 4.1.1
                    @Override
                    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                        sendLog("openFileChooser >4.1.1");
                        uploadFile = uploadMsg;
                        openFileChooseProcess();
                    }

                    // For Android >= 5.0.0
                    @Override
                    public boolean onShowFileChooser(WebView webView,
                                                     ValueCallback<Uri[]> filePathCallback,
                                                     WebChromeClient.FileChooserParams fileChooserParams) {
                        sendLog("onShowFileChooser >=5.0.0");
                        uploadFiles = filePathCallback;
                        openFileChooseProcess();
                        // Returning true tells the WebView that the app will call filePathCallback
                        // itself, which onActivityResult does.
                        return true;
                    }

                }
        );

        //设置下载监听类
        mWebView.setDownloadListener(
                new DownloadListener() {
                    @Override
                    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                        sendLog("onDownloader start url --> " + url);
                        try {
                            Intent intent  = new Intent();
                            // NEW_TASK lets the download URL open in whatever app handles
                            // ACTION_VIEW. If no app can handle it, the exception is caught and
                            // printed.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            mActivity.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
        );

        //控制webview表现
        WebSettings webSetting = mWebView.getSettings();
        //设置可以访问文件
        webSetting.setAllowFileAccess(true);
        //设置排版算法
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //设置缩放
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        //设置加载进来的页面自适应手机屏幕
        webSetting.setUseWideViewPort(true);
        //设置不增加windows
        webSetting.setSupportMultipleWindows(false);
        //设置打开Js支持
        webSetting.setJavaScriptEnabled(true);
        //设置渲染优先级
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        //使用默认缓存模式
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setDomStorageEnabled(true);
        // One directory under the app's internal files dir holds the database, app cache and
        // geolocation data.
        String cacheDirPath = getFilesDir().getAbsolutePath() + APP_CACHE_DIRNAME;
        sendLog("cacheDirPath --> "+ cacheDirPath);
        mWebView.getSettings().setDatabasePath(cacheDirPath);
        mWebView.getSettings().setAppCachePath(cacheDirPath);
        mWebView.getSettings().setAppCacheEnabled(true);//关键代码
        //设置appCache生成
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        //设置定位数据生成
        webSetting.setGeolocationEnabled(true);
        webSetting.setGeolocationDatabasePath(cacheDirPath);
        //设置支持Plugin
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        //设置可以获取cookie，设置可以获取会话cookie
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();
        //适配Android 5.0+安全策略
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            webSetting.setMixedContentMode(0);
        }
        // 设置UA
        String userAgentData = webSetting.getUserAgentString();
        // Pages loaded here see the engine's default user agent followed by this fixed suffix.
        webSetting.setUserAgentString(userAgentData+"/RastarH5Client/Android");

        //添加接口
        mWebView.addJavascriptInterface(new SDKInterface(mActivity), "sdkInterface");
    }

    /**
     * 初始化SDK
     */
    private void initSDK() {
        // A single callback object receives every SDK event for this activity: init, login,
        // switch, pay, exit and logout.
        SJoyMSDK.getInstance().doInit(mActivity, APP_KEY, new SJoyMsdkCallback() {
            @Override
            public void onInitSuccess() {
                sendLog("initSDK -> onInitSuccess");
                // The base URL is stored before login is requested, so constructUrl already has it
                // when onLoginSuccess fires.
                h5LoadUrl = SJoyMSDK.getInstance().getH5SDKUrl();
                sendLog("iniSdk --> h5LoadUrl --> " + h5LoadUrl);
                mHandler.post(
                        new Runnable() {
                            @Override
                            public void run() {
                                SJoyMSDK.getInstance().userLogin(mActivity);
                            }
                        }
                );
            }
            @Override
            public void onInitFail(String msg) {
                sendLog("initSDK -> onInitFail -> msg -> " + msg);
                mHandler.post(
                        new Runnable() {
                            @Override
                            public void run() {
                                // Init failure posts another full init, which repeats until an
                                // init succeeds.
                                initSDK();
                            }
                        }
                );
            }
            @Override
            public void onLoginSuccess(Bundle bundle) {
                sendLog("loginSDK -> onLoginSuccess -> token -> " + bundle.getString("token"));
                // Built from the token on the calling thread. Only the WebView work is posted to
                // the handler.
                final String enterGameUrl = constructUrl(bundle.getString("token"));
                sendLog("loginSDK -> enterGameUrl -> " + enterGameUrl);
                mHandler.post(
                        new Runnable() {
                            @Override
                            public void run() {
                                // The WebView is created on the first successful login, and later
                                // logins reuse it and load the new URL.
                                if(mWebView==null){
                                    readyWebView();
                                }
                                mWebView.loadUrl(enterGameUrl);
                                // Hides the network-error overlay once a game URL has been loaded.
                                networkErrorContentLayout.setVisibility(View.GONE);
                            }
                        }
                );
            }
            @Override
            public void onLoginFail(String msg) {
                sendLog("loginSDK -> onLoginFail -> msg -> " + msg);
                mHandler.post(
                        new Runnable() {
                            @Override
                            public void run() {
                                // A failed login immediately asks for login again.
                                SJoyMSDK.getInstance().userLogin(mActivity);
                            }
                        }
                );
            }

            @Override
            public void onUserSwitchSuccess(Bundle bundle) {
                sendLog("switchSDK -> onUserSwitchSuccess -> token -> " + bundle.getString("token"));
                // Account switch uses the same URL building and loading path as login, so the page
                // is reloaded with the new token.
                final String enterGameUrl = constructUrl(bundle.getString("token"));
                sendLog("switchSDK -> enterGameUrl -> " + enterGameUrl);
                mHandler.post(
                        new Runnable() {
                            @Override
                            public void run() {
                                if(mWebView==null){
                                    readyWebView();
                                }
                                mWebView.loadUrl(enterGameUrl);
                                networkErrorContentLayout.setVisibility(View.GONE);
                            }
                        }
                );
            }

            @Override
            public void onUserSwitchFail(String msg) {
                sendLog("switchSDK -> onUserSwitchFail -> msg -> " + msg);
                // Waits 1000 ms before asking for login again after a failed switch.
                mHandler.postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                SJoyMSDK.getInstance().userLogin(mActivity);
                            }
                        },1000
                );
            }

            @Override
            public void onPaySuccess(Bundle bundle) {
                sendLog("paySDK -> onPaySuccess");
                // Calls the page's global getPayResultData with a fixed string; only the text
                // differs between success and failure. It uses mWebView directly, so a WebView
                // must already exist, which is the case after a successful login.
                final String call = "javascript:getPayResultData("+"\"pay success!\""+")";
                mWebView.loadUrl(call);
            }
            @Override
            public void onPayFail(String msg) {
                sendLog("paySDK -> onPayFail -> msg -> " + msg);
                final String call = "javascript:getPayResultData("+"\"pay fail!\""+")";
                mWebView.loadUrl(call);
            }

            @Override
            public void onExitGameSuccess() {
                sendLog("exitSDK -> exitGameSuccess");
                // Finishes the activity and then kills the whole process, so nothing runs after a
                // confirmed exit.
                finish();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
            @Override
            public void onExitGameFail() {
                // A failed or declined exit only logs, and the game keeps running.
                sendLog("exitSDK -> exitGameFail");
            }

            @Override
            public void onLogoutSuccess() {
                sendLog("onLogoutSuccess");
                mHandler.post(
                        new Runnable() {
                            @Override
                            public void run() {
                                // After logout the login prompt is shown again, and its success
                                // reloads the game with the new token.
                                SJoyMSDK.getInstance().userLogin(mActivity);
                            }
                        }
                );
            }
            @Override
            public void onLogoutFail(String msg) {
                sendLog("onLogoutFail -> msg -> " + msg);
            }
        });

    }

    /**
     * 构造登录地址
     * @param accessToken
     * @return
     */
    private String constructUrl(String accessToken) {
        // With base B, config ids C, A and M and token T, the result is
        // B?cch_id=C&app_id=A&md_id=M&access_token=T&client_type=sdk.
        String enterGameUrl = h5LoadUrl + "?";
        enterGameUrl += "cch_id=" + SJoyMSDK.getInstance().getAppConfig(mActivity).getCch_id() + "&";
        enterGameUrl += "app_id=" + SJoyMSDK.getInstance().getAppConfig(mActivity).getApp_id() + "&";
        enterGameUrl += "md_id=" + SJoyMSDK.getInstance().getAppConfig(mActivity).getMd_id() + "&";
        enterGameUrl += "access_token=" + accessToken + "&";
        enterGameUrl += "client_type=sdk";
        return enterGameUrl;
    }

    @Override
    protected void onStart() {
        super.onStart();
        sendLog("call onStart().");
        // Each lifecycle override calls super, logs, and forwards the same event to the SDK
        // singleton.
        SJoyMSDK.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        sendLog("call onReStart().");
        SJoyMSDK.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        sendLog("call onResume.");
        // The WebView is paused and resumed together with the activity, but only once it has been
        // created.
        if(mWebView!=null){
            mWebView.onResume();
        }
        SJoyMSDK.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        sendLog("call onPause().");
        if(mWebView!=null){
            mWebView.onPause();
        }
        SJoyMSDK.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        sendLog("call onStop().");
        SJoyMSDK.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sendLog("call onDestroy().");
        if(mWebView!=null){
            // Destroys the WebView before telling the SDK that the activity is being destroyed.
            mWebView.destroy();
        }
        SJoyMSDK.getInstance().onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        sendLog("call onActivityResult().");
        // The SDK sees every activity result, including file-chooser results, before the chooser
        // handling below.
        SJoyMSDK.getInstance().onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK and RESULT_CANCELED are handled. RESULT_OK delivers the chosen file only
        // for FILE_CHOOSE_REQUEST_CODE.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode){
                    case FILE_CHOOSE_REQUEST_CODE:
                        if (null != uploadFile) {
                            // Delivers the picked Uri, or null when the result Intent is absent.
                            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                            uploadFile.onReceiveValue(result);
                            // Reset after delivery so the next chooser starts without a stale
                            // callback.
                            uploadFile = null;
                        }

                        if (null != uploadFiles) {
                            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                            // The multi-file callback expects an array, so a single pick becomes a
                            // one-element array, and no pick becomes null.
                            uploadFiles.onReceiveValue(result == null ? null : new Uri[]{ result });
                            uploadFiles = null;
                        }
                        break;
                }
                break;
            // A cancel from any request completes the pending chooser callbacks with null.
            case RESULT_CANCELED:
                if (null != uploadFile) {
                    uploadFile.onReceiveValue(null);
                    uploadFile = null;
                }
                if (null != uploadFiles) {
                    uploadFiles.onReceiveValue(null);
                    uploadFiles = null;
                }
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        sendLog("call onNewIntent().");
        SJoyMSDK.getInstance().onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        sendLog("call onConfigurationChanged().");
        SJoyMSDK.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Back never navigates the WebView history. It starts the SDK exit flow, and the event is
        // reported as handled, so the activity is not closed here.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            SJoyMSDK.getInstance().doExitGame(mActivity);
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * 功能描述: 设置打开选择文件
     */
    private void openFileChooseProcess() {
        // Asks for any openable content of any MIME type through a system chooser. The result
        // comes back under FILE_CHOOSE_REQUEST_CODE.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        startActivityForResult( Intent.createChooser( i, "文件" ), FILE_CHOOSE_REQUEST_CODE );
    }
}
