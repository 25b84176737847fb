/*
 * Serves as the JavaScript bridge of an SDK web page. Its @JavascriptInterface methods let the
 * page move through WebView history, read orientation and device details, check for, install and
 * launch apps, copy text, open contact or mail and dial screens, rewrite stored account
 * credentials, trigger logout and start payment flows. All methods share jsContext and jsWebview,
 * which the setters can replace. The WebView calls bridge methods on a background thread, so
 * navigation calls are posted with runOnUiThread, while the others run in place. The account
 * methods write CommonDataConfig first and then save a UserInfoBean built from it through
 * UserInfoStore. payWeixin records queryUrl and isJumpWeixinPay before it launches the pay URL.
 */
package com.dalterio.sdk.core.web.common;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.dalterio.sdk.core.CoreSdk;
import com.dalterio.sdk.core.activity.SdkPayActionActivity;
import com.dalterio.sdk.core.http.ResponseParser;
import com.dalterio.sdk.core.interfaces.HttpCallBack;
import com.dalterio.sdk.core.model.CommonDataConfig;
import com.dalterio.sdk.core.model.UserInfoStore;
import com.dalterio.sdk.core.model.bean.HttpBean;
import com.dalterio.sdk.core.model.bean.UserInfoBean;
import com.dalterio.sdk.core.utils.DebugLog;
import com.dalterio.sdk.core.utils.WebHelper;
import com.dalterio.sdkbase.utils.CommonUtil;
import com.dalterio.sdkbase.utils.HttpClientHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkWebJsInterface {
    public WebView jsWebview;
    public Activity jsContext;
    /**
     * Set true only in payWeixin, just before the pay URL is launched; nothing in this class
     * resets it.
     */
    public boolean isJumpWeixinPay=false;
    /**
     * Overwritten by each payWeixin call whose JSON contains both payUrl and queryUrl.
     */
    public String queryUrl;

    public SdkWebJsInterface(Activity ctx, WebView webView) {
        this.jsWebview = webView;
        this.jsContext = ctx;
    }

    public void setWebview(WebView jsWebview) {
        this.jsWebview = jsWebview;
    }

    public void setContext(Activity jsContext) {
        this.jsContext = jsContext;
    }

    /* 通用基础接口 */

    /** 停止加载网页 */
    @JavascriptInterface
    public void enClose(){
        printLog("enClose");
        // stopLoading must run on the UI thread. The null check covers a WebView cleared through
        // setWebview(null).
        jsContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (jsWebview != null){
                    jsWebview.stopLoading();
                }
            }
        });
    }

    /** 返回到上一页面 */
    @JavascriptInterface
    public void goBack(){
        printLog("goBack");
        jsContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The canGoBack check makes the call do nothing when the page is already at the
                // start of the history.
                if (jsWebview.canGoBack()) {
                    jsWebview.goBack();
                }
            }
        });
    }

    /** 前进到下一页面 */
    @JavascriptInterface
    public void goForward(){
        printLog("goForward");
        jsContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Likewise does nothing when there is no forward entry.
                if (jsWebview.canGoForward()) {
                    jsWebview.goForward();
                }
            }
        });
    }

    /** 获取当前设备横竖屏状态 */
    @JavascriptInterface
    public int getWebOrientation(){
        //竖屏状态-0；横屏状态-1；
        printLog("getWebOrientation");
        // Starts as 1, so a null jsContext is reported as landscape, and so is any orientation
        // that is not portrait.
        int status=1;
        if (jsContext != null){
            if (jsContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                status=0;
            }else {
                status=1;
            }
        }
        return status;
    }

    /* 应用管理类 */

    /** 检测应用是否已安装 */
    @JavascriptInterface
    public int isAppInstalled(String packageName){
        //1为已安装，0为没有安装
        printLog("isAppInstalled");
        int status=0;
        // Returns 1 or 0 instead of a boolean, which the page reads as the installed flag.
        if (CommonUtil.isInstallApp(jsContext,packageName)){
            status=1;
        }else {
            status=0;
        }
        return status;
    }

    /** 安装应用 */
    @JavascriptInterface
    public void installApp(String url){
        printLog("installApp");
        CommonUtil.installApp(jsContext,url);
    }

    /** 启动应用 */
    @JavascriptInterface
    public void launchApp(String packageName){
        printLog("launchApp");
        CommonUtil.launchApp(jsContext, packageName);
    }

    /* 设备管理类 */

    /** 获取设备Mac地址 */
    @JavascriptInterface
    public String getMacAddress(){
        printLog("getMacAddress");
        return CommonUtil.getMacAddress(jsContext);
    }

    /** 获取设备IMEI地址 */
    @JavascriptInterface
    public String getDeviceIMEI(){
        printLog("getDeviceIMEI");
        return CommonUtil.getPhoneIMEI(jsContext);
    }

    /* 交互控件类 */

    /** 显示Toast */
    @JavascriptInterface
    public void showToast(String msg){
        printLog("showToast");
        Toast.makeText(jsContext, msg, Toast.LENGTH_SHORT).show();
    }

    /** 复制文本 */
    @JavascriptInterface
    public void copyText(String text){
        printLog("copyText");
        // Null or empty text is ignored. Otherwise the text is trimmed at both ends and placed on
        // the clipboard with the label "code".
        if (!TextUtils.isEmpty(text)) {
            ClipboardManager clipboard = (ClipboardManager)jsContext.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("code", text.trim());
            clipboard.setPrimaryClip(clip);
        }
    }

    /* 客服系统 */

    /** 加入QQ群 */
    @JavascriptInterface
    public boolean joinQQGroup(String key) {
        printLog("joinQQGroup");
        Intent intent = new Intent();
        // The key is appended unencoded to the end of a fixed deep-link URI. No package is set, so
        // the system picks the handler from the URI scheme.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        boolean isJoinqq = false;
        try {
            jsContext.startActivity(intent);
            isJoinqq = true;
        } catch (Exception e) {
            e.printStackTrace();
            showToast("未安装手Q或安装的版本不支持");
            isJoinqq = false;
        }
        return isJoinqq;
    }
    /** 打开QQ */
    @JavascriptInterface
    public void openQQ(String qq) {
        printLog("openQQ");
        // The ID is copied before the fixed package is launched. copyText skips empty input, but
        // the toast still says it was copied.
        copyText(qq);
        showToast("已复制QQ号码到剪贴板");
        launchApp("com.tencent.mobileqq");
    }

    /** 打开微信 */
    @JavascriptInterface
    public void openWechat(String wechat) {
        printLog("openWechat");
        copyText(wechat);
        showToast("已复制微信号码到剪贴板");
        launchApp("com.tencent.mm");
    }

    /** 打开邮箱 */
    @JavascriptInterface
    public void openMail(String email) {
        // mailto：mailto后面是紧接着邮箱地址
        printLog("openMail");
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_VIEW);
        // The address is appended after "mailto:" without encoding, and ACTION_VIEW hands it to
        // whichever mail app resolves it.
        sendIntent.setData(Uri.parse("mailto:" + email));
        jsContext.startActivity(sendIntent);
    }

    /** 打开拨号 */
    @JavascriptInterface
    public void openPhone(String phone) {
        printLog("openPhone");
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        // ACTION_DIAL only fills in the dialer and does not place the call, so no call permission
        // is needed.
        intent.setData(Uri.parse("tel:" + phone));
        jsContext.startActivity(intent);
    }

    /** 获取Sdk版本号 */
    @JavascriptInterface
    public String getSdkVersion() {
        printLog("getSdkVersion");
        return CommonDataConfig.getSdkVersion(jsContext);
    }

    /* SDK功能 */

    /** 获取Sdk的DeviceID */
    @JavascriptInterface
    public String getSdkDeviceID() {
        printLog("getSdkDeviceID");
        // A new WebHelper is built for each call to read the device ID.
        WebHelper webHelper = new WebHelper(jsContext);
        return webHelper.getDeviceId();
    }

    /** 同步账号信息 */
    @JavascriptInterface
    public void syncSdkAccount(String username, String password) {
        printLog("syncSdkAccount(" + username + ")");
        // Both values are required; if either is empty, the method shows a toast and returns
        // before any stored data changes.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            showToast("用户名和密码不能为空");
            return;
        }

        UserInfoBean userInfoBean = new UserInfoBean();
        // For the stored user, only the password is replaced. For any other name, the name and
        // vname are both set to the given username, and the password is stored too.
        if (username.equals(CommonDataConfig.getUserName(jsContext))) {
            //如果是自己，更新自己
            CommonDataConfig.setUserPassword(jsContext, password);

            userInfoBean.setUname(CommonDataConfig.getUserName(jsContext));
            userInfoBean.setVname(CommonDataConfig.getUserVname(jsContext));
            userInfoBean.setPwd(CommonDataConfig.getUserPassword(jsContext));
            // The bean is marked as not a visitor, but this method does not change the stored
            // visitor flag in CommonDataConfig.
            userInfoBean.setVisitor(false);
        } else {
            //如果是新的账号，先更新自己再登出
            CommonDataConfig.setUserName(jsContext, username);
            CommonDataConfig.setUserVname(jsContext, username);
            CommonDataConfig.setUserPassword(jsContext, password);

            userInfoBean.setUname(CommonDataConfig.getUserName(jsContext));
            userInfoBean.setVname(CommonDataConfig.getUserVname(jsContext));
            userInfoBean.setPwd(CommonDataConfig.getUserPassword(jsContext));
            userInfoBean.setVisitor(false);
        }

        UserInfoStore userInfoStore = new UserInfoStore(jsContext);
        userInfoStore.saveUser(jsContext, userInfoBean);
        // After every successful save it logs out, so the next login uses the credentials just
        // stored.
        logoutSdkAccount();
    }

    /** 修改一个游客账号，通过退出游戏重新登录实现 */
    @JavascriptInterface
    public void formalizeSdkVisitorAccount(String name, String password) {
        printLog("formalizeSdkVisitorAccount(" + name + ")");
        // The old vname is read before it is overwritten, so its visitor file can be deleted after
        // the new user is saved.
        String oldVName = CommonDataConfig.getUserVname(jsContext);

        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(password)) {
            showToast("新的用户名和密码不能为空");
            return;
        }
        CommonDataConfig.setUserName(jsContext, name);//用户名
        CommonDataConfig.setUserVname(jsContext, name);//用户虚拟名
        CommonDataConfig.setUserPassword(jsContext, password);//用户密码
        // Clears the stored visitor flag to match the bean saved below.
        CommonDataConfig.setUserIsVisitor(jsContext, false);//是否游客

        UserInfoBean userInfoBean = new UserInfoBean();
        userInfoBean.setUname(CommonDataConfig.getUserName(jsContext));
        userInfoBean.setVname(CommonDataConfig.getUserVname(jsContext));
        userInfoBean.setPwd(CommonDataConfig.getUserPassword(jsContext));
        userInfoBean.setVisitor(false);

        UserInfoStore userInfoStore = new UserInfoStore(jsContext);
        userInfoStore.saveUser(jsContext, userInfoBean);
        userInfoStore.deleteVisitorFile(jsContext, oldVName);

        // This point is only reached with a non-empty name, so logout always follows the save.
        if (!TextUtils.isEmpty(name)) {
            logoutSdkAccount();
        }
    }

    /** 将当前游客账号保存为正式账号 */
    @JavascriptInterface
    public void formalizeSdkVisitorAccount() {
        printLog("formalizeSdkVisitorAccount()");
        // Keeps the current name and password as they are, saves them as a non-visitor user,
        // deletes the visitor file and clears the flag; unlike the two-argument overload, it does
        // not log out.
        String oldVName = CommonDataConfig.getUserVname(jsContext);

        UserInfoBean userInfoBean = new UserInfoBean();
        userInfoBean.setUname(CommonDataConfig.getUserName(jsContext));
        userInfoBean.setVname(CommonDataConfig.getUserVname(jsContext));
        userInfoBean.setPwd(CommonDataConfig.getUserPassword(jsContext));
        userInfoBean.setVisitor(false);

        UserInfoStore userInfoStore = new UserInfoStore(jsContext);
        userInfoStore.saveUser(jsContext, userInfoBean);
        userInfoStore.deleteVisitorFile(jsContext, oldVName);
        CommonDataConfig.setUserIsVisitor(jsContext, false);
    }

    /** 登出SDK */
    @JavascriptInterface
    public void logoutSdkAccount() {
        printLog("logoutSdkAccount");
        // Logout works through the static callback on CoreSdk, which receives an empty Bundle;
        // when no callback is registered, nothing happens.
        if (CoreSdk.logoutCallback != null){
            CoreSdk.logoutCallback.onSuccess(new Bundle());
        }
    }

    /** 关闭收银台，但是不退出游戏 */
    @JavascriptInterface
    public void payClose(){
        // Only logs; no cashier state changes here.
        printLog("payClose");
    }

    /** 充值成功 */
    @JavascriptInterface
    public void paySuccess(){
        printLog("paySuccess");
    }

    /** 充值失败 */
    @JavascriptInterface
    public void payFail(){
        printLog("payFail");
    }


    /** 查单接口 */
    @JavascriptInterface
    public void payQuery(final String url) {
        // The page cannot wait for the query, so this returns at once and payQueryLocal handles
        // the outcome in its HTTP callbacks.
        printLog("payQuery");
        //由于Js不会等待查询完成，所以没办法返回结果。这里采用异步的方法。
        payQueryLocal(url);
    }

    /** 银联支付 */
    @JavascriptInterface
    public void payUpomp(final String orderData) {
        printLog("payUpomp：" + orderData);
        if (!TextUtils.isEmpty(orderData)) {
            // payDismiss is called before the pay activity starts; in this class it only logs.
            payDismiss(3);

            Bundle bundle = new Bundle();
            // These two extras are the whole payload passed to SdkPayActionActivity.
            bundle.putString("pay_type", "pay_upomp");
            bundle.putString("pay_data_string", orderData);

            Intent intent = new Intent(jsContext, SdkPayActionActivity.class);
            intent.putExtras(bundle);
            jsContext.startActivity(intent);
        } else {
            // Empty order data does not start any activity; only the failure toast is shown.
            showToast(CommonUtil.getStringByName("sjoy_tips_pay_failed",jsContext));
        }
    }

    public void payDismiss(int payStatus) {
        printLog("payDismiss");
    }

    /** 微信支付 */
    @JavascriptInterface
    public void payWeixin(String orderData) {
        printLog("payWeixin：" + orderData);
        try {
            // getString throws JSONException when a key is missing, just as with malformed JSON;
            // both cases end in the failure toast. If payUrl is missing, queryUrl keeps its old
            // value.
            JSONObject jin = new JSONObject(orderData);
            String payUrl = jin.getString("payUrl");
            queryUrl = jin.getString("queryUrl");
            printLog("payUrl:" + payUrl);
            printLog("queryUrl:" + queryUrl);
            if (TextUtils.isEmpty(payUrl)) {
                showToast(CommonUtil.getStringByName("sjoy_tips_pay_not_support",jsContext));
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(payUrl));
                // The URL is launched only if some activity resolves it. The flag is set before
                // startActivity, so it is true even if the launch then fails.
                if (canResolveIntent(jsContext, intent)) {
                    //记录是否为微信跳转支付
                    isJumpWeixinPay = true;
                    jsContext.startActivity(intent);
                } else {
                    showToast(CommonUtil.getStringByName("sjoy_tips_pay_need_wechat",jsContext));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            showToast(CommonUtil.getStringByName("sjoy_tips_pay_failed",jsContext));
        }
    }

    private void payQueryLocal(String url) {
        printLog("payQueryLocal");
        // The query is sent as a request with no parameters and no loading indicator.
        final HttpBean httpBean = new HttpBean();
        httpBean.setReqUrl(url);
        httpBean.setParams(new HashMap<String, String>());
        httpBean.setLoading(false);
        httpBean.setLoadingText("");
        HttpClientHelper httpClientHelper = new HttpClientHelper(jsContext);
        httpClientHelper.setDebugEnabled(DebugLog.debugEnabled);
        httpClientHelper.sendRequest(httpBean, new HttpCallBack() {
            @Override
            public void onSuccess(String response) {
                // Transport success is not enough: ResponseParser decides the outcome. Parser
                // success leads to payDismiss(1), and parser or transport failure leads to
                // payDismiss(0).
                ResponseParser responseParser = new ResponseParser(jsContext);
                responseParser.handleResponse(response, new HttpCallBack() {
                    @Override
                    public void onSuccess(String message) {
                        printLog("查询成功");
                        payDismiss(1);
                    }

                    @Override
                    public void onFail(int code, String message) {
                        printLog("查询失败：" + message);
                        payDismiss(0);
                    }
                });
            }

            @Override
            public void onFail(int code, String message) {
                printLog("查询请求失败：" + message);
                payDismiss(0);
            }
        });
    }

    private void printLog(final String text) {
        // Every bridge call logs at warn level under the "webjs" tag, whatever
        // DebugLog.debugEnabled is set to.
        Log.w("webjs", "[WebviewJS接口调用]--->" + text);
    }

    /**
     * 检测是否有应用能处理该Intent
     */
    private boolean canResolveIntent(Context context, Intent intent) {
        // A non-empty match list means at least one activity can take the intent; flags 0 applies
        // no extra filtering.
        return context.getPackageManager().queryIntentActivities(intent, 0).size() > 0;
    }
}
