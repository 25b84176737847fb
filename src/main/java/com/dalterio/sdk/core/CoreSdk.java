/*
 * Runs a game SDK's session on Android: init loads cached or bundled init data, then login,
 * account switching, payment and exit each open a dialog and report through the caller's callback.
 * State lives in static fields shared across the process: appContext set by init, the latest
 * callbacks, and the flags loginDialogShowing, payDialogShowing and inForeground, which decide
 * when the float window may appear. Requests go through httpApi and their replies through
 * responseParser, both created in init, so init must run before userPay or any login path that
 * reaches loginWithAccount. Being logged in means a stored user token plus the self-login flag.
 */
package com.dalterio.sdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.dalterio.sdk.app.exit.ExitDialog;
import com.dalterio.sdk.app.exit.ExitDialogForSecond;
import com.dalterio.sdk.app.floatwindow.FWGuideDialog;
import com.dalterio.sdk.app.floatwindow.FloatWindowConfig;
import com.dalterio.sdk.app.floatwindow.FloatWindowManager;
import com.dalterio.sdk.app.floatwindow.FloatWindowUtil;
import com.dalterio.sdk.app.login.AutoLoginDialog;
import com.dalterio.sdk.app.login.LoginDialog;
import com.dalterio.sdk.core.http.HttpApi;
import com.dalterio.sdk.core.http.ReqUrls;
import com.dalterio.sdk.core.http.RequestParamBuilder;
import com.dalterio.sdk.core.http.ResponseParser;
import com.dalterio.sdk.core.interfaces.HttpCallBack;
import com.dalterio.sdk.core.interfaces.ResultCallback;
import com.dalterio.sdk.core.interfaces.SdkActionCallback;
import com.dalterio.sdk.core.interfaces.SdkInterface;
import com.dalterio.sdk.core.model.AppIniLoader;
import com.dalterio.sdk.core.model.CommonDataConfig;
import com.dalterio.sdk.core.model.bean.ExitGameBean;
import com.dalterio.sdk.core.model.bean.PayInfoBean;
import com.dalterio.sdk.core.model.UiConfigStore;
import com.dalterio.sdk.core.utils.DebugLog;
import com.dalterio.sdk.core.utils.PublicUtils;
import com.dalterio.sdk.core.utils.TrackingHelper;
import com.dalterio.sdk.core.web.PayWebDialog;
import com.dalterio.sdkbase.utils.CommonUtil;
import com.dalterio.sdkbase.utils.JsonObjUtils;
import com.dalterio.sdkbase.view.common.BaseAlertDialog;
import com.dalterio.sdkbase.view.common.NormalDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CoreSdk implements SdkInterface{
    private ResponseParser responseParser;
    private HttpApi httpApi;
    /**
     * Static callback holders; each setter call replaces the previous value for the whole process.
     */
    public static ResultCallback logoutCallback;
    public static  SdkActionCallback switchCallback;
    public static  SdkActionCallback payCallback;
    /**
     * Set only by init; onResume casts it to Activity, so init must receive an Activity context.
     */
    public static Context appContext;
    /**
     * 下次创建登录Dialog时是否可取消
     */
    public static boolean dialogCancelable = true;
    /**
     * Set true right after the login dialog is shown and cleared by its dismiss listener; onResume
     * keeps the float window hidden while it is true.
     */
    public static boolean loginDialogShowing;       //登录Dialog是否在显示中
    /**
     * Same pattern as loginDialogShowing, maintained by showPayWeb for the payment dialog.
     */
    public static boolean payDialogShowing;         //支付Dialog是否在显示中
    /**
     * 游戏是否正在前台执行
     */
    public static boolean inForeground;
    /**
     * showLoginDialog dismisses any showing instance and always replaces it with a new dialog.
     */
    private LoginDialog loginDialog;                //登录Dialog缓存

    public static boolean unusedFlag;

    /**
     * The context argument is not stored; appContext stays null until init is called.
     */
    public CoreSdk(Context context) {
    }

    @Override
    public void init(Context context, String gameKey, final ResultCallback callback) {
        // Stored before anything else because the CommonDataConfig calls below and later methods
        // read appContext.
        appContext = context;
        CommonDataConfig.setGameKey(appContext, gameKey);   //保存游戏Key
        AppIniLoader.loadAppIni(context);
        // Debug logging is on only when the SDK id is exactly "1"; any other value, including
        // null, turns it off.
        if ("1".equals(CommonDataConfig.getSdkId(context))) {      //SdkId为1时开启调试日志
            DebugLog.debugEnabled = true;
        } else {
            DebugLog.debugEnabled = false;
        }
        httpApi = new HttpApi(context);
        responseParser = new ResponseParser(context);

        //1，读取缓存，首次读取不到再读取内置的initdata.txt初始化信息
        String initData = CommonDataConfig.getInitGameData(context);
        // The cached init data wins; the bundled asset initdata.txt is read only when the cache is
        // null or empty.
        if (TextUtils.isEmpty(initData)) {
            initData = CommonUtil.getFromAssets(context, "initdata.txt");
        }

        //2，初始化处理数据
        if (TextUtils.isEmpty(initData)) {
            String msg = "自营SDK初始化数据为空";
            // Both sources empty: the caller fails with a fixed message, though httpApi and
            // responseParser already exist.
            callback.onFail(msg);
        } else {
            // handleInit's outcome is forwarded to the caller; success carries an empty Bundle.
            responseParser.handleInit(initData, new HttpCallBack() {
                @Override
                public void onSuccess(String result) {
                    callback.onSuccess(new Bundle());
                }

                @Override
                public void onFail(int code, String msg) {
                    callback.onFail(msg);
                }
            });

            //SDK启动处理
            CommonDataConfig.setSdkSelfLogin(appContext, false);
            // With the line above, clears the self-login flag and token after handling init data,
            // so isLoggedIn is false until a new login stores them.
            CommonDataConfig.setUserToken(appContext, "");
        }
    }

    @Override
    public void setUserLogoutCallback(ResultCallback callback) {
        logoutCallback = callback;
    }

    @Override
    public void setUserSwitchCallback(SdkActionCallback callback) {
        switchCallback = callback;
    }

    @Override
    public void userLogin(Context context, SdkActionCallback callback) {
        // The self-login flag is set before the null-callback check, so it stays set even when the
        // call returns early.
        CommonDataConfig.setSdkSelfLogin(appContext, true);
        if (callback == null) {
            String msg = CommonUtil.getStringByName("sjoy_tips_login_no_callback", context);
            CommonUtil.showToast(context, msg);
            return;
        }

        String username = CommonDataConfig.getUserVname(context);
        String pwd = CommonDataConfig.getUserPassword(context);
        boolean isVisitor = CommonDataConfig.getUserIsVisitor(context);
        // Both credential branches make the same call; the visitor flag only travels on to
        // loginWithAccount and handleLogin. Saved name and password go to auto-login, visitor or
        // not; a missing name or password opens the full login dialog. The username is passed as
        // both login name and display name.
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(pwd) && !isVisitor) {
            showAutoLogin(username, username, pwd, isVisitor, callback);
        } else if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(pwd) && isVisitor) {
            //自动登录游客账号
            showAutoLogin(username, username, pwd, isVisitor, callback);
        } else {
            showLoginDialog(context, callback);
        }
    }

    @Override
    public void userSwitch(Context context, SdkActionCallback callback) {
        CommonDataConfig.setSdkSelfLogin(appContext, true);
        // When the feature is disabled the switch reports success with an empty Bundle and shows
        // no UI; callback is not null-checked here.
        if (UiConfigStore.isFeatureDisabled(context)) {
            callback.onSuccess(new Bundle());
            return;
        }
        showLoginDialog(context, callback);
    }

    @Override
    public void userPay(final Context context, final PayInfoBean payInfo, final SdkActionCallback callback) {
        if (callback == null) {
            String msg = CommonUtil.getStringByName("sjoy_tips_pay_no_callback", context);
            CommonUtil.showToast(context, msg);
            return;
        }

        // Stored before the token check, so payCallback holds this callback even when the call
        // fails for not being logged in.
        payCallback = callback;
        // An empty token means no login; the caller fails without any network request.
        if(TextUtils.isEmpty(CommonDataConfig.getUserToken(context))){
            String msg = CommonUtil.getStringByName("sjoy_tips_not_logined", context);
            callback.onFailed(msg);
            return;
        }
        // Three layers can fail, each ending in callback.onFailed: the HTTP call, handleResponse's
        // check of the reply, and parsePayResult's extraction of order fields.
        httpApi.payOrder(payInfo, new HttpCallBack() {
            @Override
            public void onSuccess(String result) {
                responseParser.handleResponse(result, new HttpCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        responseParser.parsePayResult(result, new ResultCallback() {
                            @Override
                            public void onSuccess(Bundle data) {
                                // The server's order number and extra data are set on a fresh
                                // bean, so the caller's payInfo object is not modified.
                                PayInfoBean req = new PayInfoBean();
                                PayInfoBean.copyToAFromB(req, payInfo);
                                String no = data.getString("no");
                                String ext = data.getString("ext");
                                // A missing or empty "url" in the reply falls back to
                                // ReqUrls.API_PAY_PAGE.
                                String payUrl = TextUtils.isEmpty(data.getString("url")) ? ReqUrls.API_PAY_PAGE : data.getString("url");
                                req.setOrder_no_m(no);
                                req.setOrder_ext_m(ext);
                                showPayWeb(context, payUrl, req, callback);

                                //热云订单监测点
                                try{
                                    // Tracking runs after the dialog opens; Float.parseFloat
                                    // throws on null or non-numeric money (e.g. "6.00" gives 6.0f,
                                    // "abc" throws), and the catch keeps payment going with only a
                                    // toast.
                                    TrackingHelper.trackPaymentStart(no, Float.parseFloat(payInfo.getMoney()));
                                }catch (Exception e){
                                    e.printStackTrace();
                                    CommonUtil.showToast(context, "热云开始支付统计出问题");
                                }
                            }

                            @Override
                            public void onFail(String msg) {
                                callback.onFailed(msg);
                            }
                        });
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // Code 5014 also shows its message as a toast; both branches then fail
                        // with the same message.
                        if (code == 5014) {
                            CommonUtil.showToast(context, msg);
                            callback.onFailed(msg);
                        } else {
                            callback.onFailed(msg);
                        }
                    }
                });
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFailed(msg);
            }
        }, true);
    }

    @Override
    public void submitRoleInfo(HashMap<String, String> datas) {
    }

    @Override
    public void onResume() {
        inForeground = true;
        // No float window until logged in, and none over an open login or payment dialog.
        if (!isLoggedIn()) {
            return;
        }
        if (loginDialogShowing || payDialogShowing) {
        }else{
            FloatWindowManager.getInstance((Activity) appContext).show();
        }
    }

    @Override
    public void onPause() {
        inForeground = false;
    }

    @Override
    public void onStop() {
        inForeground = false;
    }

    /**
     * 显示支付web框
     * @param payUrl        支付URL地址
     * @param order         订单信息
     * @param callback      回调接口
     */
    public void showPayWeb(final Context ctx, String payUrl, PayInfoBean order, SdkActionCallback callback){
        //隐藏浮窗
        hideFloatWindow(ctx);
        // The pay URL is built from the order copy, which already carries the server's order
        // number and extra data.
        String p = new RequestParamBuilder().buildPayUrl(ctx, payUrl, order, true);    //构建支付地址URL
        PayWebDialog dialog = new PayWebDialog(ctx, p, callback, order.getOrder_no_m());
        dialog.show();
        // Set after show; the dismiss listener clears it so onResume can show the float window
        // again. hideFloatWindow above also set inForeground false for the payment.
        payDialogShowing = true;
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                payDialogShowing = false;
            }
        });
    }

    /**
     * 显示登录UI
     * @param context
     * @param cb
     */
    public void showLoginDialog(Context context, final SdkActionCallback cb){
        // Dismissing first keeps at most one login dialog from this instance on screen.
        if(loginDialog != null && loginDialog.isShowing()){
            loginDialog.dismiss();
        }
        loginDialog = null;
        if (loginDialog == null) {
            loginDialog = new LoginDialog(context, cb);
            loginDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    loginDialogShowing = false;
                }
            });
            // dialogCancelable is applied once and reset to true: set it false before a call and
            // only that dialog ignores back and outside touches, the next one is cancelable again.
            loginDialog.setCancelable(dialogCancelable);
            loginDialog.setCanceledOnTouchOutside(dialogCancelable);
            dialogCancelable = true;
        }
        if (loginDialog != null) {
            if (!loginDialog.isShowing()) {
                loginDialog.show();
                loginDialogShowing = true;
            }
        }
    }

    /**
     * 登录处理
     * @param account
     * @param pwd
     * @param cb
     */
    private void loginWithAccount(final String account, final String pwd, final Boolean isVisitor, final ResultCallback cb){
        // The localized "logging in" text goes to httpApi.login with a false flag; both failure
        // layers report only the message to cb.
        String loginIng = CommonUtil.getStringByName("sjoy_login_ing", appContext);
        httpApi.login(account, pwd, new HttpCallBack() {
            @Override
            public void onSuccess(String result) {
                responseParser.handleResponse(result, new HttpCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        // handleLogin receives the password and visitor flag as typed, alongside
                        // the server reply, and calls cb itself.
                        responseParser.handleLogin(result, pwd, isVisitor, cb);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        cb.onFail(msg);
                    }
                });
            }
            @Override
            public void onFail(int code, String msg) {
                cb.onFail(msg);
            }
        }, false, loginIng);
    }

    /**
     * 游戏开始
     */
    public void onGameStart(final Context ctx) {
        handleGameStart(ctx);
    }

    /**
     * Marks the game as in foreground, then runs ordered gates: no login stops everything;
     * otherwise the float window is shown, and the remaining checks only decide whether the
     * first-run guide appears.
     */
    public void handleGameStart(final Context ctx) {
        inForeground = true;
        if (!isLoggedIn()) {
            return;
        }
        FloatWindowManager.getInstance((Activity) ctx).show();
        // Portrait or any non-landscape orientation skips the guide.
        if (FloatWindowUtil.getOrientation(ctx) != Configuration.ORIENTATION_LANDSCAPE) {
            //不是横屏不显示
            return;
        }
        // A TYPE_TOAST float window skips the guide.
        if (FloatWindowUtil.getWindowType(ctx) == WindowManager.LayoutParams.TYPE_TOAST) {
            return;
        }
        FloatWindowConfig config = new FloatWindowConfig(ctx);
        // A config that reports isTouchFw skips the guide.
        if (config.isTouchFw()) {
            return;
        }
        if (!CommonDataConfig.getSdkInitFirstTime(appContext)){
        }else {
            // The first-time flag is cleared before the guide opens, so the guide shows once until
            // the stored flag is set again.
            CommonDataConfig.setSdkInitFirstTime(appContext,false);
            showFloatGuide(ctx);
        }
    }

    /**
     * 首次进入游戏时的悬浮窗引导：关闭，或去设置悬浮窗权限
     */
    private void showFloatGuide(final Context ctx) {
        final FWGuideDialog guideDialog = new FWGuideDialog(ctx, CommonUtil.getStringByName("sjoy_float_window_guide_close", ctx),
                CommonUtil.getStringByName("sjoy_float_window_guide_toset", ctx));
        guideDialog.setConfirmListener(new FWGuideDialog.ConfirmListener() {
            @Override
            public void onCancel() {
                guideDialog.dismiss();
            }

            @Override
            public void onToSet() {
                guideDialog.dismiss();
                // The guide is dismissed first, then the system overlay-permission screen opens
                // for this app through a package: URI.
                ctx.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + ctx.getPackageName())));
            }
        });
        guideDialog.show();
    }
    /**
     * 隐藏悬浮窗
     * @param context
     */
    public void hideFloatWindow(Context context){
        // Hiding also marks the game as not in foreground, so callers such as showPayWeb change
        // that flag too.
        inForeground = false;
        FloatWindowManager.getInstance((Activity) context).hide();
    }

    /**
     * 退出游戏UI
     * @param context
     */
    @Override
    public void userExit(final Context context, final SdkActionCallback callback){
        // The cancel text is read on the calling thread; the dialogs are posted to the main
        // looper, so userExit may be called from any thread.
        final String tipsExitCancel = CommonUtil.getStringByName("sjoy_exit_tips_cancel", appContext);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String exitGameString = UiConfigStore.getDataExitgame(context);
                // The exit layout comes from responseParser's parser, not from parseExitGames in
                // this class.
                List<ExitGameBean> exitGameBeans = responseParser.parseExitGames(exitGameString);
                // With no exit config string no dialog appears and callback is never called.
                if (exitGameString != null) {
                    // A null game list gives the plain exit dialog, a non-null list the dialog
                    // with games; both report exit as onSuccess and close as onCancel with the
                    // cancel text.
                    if(exitGameBeans == null)  {     //显示1
                        ExitDialog exitDialog = new ExitDialog(context, new ExitDialog.ExitCallBack() {
                            @Override
                            public void exit() {
                                callback.onSuccess(new Bundle());
                            }

                            @Override
                            public void close() {
                                callback.onCancel(tipsExitCancel);
                            }
                        });
                        exitDialog.setCancelable(true);
                        exitDialog.setCanceledOnTouchOutside(true);
                        exitDialog.show();
                    } else if(exitGameBeans != null){     //显示2
                        ExitDialogForSecond exitDialogForSecond = new ExitDialogForSecond(context, exitGameBeans, new ExitDialogForSecond.ExitDialogCallBack() {
                            @Override
                            public void exit() {
                                callback.onSuccess(new Bundle());
                            }

                            @Override
                            public void close() {
                                callback.onCancel(tipsExitCancel);
                            }
                        });
                        exitDialogForSecond.setCancelable(true);
                        exitDialogForSecond.setCanceledOnTouchOutside(true);
                        exitDialogForSecond.show();
                    }
                }

            }
        });
    }

    //游客账号提示框
    public void showVisitorTips(final Context ctx){
        // The dialog takes 75% of the screen width in portrait and 50% in landscape.
        float scale = 0.75f;
        if(CommonUtil.isScreenLandscape(ctx)){
            scale = 0.5f;
        }
        final NormalDialog dialog = new NormalDialog(ctx);
        dialog.isTitleShow(false)
                .bgColor(Color.parseColor("#383838"))
                .cornerRadius(5)
                .content(CommonUtil.getStringByName("sjoy_login_visitor_tips",ctx))
                .contentGravity(Gravity.CENTER)
                .contentTextColor(Color.parseColor("#ffffff"))
                .dividerColor(Color.parseColor("#222222"))
                .btnTextSize(15.5f, 15.5f)
                .btnTextColor(Color.parseColor("#ffffff"), Color.parseColor("#ffffff"))
                .btnPressColor(Color.parseColor("#2B2B2B"))
                .widthScale(scale)
                .show();

        // First button: continue into the game (float window and guide checks) and close. Second
        // button: open the visitor settings page only when its URL is non-empty, then close.
        dialog.setOnBtnClickListener(new BaseAlertDialog.ButtonClickListener() {
            @Override
            public void onBtnClick() {
                handleGameStart(ctx);
                dialog.dismiss();
            }
        }, new BaseAlertDialog.ButtonClickListener() {
            @Override
            public void onBtnClick() {
                if(!TextUtils.isEmpty(ReqUrls.WEB_VISITOR_SETTING)){
                    PublicUtils.showWebActivity(ctx,ReqUrls.WEB_VISITOR_SETTING);
                }
                dialog.dismiss();
            }
        });

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                // Back runs the same continue-into-game path as the first button; returning false
                // leaves the key event unconsumed.
                if(i == KeyEvent.KEYCODE_BACK){
                    handleGameStart(ctx);
                    dialogInterface.dismiss();
                }
                return false;
            }
        });
    }

    /**
     * 自动登录UI
     * @param nickname
     * @param pwd
     */
    private void showAutoLogin(final String username,final String nickname, final String pwd,final boolean isVisitor, final SdkActionCallback callback){
        // Built on appContext, not a caller context, so it depends on init having stored an
        // Activity.
        AutoLoginDialog autoLoginDialog = new AutoLoginDialog(appContext);
        autoLoginDialog.setAutoLoginListener(new AutoLoginDialog.AutoLoginListener() {
            @Override
            public void clickSwitch() {
                // Choosing to switch opens the full login dialog with the same callback, so its
                // result reaches the original caller.
                showLoginDialog(appContext, callback);
            }

            @Override
            public void autoEnd() {
                // When the countdown ends, the saved credentials are sent and ResultCallback's
                // onFail is mapped to the SDK callback's onFailed.
                loginWithAccount(username, pwd, isVisitor, new ResultCallback() {
                    @Override
                    public void onSuccess(Bundle data) {
                        callback.onSuccess(data);
                    }

                    @Override
                    public void onFail(String reason) {
                        callback.onFailed(reason);
                    }
                });
            }
        });
        autoLoginDialog.show();
        // The name is set after show.
        autoLoginDialog.setName(nickname);
    }

    /**
     * 解析退出界面数据，根据返回的参数决定界面
     */
    public List<ExitGameBean> parseExitGames(String dataString)  {
        JSONObject jsonObject;
        List<ExitGameBean> exitGames = null;
        try {
            jsonObject = new JSONObject(dataString);
            // display_type 1 stores the image and click URL in static ReqUrls fields and returns
            // null; 2 returns a list; any other value, or null or invalid JSON (JSONException),
            // returns null.
            int isDisplay = JsonObjUtils.getJsonInt(jsonObject, "display_type");
            if(isDisplay == 1) {              //显示大图
                ReqUrls.URL_EXIT_IMAGE = JsonObjUtils.getJsonStr(jsonObject, "img");
                ReqUrls.URL_EXIT_URL =  JsonObjUtils.getJsonStr(jsonObject, "url");   //图片点击地址
            } else if (isDisplay == 2) {        //显示小图
                List<ExitGameBean> games = new ArrayList<>();
                // Groups are added in order 1 to 3 and absent ones skipped, e.g. only app_game_1
                // and app_game_3 present gives a list of two.
                if (jsonObject.has("app_game_1")) {        //小图组1
                   addExitGame(games, "app_game_1", jsonObject);
                }
                if (jsonObject.has("app_game_2")) {        //小图组2
                    addExitGame(games, "app_game_2", jsonObject);
                }
                if (jsonObject.has("app_game_3")) {        //小图组3
                    addExitGame(games, "app_game_3", jsonObject);
                }
                exitGames = games;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return exitGames;
    }

    private void addExitGame(List<ExitGameBean> exitGames, String group, JSONObject jsonObject) {
        try {
            // Each group's value is read as a string and parsed as its own JSON object.
            JSONObject exitGameObj = new JSONObject(JsonObjUtils.getJsonStr(jsonObject, group));
            ExitGameBean exitGame = new ExitGameBean();
            exitGame.setAppName(JsonObjUtils.getJsonStr(exitGameObj, "app_name"));
            exitGame.setCategoryName(JsonObjUtils.getJsonStr(exitGameObj, "category_name"));
            exitGame.setIconUrl(JsonObjUtils.getJsonStr(exitGameObj, "app_icon"));
            exitGame.setDownloadUrl(JsonObjUtils.getJsonStr(exitGameObj, "dow_url"));
            exitGames.add(exitGame);
        } catch (Throwable t) {
            // Failures are rethrown unwrapped; a JSONException thus reaches parseExitGames's
            // catch, so one bad group makes the whole parse return null.
            throw rethrow(t);
        }
    }

    /**
     * 是否已登录自营SDK
     * @return
     */
    private boolean isLoggedIn(){
        // Both a non-empty token and the self-login flag are needed; init clears both, and the
        // login methods set the flag.
        return !TextUtils.isEmpty(CommonDataConfig.getUserToken(appContext)) && CommonDataConfig.getSdkSelfLogin(appContext);
    }

    //不经包装地重新抛出原异常（包括受检异常）
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original exception, checked or not, is thrown
        // without wrapping; the RuntimeException return type only lets callers write "throw
        // rethrow(t)", and the method never returns.
        throw (T) thrown;
    }
}
