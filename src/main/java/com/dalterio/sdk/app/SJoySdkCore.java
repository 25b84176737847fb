/*
 * Acts as the singleton entry point a game uses for SDK calls. It wraps a CoreSdk created in init
 * and adds local side effects to each of its callbacks before forwarding them to the caller. init
 * must run first, because it stores the Context and creates the CoreSdk that every later method
 * reaches through sdkImpl, and the lifecycle and float helpers cast that Context to Activity.
 * Login, switch, pay and exit hide the float window, delegate to CoreSdk, and then re-show it or
 * show visitor tips depending on the outcome. They also report login, payment and exit to
 * TrackingHelper, and set or clear the static loggedIn flag and the stored user token as they
 * succeed.
 */
package com.dalterio.sdk.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.dalterio.sdk.app.floatwindow.FloatWindowManager;
import com.dalterio.sdk.core.CoreSdk;
import com.dalterio.sdk.core.interfaces.ResultCallback;
import com.dalterio.sdk.core.interfaces.SdkActionCallback;
import com.dalterio.sdk.core.interfaces.SdkInterface;
import com.dalterio.sdk.core.model.CommonDataConfig;
import com.dalterio.sdk.core.model.UserInfoStore;
import com.dalterio.sdk.core.model.bean.PayInfoBean;
import com.dalterio.sdk.core.model.bean.SubmitRoleBean;
import com.dalterio.sdk.core.model.bean.UserInfoBean;
import com.dalterio.sdk.core.utils.TrackingHelper;
import com.dalterio.sdk.gdt.GDTTrackingImpl;
import com.dalterio.sdkbase.utils.CommonUtil;

import java.util.HashMap;

/**
 * @Package： com.dalterio.sdk.app
 * @ClassName: SJoySdkCore
 * @Description: SDk实现类
 */

public class SJoySdkCore implements SdkInterface {
    /**
     * Created lazily by getInstance; the lock object guards the first creation so that concurrent
     * callers end up sharing one instance.
     */
    private static SJoySdkCore sInstance;
    private CoreSdk sdkImpl;
    private Context context;
    /**
     * Public static flag set true on login or switch success and false on logout or exit success;
     * nothing in this class reads it.
     */
    public static boolean loggedIn = false;

    /**
     * Bound to the looper of the thread that first creates the singleton, and used only to delay
     * the visitor tips.
     */
    private Handler handler = new Handler(Looper.myLooper());

    private static byte[] lock = new byte[0];

    private SJoySdkCore() {
    }

    /**
     * Checks for null outside the lock for the common case, then again inside it, because another
     * thread may have created the instance while this one waited.
     */
    public static SJoySdkCore getInstance() {
        if (sInstance == null) {
            synchronized (lock) {
                if (sInstance == null) {
                    sInstance = new SJoySdkCore();
                }
            }
        }
        return sInstance;
    }


    @Override
    public void init(final Context context, String gameId, ResultCallback callback) {
        // Kept for the later CommonDataConfig writes, the Activity casts in onResume and onPause,
        // and the toast in reportPay.
        this.context = context;
        sdkImpl = new CoreSdk(context);
        sdkImpl.init(context, gameId, callback);

        // 广点通sdk初始化
        GDTTrackingImpl.getInstance(context.getApplicationContext()).initGDTTracking();

        //初始化热云
        String reyunAppKey = CommonDataConfig.getOtherSdkReyunAppkey(context);
        // An empty or null app key disables TrackingHelper, but initTracking below is still called
        // with that same key.
        if (TextUtils.isEmpty(reyunAppKey)) {
            TrackingHelper.setEnabled(false);
        } else {
            TrackingHelper.setEnabled(true);
        }

        TrackingHelper.initTracking(context, reyunAppKey, CommonDataConfig.getGameMdId(context));

    }

    @Override
    public void setUserLogoutCallback(final ResultCallback callback) {
        // Wraps the caller's callback so that the stored token is cleared and loggedIn is reset
        // before the caller hears of a logout; failures pass through unchanged.
        ResultCallback mCallback = new ResultCallback() {
            @Override
            public void onSuccess(Bundle bundle) {
                // 清除已登录信息
                CommonDataConfig.setUserToken(SJoySdkCore.this.context, "");
                SJoySdkCore.loggedIn = false;
                callback.onSuccess(bundle);

            }

            @Override
            public void onFail(String message) {
                callback.onFail(message);
            }
        };

        sdkImpl.setUserLogoutCallback(mCallback);
    }

    @Override
    public void setUserSwitchCallback(SdkActionCallback callback) {
        sdkImpl.setUserSwitchCallback(callback);
    }

    @Override
    public void submitRoleInfo(HashMap<String, String> roleParams) {
        sdkImpl.submitRoleInfo(roleParams);
    }

    @Override
    public void userLogin(final Context context, final SdkActionCallback callback) {
        // 登录前隐藏悬浮窗
        hideFloat(context);
        // Hiding is posted to the main looper, so it runs after this call returns rather than
        // before CoreSdk starts the login.
        sdkImpl.userLogin(context, new SdkActionCallback() {
            @Override
            public void onSuccess(Bundle bundle) {
                SJoySdkCore.loggedIn = true;

                // Visitor accounts get tips after a 1000 ms delay instead of the float window;
                // other accounts get the float window back at once.
                if (CommonDataConfig.getUserIsVisitor(context)) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sdkImpl.showVisitorTips(context);
                        }
                    }, 1000);
                } else {
                    showFloat(context);
                }
                //回传给SDK用户回调
                callback.onSuccess(bundle);
                // Runs after the caller's onSuccess, on the same Bundle the game received.
                reportLogin(bundle);
            }

            @Override
            public void onFailed(String msg) {
                // On failure the float window is not re-shown, unlike the cancel path below.
                callback.onFailed(msg);
            }

            @Override
            public void onCancel(String msg) {
                callback.onCancel(msg);
                // 显示悬浮窗
                showFloat(context);
            }
        });
    }

    @Override
    public void userSwitch(final Context context, final SdkActionCallback callback) {
        // Same flow as userLogin: hide the float window, mark logged in on success, show visitor
        // tips or the float window, forward the result, then report it.
        hideFloat(context);
        sdkImpl.userSwitch(context, new SdkActionCallback() {
            @Override
            public void onSuccess(Bundle bundle) {

                SJoySdkCore.loggedIn = true;

                if (CommonDataConfig.getUserIsVisitor(context)) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sdkImpl.showVisitorTips(context);
                        }
                    }, 1000);
                } else {
                    showFloat(context);
                }
                callback.onSuccess(bundle);
                reportLogin(bundle);
            }

            @Override
            public void onFailed(String msg) {
                callback.onFailed(msg);
            }

            @Override
            public void onCancel(String msg) {
                callback.onCancel(msg);
                showFloat(context);
            }
        });
    }

    @Override
    public void userPay(final Context context, final PayInfoBean payInfo, final SdkActionCallback callback) {
        hideFloat(context);

        sdkImpl.userPay(context, payInfo, new SdkActionCallback() {
            @Override
            public void onSuccess(Bundle bundle) {
                callback.onSuccess(bundle);
                // The float window is re-shown after the caller handles success, and also on
                // failure or cancel, so every outcome restores it.
                showFloat(context);

                // 广点通埋点（支付成功）
                GDTTrackingImpl.getInstance(context.getApplicationContext()).submitGDTEvent
                        ("MOBILEAPP_COST");

                //热云-支付事件
                String orderNo = bundle.getString("no");
                // The order number comes from the "no" key of the result Bundle, but the amount
                // comes from the PayInfoBean passed in, not from the result.
                String money = payInfo.getMoney();
                reportPay(orderNo, money);

            }

            @Override
            public void onFailed(String msg) {
                callback.onFailed(msg);

                showFloat(context);
            }

            @Override
            public void onCancel(String msg) {
                callback.onCancel(msg);

                showFloat(context);
            }
        });
    }

    @Override
    public void userExit(final Context context, final SdkActionCallback callback) {
        hideFloat(context);
        sdkImpl.userExit(context, new SdkActionCallback() {
            @Override
            public void onSuccess(Bundle bundle) {
                // On success the float window stays hidden and the login state is cleared; on
                // failure or cancel it is re-shown before the caller hears back.
                SJoySdkCore.loggedIn = false;
                //热云-用户退出
                TrackingHelper.trackExit();
                // 清除已登录信息
                CommonDataConfig.setUserToken(SJoySdkCore.this.context, "");
                // 回传退出成功
                callback.onSuccess(bundle);
            }

            @Override
            public void onFailed(String msg) {
                showFloat(context);
                callback.onFailed(msg);
            }

            @Override
            public void onCancel(String msg) {
                showFloat(context);
                callback.onCancel(msg);
            }
        });
    }

    /**
     * Copies each role field into CommonDataConfig; a null bean leaves the stored role untouched.
     */
    public void updateRoleInfos(SubmitRoleBean roleBean) {
        if (roleBean != null) {
            CommonDataConfig.setRoleId(context, roleBean.getRoleId());
            CommonDataConfig.setRoleName(context, roleBean.getRoleName());
            CommonDataConfig.setRoleLevel(context, roleBean.getRoleLevel());
            CommonDataConfig.setRoleServerId(context, roleBean.getServerId());
            CommonDataConfig.setRoleServerName(context, roleBean.getServerName());
            CommonDataConfig.setRoleVip(context, roleBean.getVip());
            CommonDataConfig.setRolePartyName(context, roleBean.getPartyName());
            CommonDataConfig.setRoleBalance(context, roleBean.getBalance());
            CommonDataConfig.setRoleExtra(context, roleBean.getExtra());
        }
    }

    /**
     * Requires the Context given to init to be an Activity, since it is cast for the lifecycle
     * hook; CoreSdk's own onResume then runs.
     */
    @Override
    public void onResume() {
        // 广点通统计
        GDTTrackingImpl.getInstance(context.getApplicationContext()).onResumeGDTTrackingStart((Activity) context);

        sdkImpl.onResume();
    }

    @Override
    public void onPause() {
        // 广点通统计
        GDTTrackingImpl.getInstance(context.getApplicationContext()).onPauseGDTTrackingEnd((Activity) context);

        sdkImpl.onPause();
    }

    @Override
    public void onStop() {
        sdkImpl.onStop();
    }

    /**
     * Posts to the main looper so it can be called from any thread; the float window itself is
     * shown through CoreSdk.onGameStart.
     */
    public void showFloat(Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                sdkImpl.onGameStart(context);
            }
        });
    }

    /**
     * Also posted to the main looper; the given Context must be an Activity because
     * FloatWindowManager is fetched with it.
     */
    public void hideFloat(Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                FloatWindowManager.getInstance((Activity) context).hide();
            }
        });
    }

    /**
     * 热云-登录或者注册
     *
     * @param bundle 登录结果
     */
    private void reportLogin(Bundle bundle) {
        // Returns without reporting when "uid" is missing or empty; "is_reg" defaults to false, so
        // a Bundle lacking it counts as a login rather than a registration.
        String userCode = bundle.getString("uid");
        boolean isReg = bundle.getBoolean("is_reg", false);
        if (!TextUtils.isEmpty(userCode)) {

            if (isReg) {
                TrackingHelper.trackRegister(userCode);
            } else {
                TrackingHelper.trackLoginSuccess(userCode);
            }
        }
    }

    private void reportPay(String orderNo, String money) {
        try {
            // A null or non-numeric amount makes parseFloat throw; the exception is caught here so
            // it does not escape the payment success handler, and a toast is shown instead. For
            // "12.50" the value reported is 12.5f.
            TrackingHelper.trackPayment(orderNo, Float.parseFloat(money));
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtil.showToast(this.context, "热云支付成功统计出问题");
        }
    }

    /**
     * Turns the current visitor into a named account; it does nothing before init sets the
     * context, and only shows a toast when either field is empty.
     */
    public void visitorBindAccount(String userName, String pwd) {
        if (context != null) {
            // Read before the overwrite below, because the visitor file to delete is named by the
            // old value.
            String lastVisitorName = CommonDataConfig.getUserVname(context);
            if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(pwd)) {
                Toast.makeText(context, "新的用户名和密码不能为空", Toast.LENGTH_SHORT).show();
            } else {
                CommonDataConfig.setUserName(context, userName);
                CommonDataConfig.setUserVname(context, userName);
                CommonDataConfig.setUserPassword(context, pwd);
                CommonDataConfig.setUserIsVisitor(context, false);
                // The saved bean is built from the values just written to CommonDataConfig, so the
                // store and the config agree.
                UserInfoBean userInfoBean = new UserInfoBean();
                userInfoBean.setUname(CommonDataConfig.getUserName(context));
                userInfoBean.setVname(CommonDataConfig.getUserVname(context));
                userInfoBean.setPwd(CommonDataConfig.getUserPassword(context));
                userInfoBean.setVisitor(false);
                UserInfoStore userInfoStore = new UserInfoStore(context);
                userInfoStore.saveUser(context, userInfoBean);
                userInfoStore.deleteVisitorFile(context, lastVisitorName);

                if (!TextUtils.isEmpty(userName)) {
                    // After a successful bind, fires CoreSdk's static logout callback, if one is
                    // set, with an empty Bundle.
                    if (CoreSdk.logoutCallback != null) {
                        CoreSdk.logoutCallback.onSuccess(new Bundle());
                    }
                }
            }
        }
    }

}
