package com.dalterio.sdk;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.dalterio.ServerTestBase;
import com.dalterio.open.main.OpenHttpUtils;
import com.dalterio.sdk.app.SJoySdkCore;
import com.dalterio.sdk.app.floatwindow.FloatWindowManager;
import com.dalterio.sdk.core.interfaces.ResultCallback;
import com.dalterio.sdk.core.interfaces.SdkActionCallback;
import com.dalterio.sdk.core.model.CommonDataConfig;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.SdkServer;

/**
 * S-SDK 测试的共同准备：进程内启动 SdkServer（空闲端口），像 M-SDK 那样初始化 SJoySdkCore，
 * 记下游戏收到的回调，等待主线程上的应答。
 */
public abstract class SdkServerTestBase extends ServerTestBase {
    /** 游戏收到的回调，如 "login:success"、"login:failed:..."、"logout:success" */
    protected final List<String> events = new ArrayList<>();
    protected Bundle lastResult;

    @Before
    public void startServer() throws Exception {
        // 悬浮窗管理器是单例，留着上一个测试的 Activity
        resetStatic(FloatWindowManager.class, "instance");
        resetStatic(FloatWindowManager.class, "windowManager");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server = new SdkServer().start(0);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        OpenHttpUtils.getInstance().init(activity.getApplication());
    }

    protected static void resetStatic(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** M-SDK 缓存给 S-SDK 的初始化数据：服务器初始化应答的 data */
    protected void cacheServerInitData() throws Exception {
        try (InputStream in = new URL(server.initUrl()).openStream()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            CommonDataConfig.setInitGameData(activity, new JSONObject(body).getJSONObject("data").toString());
        }
    }

    /** 如 SdkPlatformController.doInitS：初始化，然后设置登出回调 */
    protected void initSdk() {
        SJoySdkCore.getInstance().init(activity, SdkServer.GAME_KEY, result("init"));
        SJoySdkCore.getInstance().setUserLogoutCallback(result("logout"));
    }

    protected ResultCallback result(final String name) {
        return new ResultCallback() {
            @Override
            public void onSuccess(Bundle bundle) {
                lastResult = bundle;
                events.add(name + ":success");
            }

            @Override
            public void onFail(String msg) {
                events.add(name + ":fail:" + msg);
            }
        };
    }

    protected SdkActionCallback action(final String name) {
        return new SdkActionCallback() {
            @Override
            public void onSuccess(Bundle bundle) {
                lastResult = bundle;
                events.add(name + ":success");
            }

            @Override
            public void onFailed(String msg) {
                events.add(name + ":failed:" + msg);
            }

            @Override
            public void onCancel(String msg) {
                events.add(name + ":cancel:" + msg);
            }
        };
    }

    /** 让主线程处理消息、时钟随之前进，直到条件成立（HTTP 应答在 okhttp 线程上到达） */
    protected void waitFor(BooleanSupplier condition) {
        try {
            if (!idleUntil(condition, 15000, 10)) {
                fail("超时；回调：" + events + " toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " dialogs=" + ShadowDialog.getShownDialogs());
            }
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** 窗口管理器里（悬浮球、弹出菜单等）带此 id 的控件 */
    protected View windowView(String idName) {
        int id = id(idName);
        ShadowWindowManagerImpl wm = Shadow.extract(activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE));
        for (View root : wm.getViews()) {
            View v = root.findViewById(id);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    private long lastClick;

    /** 点击；登录视图按真实时间把 500ms 内的第二次点击当作连点，故两次点击至少相隔 500ms */
    protected void click(View v) {
        advance(100);
        long wait = lastClick + 510 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        lastClick = System.currentTimeMillis();
        v.performClick();
    }
}
