package com.dalterio.sdk.core.http;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.dalterio.sdk.SdkServerTestBase;
import com.dalterio.sdk.app.SJoySdkCore;
import com.dalterio.sdk.app.login.LoginDialog;
import com.dalterio.sdk.core.web.SdkWebDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** 任务 21：登录应答要求实名认证时打开实名认证页 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RealNameCertificationTest extends SdkServerTestBase {

    @Test
    public void loginAnswerAskingForRealNameOpensTheCertificationPage() throws Exception {
        cacheServerInitData();
        initSdk();
        SJoySdkCore.getInstance().userLogin(activity, action("login"));
        click(view(showing(LoginDialog.class), "login_home_vlogin"));
        waitFor(() -> events.contains("login:success"));
        assertNull(showing(SdkWebDialog.class));

        server.setRealNameRequired(true);
        SJoySdkCore.getInstance().userSwitch(activity, action("switch"));
        click(view(showing(LoginDialog.class), "login_home_second_enterGame"));
        waitFor(() -> events.contains("switch:success"));
        SdkWebDialog page = showing(SdkWebDialog.class);
        assertFalse(shadowOf(page).isCancelable());
        advance(200);
        WebView web = find(page.getWindow().getDecorView(), WebView.class);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(server.baseUrl() + "/sdk/html/certification.html?"));
    }
}
