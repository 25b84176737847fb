package com.dalterio.sdk.core.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.dalterio.sdk.SdkServerTestBase;
import com.dalterio.sdk.app.SJoySdkCore;
import com.dalterio.sdk.core.activity.SdkPayActionActivity;
import com.dalterio.sdk.core.model.CommonDataConfig;
import com.dalterio.sdk.core.model.bean.PayInfoBean;
import com.dalterio.sdk.core.web.common.SdkWebJsInterface;
import com.dalterio.sdkbase.view.common.ConfirmDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;

import java.util.Map;

/** 任务 17：支付，下单 -> 收银台 PayWebDialog -> 页面的 payUtils 调用决定结果 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PayWebDialogTest extends SdkServerTestBase {
    private PayWebDialog dialog;
    private String orderNo;

    @Test
    public void orderPayPageAndEachResultOfThePage() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        server.addAccount("player01", "secret01");
        cacheServerInitData();
        initSdk();
        SJoySdkCore.getInstance().userPay(activity, payInfo(), action("nologin"));
        assertEquals("nologin:failed:您还未登录，请先登录", events.get(events.size() - 1));
        assertTrue(server.orders().isEmpty());

        CommonDataConfig.setUserVname(activity, "player01");
        CommonDataConfig.setUserPassword(activity, "secret01");
        SJoySdkCore.getInstance().userLogin(activity, action("login"));
        advance(1900);
        waitFor(() -> events.contains("login:success"));
        waitFor(() -> windowView("sjoy_floatbutton_logo") != null);

        // 下单，收银台带订单参数打开，支付时悬浮窗隐藏
        SdkWebJsInterface page = pay("paid");
        Map<String, String> order = server.orders().get(0);
        assertEquals("6", order.get("order_money"));
        assertEquals("game001", order.get("app_order_no"));
        assertEquals("r01", order.get("role_id"));
        String url = shadowOf(find(dialog.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.baseUrl() + "/sdk/html/pay.html?"));
        assertTrue(url, url.contains("m_order_no=" + orderNo) && url.contains("order_money=6")
                && url.contains("access_token=" + CommonDataConfig.getUserToken(activity)) && url.contains("sign="));
        assertNull(windowView("sjoy_floatbutton_logo"));
        page.paySuccess();
        advance(100);
        assertEquals("paid:success", events.get(events.size() - 1));
        assertEquals(orderNo, lastResult.getString("no"));
        assertFalse(dialog.isShowing());
        assertNotNull(windowView("sjoy_floatbutton_logo"));

        pay("fail").payFail();
        advance(100);
        assertEquals("fail:failed:支付失败", events.get(events.size() - 1));

        pay("close").payClose();
        advance(100);
        assertEquals("close:cancel:支付已取消", events.get(events.size() - 1));

        pay("back");
        dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ConfirmDialog confirm = showing(ConfirmDialog.class);
        assertTrue(dialog.isShowing());
        view(confirm, "confirm").performClick();
        advance(100);
        assertEquals("back:cancel:支付已取消", events.get(events.size() - 1));

        // 查单：未标记支付的订单是未支付
        pay("unpaid").payQuery(server.payQueryUrl(orderNo));
        waitFor(() -> events.size() == 8);
        assertEquals("unpaid:failed:支付失败", events.get(7));
        page = pay("query");
        assertTrue(server.markPaid(orderNo));
        page.payQuery(server.payQueryUrl(orderNo));
        waitFor(() -> events.size() == 9);
        assertEquals("query:success", events.get(8));
        assertEquals(orderNo, lastResult.getString("no"));

        // 银联：收银台关闭，SdkPayActionActivity 回传未支付
        pay("upomp").payUpomp("tn0001");
        advance(100);
        assertFalse(dialog.isShowing());
        assertEquals(9, events.size());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SdkPayActionActivity.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildActivity(SdkPayActionActivity.class, intent).create();
        assertEquals("upomp:failed:支付失败", events.get(9));

        // 微信：装有微信时跳去支付，回到收银台（取得焦点）按 queryUrl 查单，未支付
        page = pay("weixin");
        String weixinUrl = "weixin://wxpay/bizpayurl?pr=" + orderNo;
        ResolveInfo wechat = new ResolveInfo();
        wechat.activityInfo = new ActivityInfo();
        wechat.activityInfo.packageName = "com.tencent.mm";
        wechat.activityInfo.name = "com.tencent.mm.PayEntryActivity";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(weixinUrl)), wechat);
        page.payWeixin(new JSONObject().put("payUrl", weixinUrl).put("queryUrl", server.payQueryUrl(orderNo)).toString());
        assertEquals(weixinUrl, shadowOf(activity).getNextStartedActivity().getDataString());
        dialog.onWindowFocusChanged(true);
        waitFor(() -> events.size() == 11);
        assertEquals("weixin:failed:支付失败", events.get(10));
    }

    @Test
    public void copiedPayInfoKeepsItsExtension() {
        PayInfoBean copy = new PayInfoBean();
        PayInfoBean.copyToAFromB(copy, payInfo());
        assertEquals("ext001", copy.getOrder_ext());
        assertEquals("game001", copy.getOrder_no());
    }

    /** 下单并等收银台打开，返回页面用的 JS 对象 payUtils */
    private SdkWebJsInterface pay(String name) {
        final int count = server.orders().size();
        final PayWebDialog previous = dialog;
        SJoySdkCore.getInstance().userPay(activity, payInfo(), action(name));
        waitFor(() -> server.orders().size() == count + 1 && showing(PayWebDialog.class) != null && showing(PayWebDialog.class) != previous);
        dialog = showing(PayWebDialog.class);
        orderNo = server.orders().get(count).get("r_order_no");
        return (SdkWebJsInterface) shadowOf(find(dialog.getWindow().getDecorView(), WebView.class)).getJavascriptInterface("payUtils");
    }

    private static PayInfoBean payInfo() {
        PayInfoBean info = new PayInfoBean();
        info.setMoney("6");
        info.setOrder_no("game001");
        info.setOrder_name("60元宝");
        info.setOrder_ext("ext001");
        info.setRole_id("r01");
        info.setRole_name("勇者");
        info.setRole_level("10");
        info.setServer_id("s1");
        info.setServer_name("一区");
        return info;
    }
}
