package com.dalterio.msdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.dalterio.msdk.views.MoneySelectDialog;
import com.dalterio.sdk.core.web.PayWebDialog;
import com.dalterio.sdk.core.web.common.SdkWebJsInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** 任务 8：支付入口 userPay：参数检查、金额选择框、S-SDK 支付或渠道下单、防连点 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SJoyMSDKPayTest extends MsdkHarness {
    @Before
    public void setUp() throws Exception {
        init(activity, events);
        visitorLogin(activity, events);
    }

    /** DataTransform.transformPayData 给出的键 */
    private static HashMap<String, String> order(String money) {
        HashMap<String, String> m = new HashMap<>();
        m.put("money", money);
        m.put("order_no", "cp1001");
        m.put("order_name", "60元宝");
        m.put("order_ext", "ext");
        m.put("role_id", "r1");
        m.put("role_name", "剑客");
        m.put("role_level", "10");
        m.put("server_id", "s1");
        m.put("server_name", "一服");
        m.put("h5Rand", "rand");
        m.put("h5AccessToken", "h5token");
        return m;
    }

    private SdkWebJsInterface payPage() throws InterruptedException {
        assertTrue(idleUntil(() -> shown(PayWebDialog.class) != null, 10000));
        PayWebDialog dialog = shown(PayWebDialog.class);
        WebView web = find(dialog.getWindow().getDecorView(), WebView.class);
        assertTrue(idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null, 5000));
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(server.baseUrl() + "/sdk/html/pay.html"));
        return (SdkWebJsInterface) shadowOf(web).getJavascriptInterface("payUtils");
    }

    @Test
    public void fullOrderPaysThroughSdkPay() throws Exception {
        SJoyMSDK.getInstance().userPay(activity, order(" 6 "));
        SdkWebJsInterface page = payPage();
        Map<String, String> o = server.orders().get(0);
        assertEquals("sdk", o.get("kind"));
        assertEquals("6", o.get("order_money"));
        assertEquals("cp1001", o.get("app_order_no"));
        page.paySuccess();
        assertTrue(idleUntil(() -> events.has("onPay"), 5000));
        assertEquals("cp1001", events.pay.getString("moid"));
    }

    /** 平台配置不是自营 SDK：渠道下单（createOrderUrl），应答 new 打开 SDK 支付页 */
    @Test
    public void channelPlatformCreatesChannelOrder() throws Exception {
        SJoyMSDK.getPlatform().getPlatformConfig().setSdk(1);
        SJoyMSDK.getInstance().userPay(activity, order("6"));
        SdkWebJsInterface page = payPage();
        assertTrue(server.requests().contains("POST /v2/Channel/createOrder"));
        Map<String, String> o = server.orders().get(0);
        assertEquals("cch", o.get("kind"));
        assertEquals("{\"h5_rand\":\"rand\",\"h5_access_token\":\"h5token\"}", o.get("order_ext"));
        page.payClose();
        assertTrue(idleUntil(() -> events.has("onPay"), 5000));
        assertTrue(events.has("onPayFail:pay_cancel"));
    }

    /** 缺字段 onPayFail；500ms 内的第二次调用被忽略；金额 0 弹金额框：空、超限提示，有效金额按它支付 */
    @Test
    public void orderChecksAndMoneySelect() throws Exception {
        HashMap<String, String> missing = order("6");
        missing.put("role_name", " ");
        SJoyMSDK.getInstance().userPay(activity, missing);
        SJoyMSDK.getInstance().userPay(activity, order("6"));
        idleUntil(() -> false, 600);
        assertEquals("[onInitSuccess, onLoginSuccess, onPayFail:支付参数为空]", events.list.toString());
        assertTrue(server.orders().isEmpty());

        SJoyMSDK.getInstance().userPay(activity, order("0"));
        assertTrue(idleUntil(() -> shown(MoneySelectDialog.class) != null, 2000));
        MoneySelectDialog dialog = shown(MoneySelectDialog.class);
        EditText money = view(dialog, "money");
        View confirm = view(dialog, "confirm");
        confirm.performClick();
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        money.setText("100001");
        confirm.performClick();
        assertEquals("单笔充值金额不能超过100000元", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        money.setText("30");
        confirm.performClick();
        assertFalse(dialog.isShowing());
        payPage();
        assertEquals("30", server.orders().get(0).get("order_money"));
        assertNull(events.pay);
    }
}
