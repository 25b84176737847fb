/*
 * Defines the SDK contract a game calls: initialization with an app id, login, account switching,
 * role data submission, payment, exit, and forwarding of Activity lifecycle events. Outcomes
 * arrive through SdkActionCallback or ResultCallback passed to each call. Switch and logout
 * notifications use callbacks registered through separate setter methods.
 */
package com.dalterio.sdk.core.interfaces;

import android.content.Context;

import com.dalterio.sdk.core.model.bean.PayInfoBean;

import java.util.HashMap;

public interface SdkInterface {

    /**
     *  初始化 SDK
     */
    void init(Context context, String appId, ResultCallback callback);

    /**
     * 用户登录
     */
    void userLogin(Context context, SdkActionCallback callback);

    /**
     * 用户切换账号
     */
    void userSwitch(Context context, SdkActionCallback callback);
    void setUserSwitchCallback(SdkActionCallback callback);

    /**
     * 提交用户角色数据
     */
    void submitRoleInfo(HashMap<String, String> data);

    /**
     * 设置用户登出回调
     */
    void setUserLogoutCallback(ResultCallback callback);

    /**
     * 用户支付
     * @param payInfoBean -- 支付订单数据
     */
    void userPay(Context context, PayInfoBean payInfoBean, SdkActionCallback callback);

    /**
     * 退出SDK
     */
    void userExit(Context context, SdkActionCallback callback);

    /**
     * SDK生命周期 -- Activity.onPause()
     */
    void onPause();

    /**
     * SDK生命周期 -- Activity.onStop()
     */
    void onStop();

    /**
     * SDK生命周期 -- Activity.onResume()
     */
    void onResume();


}
