package com.dalterio.msdk.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.dalterio.msdk.MsdkHarness;
import com.dalterio.msdk.SJoyMSDK;
import com.dalterio.msdk.interfaces.LoginCallback;
import com.dalterio.msdk.model.FlagConfigStore;
import com.dalterio.msdk.views.ActivationDialog;
import com.dalterio.sdk.app.login.AutoLoginDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** 任务 12：渠道平台登录成功后的钩子 mLoginSuccess(token, LoginCallback) */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ChannelLoginTest extends MsdkHarness {
    private final List<String> results = new CopyOnWriteArrayList<>();
    private Bundle data;
    private final LoginCallback callback = new LoginCallback() {
        @Override public void onSuccess(Bundle bundle) { data = bundle; results.add("onSuccess"); }
        @Override public void onFail(String msg) { results.add("onFail:" + msg); }
        @Override public void onSwitch() { results.add("onSwitch"); }
    };

    @Before
    public void setUp() throws Exception {
        init(activity, events);
    }

    @Test
    public void channelLoginStoresUserAndToken() throws Exception {
        SJoyMSDK.getPlatform().mLoginSuccess("channel-token-01", callback);
        assertTrue(idleUntil(() -> !results.isEmpty(), 10000));
        assertEquals("[onSuccess]", results.toString());
        assertTrue(server.requests().contains("POST /v2/User/login/"));
        assertEquals(FlagConfigStore.getUserToken(activity), data.getString("token"));
        assertEquals(32, data.getString("token").length());
        assertEquals("channel-token-01", data.getString("cch_data"));
        assertTrue(FlagConfigStore.getUserVname(activity).startsWith("ch_"));

        // 应答要求激活码：先弹激活框，未激活前不回调
        server.askActivation(true);
        SJoyMSDK.getPlatform().mLoginSuccess("channel-token-02", callback);
        assertTrue(idleUntil(() -> shown(ActivationDialog.class) != null, 10000));
        assertTrue(server.requests().contains("GET /sdk/v2/User/checkActive/"));
        idleUntil(() -> false, 300);
        assertEquals(1, results.size());
    }

    /** 应答为新 SDK 模式：转由 S-SDK 登录（以渠道帐号自动登录）并 onSwitch；出错应答 onFail */
    @Test
    public void newTypeSwitchesToSdkLoginAndErrorFails() throws Exception {
        SJoyMSDK.getPlatform().mLoginSuccess("", callback);
        assertTrue(idleUntil(() -> !results.isEmpty(), 10000));
        assertTrue(results.toString(), results.get(0).startsWith("onFail:"));

        server.setNewSdk(true);
        SJoyMSDK.getPlatform().mLoginSuccess("channel-token-03", callback);
        assertTrue(idleUntil(() -> results.size() == 2, 10000));
        assertEquals("onSwitch", results.get(1));
        assertTrue(shown(AutoLoginDialog.class) != null);
        assertTrue(idleUntil(() -> events.has("onLogin"), 10000));
        assertTrue(events.has("onLoginSuccess"));
        assertFalse(results.contains("onSuccess"));
    }
}
