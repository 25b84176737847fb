package com.dalterio.sdk.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.webkit.WebView;

import com.dalterio.sdk.SdkServerTestBase;
import com.dalterio.sdk.app.login.LoginDialog;
import com.dalterio.sdk.core.model.bean.PayInfoBean;
import com.dalterio.sdk.core.web.PayWebDialog;
import com.dalterio.sdk.core.web.common.SdkWebJsInterface;
import com.dalterio.sdk.gdt.GDTTrackingImpl;
import com.qq.e.track.TrackInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** 任务 22：广点通（激活、会话、注册、付费）与热云（注册、登录、下单、支付）事件 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SJoySdkCoreTrackingTest extends SdkServerTestBase {

    @Test
    public void eventsForInitSessionRegisterLoginAndOnePaidOrder() throws Exception {
        resetStatic(GDTTrackingImpl.class, "instance");
        resetStatic(TrackInitializer.class, "instance");
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE);
        cacheServerInitData();
        initSdk();
        assertEquals(1, countLogs("GDTTracker", "event=MOBILEAPP_ACTIVE "));
        assertEquals(1, countLogs("TrackingIO", "event=install value=appKey=reyun_app_key channelId=3 "));

        // 回到前台开始会话；暂停记下会话结束，30 秒内回来仍是同一会话
        SJoySdkCore.getInstance().onResume();
        SJoySdkCore.getInstance().onPause();
        SJoySdkCore.getInstance().onResume();
        assertEquals(1, countLogs("GDTTracker", "event=MOBILEAPP_START "));

        // 新帐号（游客一键注册）：注册；再次登录：登录
        SJoySdkCore.getInstance().userLogin(activity, action("reg"));
        click(view(showing(LoginDialog.class), "login_home_vlogin"));
        waitFor(() -> events.contains("reg:success"));
        String uid = lastResult.getString("uid");
        SJoySdkCore.getInstance().userLogin(activity, action("login"));
        advance(1900);
        waitFor(() -> events.contains("login:success"));
        assertEquals(1, countLogs("GDTTracker", "event=MOBILEAPP_REGISTER "));
        assertEquals(1, countLogs("TrackingIO", "event=register value=" + uid + " "));
        assertEquals(1, countLogs("TrackingIO", "event=loggedin value=" + uid + " "));

        // 一笔已支付的订单
        SJoySdkCore.getInstance().userPay(activity, payInfo(), action("pay"));
        waitFor(() -> showing(PayWebDialog.class) != null && server.orders().size() == 1);
        String no = server.orders().get(0).get("r_order_no");
        assertEquals(0, countLogs("GDTTracker", "event=MOBILEAPP_COST "));
        server.markPaid(no);
        PayWebDialog dialog = showing(PayWebDialog.class);
        ((SdkWebJsInterface) shadowOf(find(dialog.getWindow().getDecorView(), WebView.class))
                .getJavascriptInterface("payUtils")).payQuery(server.payQueryUrl(no));
        waitFor(() -> events.contains("pay:success"));
        assertEquals(1, countLogs("GDTTracker", "event=MOBILEAPP_COST "));
        assertEquals(1, countLogs("TrackingIO", "event=order value=" + no + " AndroidPay RMB 6.0 "));
        assertEquals(1, countLogs("TrackingIO", "event=payment value=" + no + " AndroidPay RMB 6.0 "));
    }

    private static PayInfoBean payInfo() {
        PayInfoBean info = new PayInfoBean();
        info.setMoney("6");
        info.setOrder_no("game002");
        info.setOrder_name("60元宝");
        info.setRole_id("r01");
        info.setServer_id("s1");
        return info;
    }
}
