package com.dalterio.msdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalterio.msdk.MsdkHarness;
import com.dalterio.msdk.SJoyMSDK;
import com.dalterio.msdk.http.ApiUrls;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** 任务 10：openSdkCustomerService 打开客服页（签名地址、关闭、加载超时重试） */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SdkCustomerServiceActivityTest extends MsdkHarness {
    private String kfServiceUrl;
    private ActivityController<SdkCustomerServiceActivity> controller;

    @Before
    public void setUp() throws Exception {
        init(activity, events);
        kfServiceUrl = ApiUrls.kfServiceUrl;
    }

    /** 放回改过的地址 */
    @After
    public void restoreUrl() {
        ApiUrls.kfServiceUrl = kfServiceUrl;
    }

    private SdkCustomerServiceActivity open() throws InterruptedException {
        SJoyMSDK.getInstance().openSdkCustomerService(activity);
        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(SdkCustomerServiceActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(SdkCustomerServiceActivity.class, intent).setup();
        SdkCustomerServiceActivity page = controller.get();
        WebView web = find(page.getWindow().getDecorView(), WebView.class);
        assertTrue(idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null, 2000));
        assertEquals(intent.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());
        return page;
    }

    @Test
    public void opensSignedServicePageAndCloses() throws Exception {
        SdkCustomerServiceActivity page = open();
        String url = page.url;
        assertTrue(url, url.startsWith(server.baseUrl() + "/sdk/html/service/k_service.html?"));
        assertTrue(url, url.contains("sign=") && url.contains("os=android"));
        page.findViewById(id("sjoy_customer_close")).performClick();
        assertTrue(page.isFinishing());

        // 初始化没有下发客服地址
        ApiUrls.kfServiceUrl = "";
        SJoyMSDK.getInstance().openSdkCustomerService(activity);
        assertEquals("页面地址不存在", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
    }

    /** 页面 5 秒未加载完：重新加载，最多 3 次，之后提示并关闭 */
    @Test
    public void loadTimeoutReloadsThreeTimesThenCloses() throws Exception {
        SdkCustomerServiceActivity page = open();
        WebView web = page.webView;
        WebViewClient client = shadowOf(web).getWebViewClient();
        for (int i = 1; i <= 4; i++) {
            web.loadUrl("about:blank");   // 记号：之后再加载 page.url 即为重新加载
            client.onPageStarted(web, page.url, null);
            boolean reloaded = idleUntil(() -> page.url.equals(shadowOf(web).getLastLoadedUrl()), 6000);
            assertEquals("第 " + i + " 次超时", i <= 3, reloaded);
        }
        assertEquals("当前无网络连接，即将关闭..", ShadowToast.getTextOfLatestToast());
        assertTrue(idleUntil(page::isFinishing, 2000));
    }

    /** 页面关闭时：待触发的超时重试取消，WebView 销毁 */
    @Test
    public void destroyCancelsPendingReload() throws Exception {
        SdkCustomerServiceActivity page = open();
        WebView web = page.webView;
        web.loadUrl("about:blank");
        shadowOf(web).getWebViewClient().onPageStarted(web, page.url, null);
        controller.pause().stop().destroy();
        advance(6000);
        assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).wasDestroyCalled());
    }
}
