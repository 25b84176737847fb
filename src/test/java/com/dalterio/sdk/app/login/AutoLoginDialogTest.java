package com.dalterio.sdk.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.dalterio.sdk.SdkServerTestBase;
import com.dalterio.sdk.app.SJoySdkCore;
import com.dalterio.sdk.core.model.CommonDataConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** 任务 15：有保存的帐号时自动登录，以及它的切换帐号按钮 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AutoLoginDialogTest extends SdkServerTestBase {

    @Test
    public void savedAccountLogsInAutomaticallyAndSwitchOpensTheLoginDialog() throws Exception {
        server.addAccount("player01", "secret01");
        cacheServerInitData();
        initSdk();
        CommonDataConfig.setUserVname(activity, "player01");
        CommonDataConfig.setUserPassword(activity, "secret01");

        SJoySdkCore.getInstance().userLogin(activity, action("login"));
        AutoLoginDialog auto = showing(AutoLoginDialog.class);
        assertEquals("player01", ((TextView) view(auto, "login_auto_name")).getText().toString());
        assertNull(showing(LoginDialog.class));
        advance(1900);
        waitFor(() -> events.contains("login:success"));
        assertFalse(auto.isShowing());
        assertEquals("player01", lastResult.getString("vname"));
        assertEquals(CommonDataConfig.getUserToken(activity), lastResult.getString("token"));

        SJoySdkCore.getInstance().userLogin(activity, action("again"));
        auto = showing(AutoLoginDialog.class);
        click(view(auto, "login_auto_switch"));
        advance(2000);
        assertFalse(auto.isShowing());
        LoginDialog dialog = showing(LoginDialog.class);
        assertNotNull(dialog);
        assertEquals("player01", ((EditText) view(dialog, "login_home_second_loginphnumber")).getText().toString());
        assertEquals(Arrays.asList("init:success", "login:success"), events);
    }
}
