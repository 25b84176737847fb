package com.dalterio.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalterio.sdk.SdkServerTestBase;
import com.dalterio.sdk.core.http.ReqUrls;
import com.dalterio.sdk.core.model.CommonDataConfig;
import com.dalterio.sdk.core.model.UiConfigStore;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** 任务 13：S-SDK 从缓存的初始化数据或 assets/initdata.txt 初始化 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CoreSdkInitTest extends SdkServerTestBase {

    @Test
    public void initFromCachedServerDataFillsTheStoresTheScreensRead() throws Exception {
        server.setExitType(1);
        cacheServerInitData();
        initSdk();

        assertEquals(Arrays.asList("init:success"), events);
        assertEquals(server.baseUrl() + "/sdk/v2/User/login/", ReqUrls.API_LOGIN);
        assertEquals(server.baseUrl() + "/sdk/html/certification.html", ReqUrls.WEB_USER_CERTIFICATION);
        assertEquals("系统公告：新版本上线，欢迎体验！", UiConfigStore.getScrollMessageText(activity));
        assertEquals(server.baseUrl() + "/sdk/html/notice.html", UiConfigStore.getScrollMessageUrl(activity));
        assertEquals(server.baseUrl() + "/sdk/img/login_logo.png", UiConfigStore.getLoginLogoUrl(activity));
        assertEquals(server.baseUrl() + "/sdk/img/float_left.png", UiConfigStore.getFloatLogoIconLeft(activity));
        assertTrue(UiConfigStore.getFloatLogoDisplay(activity));
        assertEquals(1, new JSONObject(UiConfigStore.getDataExitgame(activity)).getInt("display_type"));
        assertEquals("", CommonDataConfig.getUserToken(activity));
    }

    @Test
    public void withoutCachedDataInitReadsAssetsInitdata() {
        initSdk();

        assertEquals(Arrays.asList("init:success"), events);
        assertEquals("http://127.0.0.1:18080/sdk/v2/User/regVisitor/", ReqUrls.API_REG_VISITOR);
        assertEquals("http://127.0.0.1:18080/sdk/html/visitor_setting.html", ReqUrls.WEB_VISITOR_SETTING);
        assertEquals("", UiConfigStore.getScrollMessageText(activity));
    }
}
