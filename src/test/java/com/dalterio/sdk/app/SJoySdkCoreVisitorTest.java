package com.dalterio.sdk.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.dalterio.sdk.SdkServerTestBase;
import com.dalterio.sdk.app.login.LoginDialog;
import com.dalterio.sdk.core.model.CommonDataConfig;
import com.dalterio.sdk.core.model.UserInfoStore;
import com.dalterio.sdk.core.web.SdkWebActivity;
import com.dalterio.sdkbase.view.common.NormalDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** 任务 16：游客登录后的提示框、游客设置页、绑定帐号后重新登录 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SJoySdkCoreVisitorTest extends SdkServerTestBase {

    @Test
    public void visitorTipsSettingPageAndBindAccount() throws Exception {
        cacheServerInitData();
        initSdk();
        SJoySdkCore.getInstance().userLogin(activity, action("login"));
        click(view(showing(LoginDialog.class), "login_home_vlogin"));
        waitFor(() -> events.contains("login:success"));
        String token = lastResult.getString("token");

        advance(1000);
        NormalDialog tips = showing(NormalDialog.class);
        List<TextView> texts = textViews(tips.getWindow().getDecorView());
        assertTrue(texts.stream().anyMatch(t -> t.getText().toString().contains("游客帐号")));
        texts.get(texts.size() - 1).performClick();   // 右边按钮
        Intent page = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(SdkWebActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").startsWith(server.baseUrl() + "/sdk/html/visitor_setting.html?"));
        assertFalse(tips.isShowing());

        // 页面完成绑定后，游戏经 JS 桥 RaStarBindAccount 通知 SDK
        assertTrue(server.bindVisitor(token, "player09", "secret09"));
        SJoySdkCore.getInstance().visitorBindAccount("player09", "secret09");
        assertEquals("logout:success", events.get(events.size() - 1));
        assertEquals("", CommonDataConfig.getUserToken(activity));
        assertFalse(CommonDataConfig.getUserIsVisitor(activity));
        assertEquals("player09", new UserInfoStore(activity).getUserList(activity).get(0).getVname());
        assertNull(new UserInfoStore(activity).getVisitorList(activity));

        SJoySdkCore.getInstance().userLogin(activity, action("relogin"));
        advance(1900);
        waitFor(() -> events.contains("relogin:success"));
        assertEquals("player09", lastResult.getString("vname"));
        advance(1000);
        assertNull(showing(NormalDialog.class));
    }
}
