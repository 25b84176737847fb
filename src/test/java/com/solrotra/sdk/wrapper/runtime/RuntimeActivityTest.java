package com.solrotra.sdk.wrapper.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalterio.ServerTestBase;
import com.dalterio.msdk.MsdkHarness;
import com.dalterio.msdk.SJoyMSDK;
import com.dalterio.sdk.app.exit.ExitDialog;
import com.dalterio.sdk.app.login.AutoLoginDialog;
import com.dalterio.sdk.app.login.LoginDialog;
import com.dalterio.sdk.core.model.CommonDataConfig;
import com.dalterio.sdk.core.web.PayWebDialog;
import com.dalterio.sdk.core.web.common.SdkWebJsInterface;
import com.solrotra.sdk.wrapper.utils.X5WebView;
import com.xhtt.xyry.td.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

/** 任务 2、3：游戏页面与 JS 桥，App 由启动意图打开，SDK 对进程内的服务端替身 */
@RunWith(RobolectricTestRunner.class)
public class RuntimeActivityTest extends ServerTestBase {
    @Before
    public void launch() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE);
        server = MsdkHarness.startServer();
        SJoyMSDK.instance = null;
        SJoyMSDK.platform = null;
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        activity = Robolectric.buildActivity(RuntimeActivity.class, intent).setup().visible().get();
        assertTrue(idleUntil(() -> showing(LoginDialog.class) != null, 30000));
    }

    /** 任务 2：登录后 X5WebView 载入带令牌的游戏地址并注册 JS 桥；刷新按钮重新登录；返回键弹出退出框；文件选择结果交回页面 */
    @Test
    public void gameScreenLoadsTheGameAfterLogin() throws Exception {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rs_runtime_network_rl).getVisibility());
        visitorLogin();
        WebView web = systemWebView();
        assertEquals(server.baseUrl() + "/sdk/sdk_enter.html?cch_id=2&app_id=1001&md_id=3&access_token="
                + CommonDataConfig.getUserToken(activity) + "&client_type=sdk", shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getJavascriptInterface("sdkInterface") instanceof SDKInterface);
        assertEquals(View.GONE, activity.findViewById(R.id.rs_runtime_network_rl).getVisibility());

        // 选择文件后无数据：页面得到 null
        final Object[] chosen = {"未回调"};
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, value -> chosen[0] = value, null);
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, null);
        assertNull(chosen[0]);

        // 返回键：SDK 的退出框
        int before = ShadowDialog.getShownDialogs().size();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(idleUntil(() -> ShadowDialog.getShownDialogs().size() > before, 5000));
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof ExitDialog && exit.isShowing());
        exit.dismiss();

        // 刷新按钮：再次登录（已保存的账号自动登录），页面换成新令牌
        String token = CommonDataConfig.getUserToken(activity);
        Thread.sleep(600); // SDK 把 500ms 内的第二次调用当作连点
        activity.findViewById(R.id.rs_runtime_refresh_btn).performClick();
        assertTrue(idleUntil(() -> showing(AutoLoginDialog.class) != null, 10000));
        assertTrue(idleUntil(() -> !shadowOf(web).getLastLoadedUrl().contains(token), 15000));
    }

    /** 任务 3：页面调用 JS 桥：角色上报到达角色接口；支付结果回到页面；游客绑定后重新登录；登出后再登录即切换账号 */
    @Test
    public void jsBridgeDrivesTheSdk() throws Exception {
        visitorLogin();
        WebView web = systemWebView();
        SDKInterface bridge = (SDKInterface) shadowOf(web).getJavascriptInterface("sdkInterface");

        bridge.RaStarUploadCreate("{\"roleId\":\"r1\",\"roleName\":\"张三\",\"roleLevel\":\"1\",\"serverId\":\"s1\","
                + "\"serverName\":\"一区\",\"balance\":\"0\",\"vipLevel\":\"0\",\"partyName\":\"\","
                + "\"timeRoleCreate\":\"1700000000\",\"timeRoleUpgrade\":\"1700000000\",\"extra\":\"\"}");
        assertTrue(idleUntil(() -> !server.roleReports().isEmpty(), 10000));
        assertTrue(server.roleReports().get(0).toString().contains("张三"));

        bridge.RaStarPay("{\"amt\":\"6\",\"orderNo\":\"G1\",\"subject\":\"60元宝\",\"extra\":\"x\",\"roleId\":\"r1\","
                + "\"roleName\":\"张三\",\"roleLevel\":\"1\",\"channel\":\"s1\",\"channelName\":\"一区\","
                + "\"h5Rand\":\"rand\",\"h5AccessToken\":\"tok\"}");
        assertTrue(idleUntil(() -> showing(PayWebDialog.class) != null, 10000));
        WebView payPage = find(showing(PayWebDialog.class).getWindow().getDecorView(), WebView.class);
        SdkWebJsInterface payUtils = (SdkWebJsInterface) shadowOf(payPage).getJavascriptInterface("payUtils");
        String orderNo = server.orders().get(0).get("r_order_no");
        server.markPaid(orderNo);
        payUtils.payQuery(server.payQueryUrl(orderNo));
        assertTrue(idleUntil(() -> "javascript:getPayResultData(\"pay success!\")".equals(shadowOf(web).getLastLoadedUrl()), 10000));

        // 页面把游客绑定为正式账号后通知 SDK：保存为正式账号，登出，再登录
        String visitorToken = CommonDataConfig.getUserToken(activity);
        server.bindVisitor(visitorToken, "bound01", "pw123456");
        Thread.sleep(600); // SDK 把 500ms 内的第二次调用当作连点
        bridge.RaStarBindAccount("{\"account\":\"bound01\",\"password\":\"pw123456\"}");
        assertTrue(idleUntil(() -> showing(LoginDialog.class) != null, 10000));
        assertEquals("bound01", CommonDataConfig.getUserVname(activity));
        assertFalse(CommonDataConfig.getUserIsVisitor(activity));
        enterGameAs("bound01", visitorToken);

        // 登出后再登录：切换账号
        String boundToken = CommonDataConfig.getUserToken(activity);
        Thread.sleep(600);
        bridge.RaStarLogout();
        bridge.RaStarShowLogin();
        assertTrue(idleUntil(() -> showing(LoginDialog.class) != null, 10000));
        enterGameAs("bound01", boundToken);
        assertTrue(ShadowLog.getLogsForTag("GameH5Wrapper").stream().anyMatch(item -> item.msg.contains("onUserSwitchSuccess")));
    }

    /** 登录框的选择视图中以上次的账号进入游戏，游戏页换成新令牌 */
    private void enterGameAs(String name, String oldToken) throws Exception {
        LoginDialog dialog = showing(LoginDialog.class);
        assertEquals(name, ((TextView) view(dialog, "login_home_second_loginphnumber")).getText().toString());
        Thread.sleep(600);
        view(dialog, "login_home_second_enterGame").performClick();
        assertTrue(idleUntil(() -> !shadowOf(systemWebView()).getLastLoadedUrl().contains(oldToken)
                && shadowOf(systemWebView()).getLastLoadedUrl().contains("access_token=" + CommonDataConfig.getUserToken(activity)), 15000));
    }

    private void visitorLogin() throws Exception {
        LoginDialog dialog = showing(LoginDialog.class);
        Thread.sleep(600);
        view(dialog, "login_home_vlogin").performClick();
        assertTrue(idleUntil(() -> webView() != null && shadowOf(systemWebView()).getLastLoadedUrl() != null, 15000));
    }

    private X5WebView webView() {
        ViewGroup content = activity.findViewById(R.id.rs_runtime_content_fl);
        return content.getChildCount() == 0 ? null : (X5WebView) content.getChildAt(0);
    }

    private WebView systemWebView() {
        return (WebView) webView().getView();
    }
}
