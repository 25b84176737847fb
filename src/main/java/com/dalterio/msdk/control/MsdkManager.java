/*
 * Coordinates the SDK's startup and routes game requests to a platform object. doInit loads
 * configuration, clears the stored user token, wraps the game callback and starts the device-info
 * and init requests behind a splash dialog; onInitFailed retries once, and initAction either
 * creates the platform at once through initPlatform or defers to the splash dialog. Until the
 * platform exists, role, extension and lifecycle calls are dropped, while login and switch show a
 * toast and re-request init. In debug configuration a confirmation dialog comes before pay and
 * role submissions, and a shared 500 ms guard throttles login, switch and pay.
 */
package com.dalterio.msdk.control;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.dalterio.msdk.SJoyMSDK;
import com.dalterio.msdk.SJoyMsdkCallback;
import com.dalterio.msdk.http.ApiResponseHandler;
import com.dalterio.msdk.http.SdkHttpClient;
import com.dalterio.msdk.interfaces.MsdkCallback;
import com.dalterio.msdk.interfaces.MsdkInterface;
import com.dalterio.msdk.model.FlagConfigStore;
import com.dalterio.msdk.model.MAppConfig;
import com.dalterio.msdk.model.MacBean;
import com.dalterio.msdk.model.MacConfigLoader;
import com.dalterio.msdk.model.bean.AppBean;
import com.dalterio.msdk.utils.Logger;
import com.dalterio.msdk.utils.MCommonUtil;
import com.dalterio.sdk.core.utils.PublicUtils;
import com.dalterio.msdk.views.SplashDialog;
import com.dalterio.open.http.OpenHttpParams;
import com.dalterio.open.main.OpenHttpUtils;

import java.util.HashMap;

public class MsdkManager implements MsdkInterface {
    ApiResponseHandler httpAgent;               //接口调用
    Handler handler;
    PlatformCore platform;
    SJoyMsdkCallback callback;
    Context context;
    /**
     * Channel configuration from MacConfigLoader; its sdkId sets debug logging and its showSplash
     * value decides whether initAction defers to the splash.
     */
    private MacBean macConfig;
    private AppBean appConfig;
    boolean loggedIn;
    private SplashDialog splashDialog;
    /**
     * Time of the latest guarded call, rewritten by isRapidClick on every check, rapid or not; it
     * starts at zero, so the first guarded call always passes.
     */
    private long lastClickTime;
    /**
     * Counts init attempts starting at 1; with retryLimit 2, onInitFailed allows one automatic
     * retry before reporting onInitFail, and nothing here ever resets the count.
     */
    private int initRetryCount;
    private final int retryLimit = 2;
    protected static byte[] lock = new byte[0];
    /**
     * Built in doInit; postAction and initRequest both go through it, so neither may run before
     * doInit.
     */
    private SdkHttpClient httpClient = null;

    public MsdkManager() {
        handler = new InitHandler(this);
        loggedIn = false;
        initRetryCount = 1;
    }

    @Override
    public void doInit(Context context, String gameKey, SJoyMsdkCallback callback) {
        Log.w(Logger.LOG_TAG, "<--MsdkManager--> doInit");
        this.context = context;
        // The context must be an Activity, because the cast is how its Application is reached to
        // initialize the shared HTTP helper.
        OpenHttpUtils.getInstance().init(((Activity)context).getApplication());
        // Clears any stored user token, so each init starts without a saved session.
        FlagConfigStore.setUserToken(context, "");
        setCallback(callback);
        // initConfig runs after this.context is set, since it stores the game key through that
        // field, and before the init request, since initAction later reads macConfig.
        initConfig(context,gameKey);
        initRunId(context);
        // Both HTTP objects are built before initRequest, which sends its two requests through
        // httpClient.
        httpClient = new SdkHttpClient(this.context);
        httpAgent = new ApiResponseHandler(this.context);
        initRequest(true,false);
    }

    /**
     * Passes the tag and message to httpClient's error report, so it works only after doInit has
     * built the client.
     */
    protected void postAction(String tag, String errMsg) {
        httpClient.reportError(tag, errMsg);
    }

    /**
     * The game's callback is kept wrapped in SdkCallbackWrapper, and that wrapper is the callback
     * initPlatform hands to the platform.
     */
    private void setCallback(SJoyMsdkCallback callback) {
        this.callback = new SdkCallbackWrapper(this,callback);
    }

    /**
     * Returns true once initPlatform has assigned the platform. Otherwise it shows a network-error
     * toast, fires a fresh init request without splash and with reGet set, and returns false, so
     * the caller's action is dropped, not queued.
     */
    private boolean checkPlatformReady() {
        if(platform == null) {
            logInfo("sdk还未初始化成功");
            showToast(MCommonUtil.getStringByName("sjoy_tips_error_network",context));
            initRequest(false,true);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void userLogin(final Context context) {
        logInfo("userLogin");
        // The click guard runs first and records the time even when the platform check then fails;
        // the login action is reported with the manager's stored context, while the task gets the
        // caller's.
        if(!isRapidClick() && checkPlatformReady()) {
            PublicUtils.httpPostSdkAction(this.context, "login");
            runOnMainThread(new UserLoginTask(this,context));
        }
    }

    @Override
    public void userSwitch(final Context context) {
        logInfo("userSwitch");
        if(!isRapidClick() && checkPlatformReady()) {
            runOnMainThread(new UserSwitchTask(this,context));
        }
    }


    @Override
    public void doExitGame(final Context context) {
        logError("doExitGame");
        // Exit and extension calls skip both the click guard and the platform check and go
        // straight to the main thread.
        runOnMainThread(new ExitGameTask(this,context));
    }

    @Override
    public void callExtendsAPI(final Bundle bundle) {
        // bundle must not be null, because it is turned into text for the log before anything
        // else.
        logError("do callExtendsAPI -->"+" \nbundle --> "+bundle.toString());
        runOnMainThread(new CallExtendsApiTask(this,bundle));
    }

    @Override
    public void userPay(final Context context, final HashMap<String, String> orderInfo) {
        logInfo("userPay");
        // Only the click guard applies here; no platform check is made at this point.
        if(!isRapidClick()) {
            runOnMainThread(new UserPayTask(this,orderInfo));
        }
    }

    /**
     * Stops early when the platform is missing. In debug mode it lists the order fields in a
     * dialog and leaves the choice to PayCallback; otherwise it sends the payment at once.
     */
    public void payWithCheck(final Context ctx, final HashMap<String,String> orderInfo) {
        if (!checkPlatformReady()) {
            return;
        }
        final String money = orderInfo.get("money");
        final String orderNo = orderInfo.get("order_no");
        final String orderDesc = orderInfo.get("order_name");
        final String orderExt = orderInfo.get("order_ext");
        final String roleId = orderInfo.get("role_id");
        final String roleName = orderInfo.get("role_name");
        final String roleLevel = orderInfo.get("role_level");
        final String serverId = orderInfo.get("server_id");
        final String serverName = orderInfo.get("server_name");
        final String h5Rand =  orderInfo.get("h5Rand");
        final String h5AccessToken =  orderInfo.get("h5AccessToken");

        if (appConfig.isDebug()) {
            String errorInfo = "";

            errorInfo += ("充值金额:" + money + "元\n");
            errorInfo += ("订单单号:" + orderNo + "\n");

            errorInfo += ("商品名称:" + orderDesc + "\n");
            errorInfo += ("拓展数据:" + orderExt + "\n");

            errorInfo += ("角色 ID:" + roleId + "\n");
            errorInfo += ("角色名称:" + roleName + "\n");
            errorInfo += ("角色等级:" + roleLevel + "\n");

            errorInfo += ("服务器ID:" + serverId + "\n");
            errorInfo += ("服务器名:" + serverName + "\n");

            errorInfo += ("H5随机数:" + h5Rand + "\n");
            errorInfo += ("H5AccessToken:" + h5AccessToken + "\n");

            showDebugDialog(errorInfo,new PayCallback(this,ctx,orderInfo));

        } else {
            sendPay(ctx, orderInfo);
        }
    }

    /**
     * Ten fields must be non-empty; order_ext, shown in the debug dialog, is not required. A
     * missing field yields onPayFail, while complete data with no platform yields no callback at
     * all.
     */
    final void sendPay(Context context, HashMap<String, String> orderInfo) {
        final String money = orderInfo.get("money");
        final String orderNo = orderInfo.get("order_no");
        final String orderDesc = orderInfo.get("order_name");
        final String roleId = orderInfo.get("role_id");
        final String roleName = orderInfo.get("role_name");
        final String roleLevel = orderInfo.get("role_level");
        final String serverId = orderInfo.get("server_id");
        final String serverName = orderInfo.get("server_name");
        final String h5Rand =  orderInfo.get("h5Rand");
        final String h5AccessToken =  orderInfo.get("h5AccessToken");
        if(TextUtils.isEmpty(money) == false && TextUtils.isEmpty(orderNo) == false
                && TextUtils.isEmpty(orderDesc) == false
                && TextUtils.isEmpty(roleId) == false
                && TextUtils.isEmpty(roleName) == false
                && TextUtils.isEmpty(roleLevel) == false
                && TextUtils.isEmpty(serverId) == false
                && TextUtils.isEmpty(serverName) == false
                && TextUtils.isEmpty(h5Rand) == false
                && TextUtils.isEmpty(h5AccessToken) == false) {
            if(platform != null) {
                // The pay action is reported only after validation passes and a platform exists.
                PublicUtils.httpPostSdkAction(this.context, "pay");
                platform.userPay(context,orderInfo);
            }
        } else {
            callback.onPayFail("支付参数为空");
        }
    }

    @Override
    public void roleCreate(final HashMap<String, String> roleInfo) {
        logInfo("roleCreate\n"+roleInfo.toString());
        // With no platform yet, the report is dropped silently, with no toast or init retry as in
        // login; the same holds for the other role and extension submissions.
        if(platform != null) {
            // The caller's map is trimmed and then copied, so the platform and any debug
            // confirmation get a separate map from the one the game passed in.
            MCommonUtil.mapToMapTrim(roleInfo);
            HashMap<String, String> cInfo =  new HashMap<String, String>(roleInfo);
            if(appConfig.isDebug()) {
                confirmRoleData("roleCreate",cInfo,new RoleCreateConfirmCallback(this, cInfo));
            } else {
                platform.roleCreate(cInfo);
            }
        }
    }

    @Override
    public void roleEnterGame(final HashMap<String, String> roleInfo) {
        logInfo("roleEnterGame\n"+roleInfo.toString());
        if(platform != null) {
            MCommonUtil.mapToMapTrim(roleInfo);
            HashMap<String, String> cInfo =  new HashMap<String, String>(roleInfo);
            if(appConfig.isDebug()) {
                confirmRoleData("roleEnterGame",cInfo,new RoleEnterConfirmCallback(this,cInfo));
            } else {
                platform.roleEnterGame(cInfo);
            }
        }
    }

    @Override
    public void roleUpgrade(final HashMap<String, String> roleInfo) {
        logInfo("roleUpgrade\n"+roleInfo.toString());
        if(platform != null) {
            MCommonUtil.mapToMapTrim(roleInfo);
            HashMap<String, String> cInfo = new HashMap<String, String>(roleInfo);
            if (appConfig.isDebug()) {
                confirmRoleData("roleUpgrade",cInfo,new RoleUpgradeConfirmCallback(this,cInfo));
            } else {
                platform.roleUpgrade(cInfo);
            }
        }
    }

    @Override
    public void roleUpdate(final HashMap<String, String> roleInfo) {
        logInfo("roleUpdate\n"+roleInfo.toString());
        if(platform != null) {
            // Both timestamps are removed from the caller's own map before the copy, so they reach
            // neither the platform nor the debug dialog.
            roleInfo.remove("timeCreate");
            roleInfo.remove("timeLevelUp");
            MCommonUtil.mapToMapTrim(roleInfo);
            HashMap<String, String> cInfo =  new HashMap<String, String>(roleInfo);
            if(appConfig.isDebug()) {
                confirmRoleData("roleUpdate",cInfo,new RoleUpdateConfirmCallback(this,cInfo));
            } else {
                platform.roleUpdate(cInfo);
            }
        }
    }

    @Override
    public void submitExtendsInfo(final String type, final HashMap<String, String> infos) {
        logInfo("submitExtendsInfo\ntype -> " + type + "\ninfos -> " + infos.toString());
        if(platform != null) {
            MCommonUtil.mapToMapTrim(infos);
            HashMap<String, String> cInfo =  new HashMap<String, String>(infos);
            if(appConfig.isDebug()) {
                confirmRoleData("submitExtendsInfo -> "+type,cInfo,new ExtendsInfoCallback(this,type,cInfo));
            } else {
                platform.submitExtendsInfo(type,cInfo);
            }
        }
    }

    /**
     * Reads camelCase keys such as roleId, unlike the snake_case keys used for payment; absent
     * keys appear as null in the text, and the given callback is wrapped in DelegatingCallback
     * before the dialog opens.
     */
    private void confirmRoleData(String type,HashMap<String,String> map,MsdkCallback callback) {
        String rId = map.get("roleId");
        String rName = map.get("roleName");
        String rLevel = map.get("roleLevel");
        String serId = map.get("serverId");
        String serName = map.get("serverName");
        String rBalance = map.get("balance");
        String rVip = map.get("vip");
        String rPartyName = map.get("partyName");
        String exts = map.get("extra");


        String info = "请检查以下数据是否正确:\n";
        info += ("提交接口:"+type+"\n");
        info += ("角色 ID:"+rId+"\n");
        info += ("角色 名:"+rName+"\n");
        info += ("角色等级:"+rLevel+"\n");
        info += ("服务器ID:"+serId+"\n");
        info += ("服务器名:"+serName+"\n");
        info += ("角色余额:"+rBalance+"\n");
        info += ("角色VIP:"+rVip+"\n");
        info += ("角色帮派:"+rPartyName+"\n");
        info += ("拓展参数:"+exts+"\n");
        showDebugDialog(info,new DelegatingCallback(this,callback));

    }

    @Override
    public void onStart() {
        logInfo("onStart");
        // Lifecycle events that arrive before the platform exists are neither stored nor replayed
        // later.
        if(platform != null) {
            platform.onStart();
        }

    }

    @Override
    public void onRestart() {
        logInfo("onRestart");
        if(platform != null) {
            platform.onRestart();
        }
    }

    @Override
    public void onResume() {
        logInfo("onResume");
        if(platform != null) {
            platform.onResume();
        }
    }

    @Override
    public void onPause() {
        logInfo("onPause");
        if(platform != null) {
            platform.onPause();
        }
    }

    @Override
    public void onStop() {
        logInfo("onStop");
        if(platform != null) {
            platform.onStop();
        }
    }

    @Override
    public void onDestroy() {
        logInfo("onDestroy");
        if(platform != null) {
            platform.onDestroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data) {
        logInfo("onActivityResult");
        if(platform != null) {
            platform.onActivityResult(requestCode,resultCode,data);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        logInfo("onNewIntent");
        if(platform != null) {
            platform.onNewIntent(intent);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        logInfo("onConfigurationChanged");
        if(platform != null) {
            platform.onConfigurationChanged(configuration);
        }
    }

    private void initConfig(Context context,String gameKey) {
        logInfo("initConfig");
        // Uses this.context, which doInit has already set, while the configs below load from the
        // context argument.
        FlagConfigStore.setGameKey(this.context,gameKey);
        appConfig = MAppConfig.initConfig(context);
        macConfig = MacConfigLoader.loadMacBean(context);
        // Only sdkId 1 turns debug logging on; any other value turns it off, and the same flag is
        // then pushed into the HTTP helper's parameters.
        if(macConfig.getSdkId() == 1) {
            Logger.isDebug = true;
        } else {
            Logger.isDebug = false;
        }
        OpenHttpParams params = new OpenHttpParams();
        params.setDebug(Logger.isDebug);
        OpenHttpUtils.getInstance().reset(params);
    }

    /**
     * Shows or prepares the splash, then issues the device-info request and the init request;
     * reGet goes only to the init request, and the splash flag is handed to InitRequestCallback.
     */
    private void initRequest(boolean showSplash,boolean reGet) {
        logError("initReqeust:"+initRetryCount);
        showInitLoading(showSplash);
        httpClient.requestDeviceInfo(new DeviceInfoLogCallback(this), false);
        httpClient.requestInit(new InitRequestCallback(this,showSplash),reGet);
    }


    /**
     * With initRetryCount at 1, a first failure raises it to 2 and retries with splash; a second
     * failure finds 2 not below 2 and reports onInitFail. Once that retry is used, later failures,
     * including those from checkPlatformReady's re-requests, report at once.
     */
    void onInitFailed(String s) {
        if(initRetryCount < retryLimit) {
            initRetryCount++;
            logInfo("初始化失败，请求重试:"+initRetryCount);
            initRequest(true,false);
        } else {
            callback.onInitFail(s);
        }
        logError(s);
    }

    /**
     * A new-login flag, or a macConfig whose showSplash is not 1, creates the platform at once;
     * otherwise the splash path is taken and this method does not create the platform itself.
     */
    void initAction(boolean showSplash) {
        logError("initAction");
        if(FlagConfigStore.isNewLogin(context)) {
            initPlatform();
        } else {
            if(macConfig != null && macConfig.getShowSplash() == 1) {
                showSolidLoading(showSplash);
            } else {
                initPlatform();
            }
        }
    }

    /**
     * Synchronized on the manager, so concurrent calls run one at a time. platform is assigned
     * before its doInit, so checkPlatformReady passes from here on; the config is attached first
     * and an empty game key is passed on.
     */
    synchronized final void initPlatform() {
        logError("initPaltform");
        platform = SJoyMSDK.getPlatform();
        platform.setPlatformConfig(macConfig);
        platform.doInit(context,"",callback);

    }

    private void showInitLoading(boolean showSplash) {
        logInfo("showInitLoading:"+showSplash);
        // The dialog is built once with SplashEndCallback attached, even when showSplash is false,
        // so showSolidLoading can reach that callback later; it is shown only on request and only
        // if not already visible.
        if (splashDialog == null && context != null) {
            splashDialog = new SplashDialog(context);
            splashDialog.setCallback(new SplashEndCallback(this));
        }
        if (showSplash) {
            if (!splashDialog.isShowing()) {
                splashDialog.show();
            }
        }
    }

    /**
     * Does nothing when the dialog was never built or is already hidden.
     */
    final void hideInitLoading() {
        logInfo("hideInitLoading");
        if(splashDialog != null && splashDialog.isShowing()) {
            splashDialog.dismiss();
        }
    }

    /**
     * With showSplash true, switches a visible dialog to its splash and does nothing if the dialog
     * is hidden; with false, skips the splash and calls the dialog's end callback directly.
     */
    private void showSolidLoading(boolean showSplash) {
        logInfo("showSolidLoading");
        if(showSplash == true) {
            if(splashDialog != null && splashDialog.isShowing()) {
                splashDialog.showSplash();
            }
        } else {
            if(splashDialog != null && splashDialog.getCallback() != null) {
                splashDialog.getCallback().onEnd();
            }
        }
    }

    private void showToast(String msg) {
        Toast.makeText(this.context,msg,Toast.LENGTH_SHORT).show();
    }


    /**
     * Always posts to the main looper's queue, so the task runs later even when the caller is
     * already on the main thread.
     */
    public void runOnMainThread(Runnable runnable) {
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.post(runnable);
    }


    /**
     * A call within 500 ms of the previous guarded call counts as rapid, and exactly 500 ms still
     * counts. Calls at t, t+300 and t+900 give false, true, false. The time is recorded either
     * way, so calls every 400 ms stay rapid indefinitely, and login, switch and pay share one
     * clock.
     */
    private boolean isRapidClick() {
        long time = System.currentTimeMillis();
        boolean rapid = time - lastClickTime > 500 ? false : true;
        if(!rapid) {
            lastClickTime = time;
        } else {
            logError("玩家快速点击了，或者CP调用接口太过频繁");
            lastClickTime = time;
        }
        return rapid;
    }

    void logInfo(String s) {
        Logger.d("MsdkManager",s);
    }

    /**
     * Writes the message at both debug and error level.
     */
    void logError(String e) {
        Logger.d("MsdkManager",e);
        Logger.e("MsdkManager",e);
    }


    /**
     * Not cancelable, so the user must press a button; the negative button carries the confirm
     * label and ConfirmClickListener, and the positive one carries the cancel label and
     * CancelClickListener.
     */
    private void showDebugDialog(String message, MsdkCallback callback) {
        new AlertDialog.Builder(context).setTitle("Debug模式").setMessage("正式出包时，请关闭debug模式\n在assets/sjoys_app.ini,设置debug=0! \n" + message)
                .setNegativeButton("确定", new ConfirmClickListener(this,callback))
                .setPositiveButton("取消", new CancelClickListener(this,callback))
                .setCancelable(false).show();

    }



    /**
     * Builds a fresh run ID on each doInit by MD5-hashing the key from PublicUtils.getValidKey
     * joined with the current time in milliseconds, stores it, then reports the init action.
     */
    private void initRunId(Context ctx) {
        String value = MCommonUtil.Md5(PublicUtils.getValidKey(ctx) + System.currentTimeMillis());
        FlagConfigStore.setSdkRunID(ctx,value);
        PublicUtils.httpPostSdkAction(ctx, "init");
    }
}
