package com.dalterio.msdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dalterio.msdk.http.ApiUrls;
import com.dalterio.msdk.views.SplashDialog;
import com.dalterio.sdk.core.http.ReqUrls;
import com.dalterio.sdk.core.web.SdkWebDialog;
import com.dalterio.sdk.core.web.common.SdkWebJsInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import stubs.server.SdkServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SJoyMSDKInitTest extends MsdkHarness {
    /** 初始化：初始化请求、闪屏、媒体弹窗、设置下发的地址、缓存初始化数据、平台初始化，最后 onInitSuccess */
    @Test
    public void initReachesOnInitSuccess() throws Exception {
        server.setInitDialog(1);
        SJoyMSDK.getInstance().doInit(activity, SdkServer.GAME_KEY, events);
        Dialog splash = ShadowDialog.getLatestDialog();
        assertTrue(splash instanceof SplashDialog && splash.isShowing());

        // 初始化弹窗：页面调用 webUtils.enClose() 关闭后初始化继续
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SdkWebDialog, 15000));
        Dialog media = ShadowDialog.getLatestDialog();
        WebView page = find(media.getWindow().getDecorView(), WebView.class);
        assertTrue(idleUntil(() -> shadowOf(page).getLastLoadedUrl() != null, 5000));
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(server.baseUrl() + "/sdk/html/notice.html"));
        assertTrue(events.list.isEmpty());
        ((SdkWebJsInterface) shadowOf(page).getJavascriptInterface("webUtils")).enClose();

        assertTrue(idleUntil(() -> events.has("onInit"), 15000));
        assertFalse(media.isShowing());
        // 设备采集的应答只写日志，不弹给玩家
        assertEquals(0, ShadowToast.shownToastCount());
        // 闪屏显示了 assets/sjoy_splash 下的图片
        View splashView = ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(((BitmapDrawable) splashView.getBackground()).getBitmap() != null);
        assertEquals("[onInitSuccess]", events.list.toString());
        assertFalse(splash.isShowing());
        assertTrue(server.requests().contains("GET /sdk/v2/Init/doInit/"));
        assertEquals(server.baseUrl() + "/sdk/sdk_enter.html", SJoyMSDK.getInstance().getH5SDKUrl());
        assertEquals(server.baseUrl() + "/sdk/v2/User/checkActive/", ApiUrls.checkActiveUrl);
        // S-SDK 从缓存的初始化数据取得自己的地址
        assertEquals(server.baseUrl() + "/sdk/v2/User/login/", ReqUrls.API_LOGIN);
    }

    /** 初始化应答出错：重试一次，再失败才 onInitFail；应答之前的设备采集、运行日志 init 与 error_init 上报走 ini 的地址 */
    @Test
    public void initErrorRetriesOnceThenFails() throws Exception {
        // 新进程里还是编译进去的地址（此处是关着的端口），由 sjoys_app.ini 改为指向替身
        ApiUrls.deviceCollectUrl = ReqUrls.API_COLLECT_RUNNING = ApiUrls.runExceptionUrl = "http://127.0.0.1:1/";
        server.setInitError(true);
        SJoyMSDK.getInstance().doInit(activity, SdkServer.GAME_KEY, events);
        assertTrue(idleUntil(() -> events.has("onInit"), 15000));
        idleUntil(() -> false, 500);
        assertEquals("[onInitFail:初始化失败：服务器维护中]", events.list.toString());
        assertEquals(2, server.requests().stream().filter(r -> r.startsWith("GET /sdk/v2/Init/doInit")).count());
        List<String> collects = server.collects().stream().map(c -> c.get("kind") + ":" + c.get("action")).collect(Collectors.toList());
        assertTrue(collects.toString(), collects.containsAll(Arrays.asList("device:null", "run_log:init", "run_ex:error_init")));
    }
}
