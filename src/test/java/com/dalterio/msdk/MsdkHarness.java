package com.dalterio.msdk;

import android.app.Activity;
import android.os.Bundle;

import com.dalterio.ServerTestBase;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.net.BindException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.server.SdkServer;

/**
 * M-SDK 测试的基类：每个测试前在 sjoys_app.ini 的 init_url 端口上启动服务端替身、新建 Activity，记录游戏回调
 */
public abstract class MsdkHarness extends ServerTestBase {
    protected final Events events = new Events();

    @Before
    public void startServerAndActivity() throws Exception {
        server = startServer();
        activity = newActivity();
    }

    /** init_url 的端口；其他进程占用时稍等再试 */
    public static SdkServer startServer() throws Exception {
        for (int i = 0; ; i++) {
            try {
                return new SdkServer().start(SdkServer.DEFAULT_PORT);
            } catch (BindException e) {
                if (i > 120) {
                    throw e;
                }
                Thread.sleep(500);
            }
        }
    }

    /** 清掉上个测试留下的 SDK 单例，建一个新的 Activity */
    public static Activity newActivity() {
        SJoyMSDK.instance = null;
        SJoyMSDK.platform = null;
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** 初始化 M-SDK，等到 onInitSuccess */
    public static void init(Activity activity, Events events) throws InterruptedException {
        SJoyMSDK.getInstance().doInit(activity, SdkServer.GAME_KEY, events);
        if (!idleUntil(() -> events.has("onInit"), 15000) || !events.has("onInitSuccess")) {
            throw new AssertionError("init: " + events.list);
        }
    }

    /** 经 SJoyMSDK.userLogin 游客一键登录，等到 onLoginSuccess（再等过 500ms 的防连点） */
    public static void visitorLogin(Activity activity, Events events) throws InterruptedException {
        SJoyMSDK.getInstance().userLogin(activity);
        int id = activity.getResources().getIdentifier("login_home_vlogin", "id", activity.getPackageName());
        if (!idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(id) != null, 5000)) {
            throw new AssertionError("no login dialog");
        }
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        if (!idleUntil(() -> events.has("onLogin"), 15000) || !events.has("onLoginSuccess")) {
            throw new AssertionError("login: " + events.list);
        }
        idleUntil(() -> false, 600);
    }

    /** 把游戏收到的回调记成 "onInitSuccess"、"onInitFail:原因" 等 */
    public static class Events implements SJoyMsdkCallback {
        public final List<String> list = new CopyOnWriteArrayList<>();
        public Bundle login, pay;

        public boolean has(String prefix) {
            for (String s : list) {
                if (s.startsWith(prefix)) {
                    return true;
                }
            }
            return false;
        }

        @Override public void onInitSuccess() { list.add("onInitSuccess"); }
        @Override public void onInitFail(String msg) { list.add("onInitFail:" + msg); }
        @Override public void onLoginSuccess(Bundle data) { login = data; list.add("onLoginSuccess"); }
        @Override public void onLoginFail(String msg) { list.add("onLoginFail:" + msg); }
        @Override public void onUserSwitchSuccess(Bundle data) { list.add("onUserSwitchSuccess"); }
        @Override public void onUserSwitchFail(String msg) { list.add("onUserSwitchFail:" + msg); }
        @Override public void onPaySuccess(Bundle data) { pay = data; list.add("onPaySuccess"); }
        @Override public void onPayFail(String msg) { list.add("onPayFail:" + msg); }
        @Override public void onLogoutSuccess() { list.add("onLogoutSuccess"); }
        @Override public void onLogoutFail(String msg) { list.add("onLogoutFail:" + msg); }
        @Override public void onExitGameSuccess() { list.add("onExitGameSuccess"); }
        @Override public void onExitGameFail() { list.add("onExitGameFail"); }
    }
}
