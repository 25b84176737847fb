package com.dalterio.sdk.core.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalterio.sdk.SdkServerTestBase;
import com.dalterio.sdk.core.http.ReqUrls;
import com.dalterio.sdk.core.model.CommonDataConfig;
import com.dalterio.sdk.core.model.UserInfoStore;
import com.dalterio.sdk.core.utils.PublicUtils;
import com.dalterio.sdk.core.web.common.SdkWebChromeClient;
import com.dalterio.sdk.core.web.common.SdkWebJsInterface;
import com.dalterio.sdk.core.web.common.SdkWebViewClient;
import com.dalterio.sdkbase.view.webview.WebviewUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** 任务 20：SDK 网页（SdkWebActivity / SdkWebDialog）、JS 接口 webUtils、加载超时重试 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SdkWebDialogTest extends SdkServerTestBase {

    @Test
    public void webActivityOpensThePageWithSdkParamsAndItsJsCallsWork() throws Exception {
        cacheServerInitData();
        initSdk();
        CommonDataConfig.setUserToken(activity, "token01");
        PublicUtils.showWebActivity(activity, ReqUrls.WEB_USER_CENTER);
        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        SdkWebActivity web = Robolectric.buildActivity(SdkWebActivity.class, intent).setup().get();
        advance(100);
        SdkWebDialog dialog = showing(SdkWebDialog.class);
        ShadowWebView page = shadowOf(webView(dialog));
        Uri url = Uri.parse(page.getLastLoadedUrl());
        assertTrue(url.toString().startsWith(server.baseUrl() + "/sdk/html/user_center.html?"));
        assertEquals("token01", url.getQueryParameter("access_token"));
        assertEquals("3.0.5", url.getQueryParameter("sversion"));
        assertEquals("1001", url.getQueryParameter("app_id"));
        assertEquals("android", url.getQueryParameter("os"));
        assertEquals(32, url.getQueryParameter("sign").length());

        SdkWebJsInterface js = (SdkWebJsInterface) page.getJavascriptInterface("webUtils");
        assertEquals("3.0.5", js.getSdkVersion());
        assertEquals(url.getQueryParameter("device_id"), js.getSdkDeviceID());
        js.copyText(" GIFT-123 ");
        assertEquals("GIFT-123", ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());
        js.openMail("kf@example.com");
        assertEquals("mailto:kf@example.com", shadowOf(web).getNextStartedActivity().getDataString());
        // 页面内链接：电话交给拨号，普通网址在本页打开
        WebViewClient client = page.getWebViewClient();
        client.shouldOverrideUrlLoading(webView(dialog), "tel:10086");
        assertEquals(Intent.ACTION_DIAL, shadowOf(web).getNextStartedActivity().getAction());
        client.shouldOverrideUrlLoading(webView(dialog), server.baseUrl() + "/sdk/html/gift.html");
        assertEquals(server.baseUrl() + "/sdk/html/gift.html", page.getLastLoadedUrl());

        // 帐号：页面改了密码的新帐号保存后登出
        js.syncSdkAccount("player02", "secret02");
        assertEquals("logout:success", events.get(events.size() - 1));
        assertEquals("secret02", CommonDataConfig.getUserPassword(activity));
        assertEquals("player02", new UserInfoStore(activity).getUserList(activity).get(0).getVname());

        js.enClose();
        advance(100);
        assertFalse(dialog.isShowing());
        assertTrue(web.isFinishing());
    }

    @Test
    public void pageNotLoadedInTimeIsReloadedThreeTimesThenShowsTheError() throws Exception {
        cacheServerInitData();
        initSdk();
        PublicUtils.showMediaDialog(activity, ReqUrls.WEB_GIFT);
        advance(100);
        SdkWebDialog dialog = showing(SdkWebDialog.class);
        ShadowWebView page = shadowOf(webView(dialog));
        String url = page.getLastLoadedUrl();
        assertTrue(url.startsWith(server.baseUrl() + "/sdk/html/gift.html?"));

        for (int i = 1; i <= 3; i++) {
            page.getWebViewClient().onPageStarted(webView(dialog), url, null);
            advance(5000);
            assertEquals(i, WebviewUtils.getUrlLoadCount(activity, url));
            // 500ms 后重新加载
            assertTrue(dialog.loadHandler.hasMessages(1));
            advance(500);
            assertFalse(dialog.loadHandler.hasMessages(1));
        }
        page.getWebViewClient().onPageStarted(webView(dialog), url, null);
        advance(5300);
        assertEquals("当前无网络连接，即将关闭..", ShadowToast.getTextOfLatestToast());
        advance(1000);
        assertFalse(dialog.isShowing());
    }

    /** 页面的 alert、confirm、prompt 只弹 SDK 自己的对话框；没有邮件应用时邮件链接只提示 */
    @Test
    public void pageDialogsAreHandledAndMailLinkWithoutMailAppDoesNotCrash() {
        WebView webView = new WebView(activity);
        SdkWebChromeClient chrome = new SdkWebChromeClient(activity, null);
        JsResult.ResultReceiver receiver = result -> { };
        assertTrue(chrome.onJsAlert(webView, "", "提示", new JsResult(receiver)));
        assertTrue(chrome.onJsConfirm(webView, "", "确认", new JsResult(receiver)));
        assertTrue(chrome.onJsPrompt(webView, "", "输入", "", new JsPromptResult(receiver)));

        shadowOf(activity.getApplication()).checkActivities(true);
        new SdkWebViewClient(activity).shouldOverrideUrlLoading(webView, "mailto:kf@example.com");
        assertEquals("未安装邮件应用，无法发送邮件", ShadowToast.getTextOfLatestToast());
    }

    private static WebView webView(SdkWebDialog dialog) {
        return find(dialog.getWindow().getDecorView(), WebView.class);
    }
}
