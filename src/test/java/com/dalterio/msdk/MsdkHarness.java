package com.dalterio.msdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.net.BindException;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import stubs.server.SdkServer;

/**
 * 测试共用：在 sjoys_app.ini 的 init_url 端口上启动服务端替身，新建 Activity，推进主线程，记录游戏回调
 */
public class MsdkHarness {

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

    /** 推进主线程（含延时消息），直到条件成立或超时 */
    public static boolean idleUntil(BooleanSupplier done, long millis) throws InterruptedException {
        long deadline = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        return true;
    }

    /** 最近显示过的该类对话框 */
    public static <T extends Dialog> T shown(Class<T> type) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (type.isInstance(dialogs.get(i))) {
                return type.cast(dialogs.get(i));
            }
        }
        return null;
    }

    /** 在视图树里找第一个该类的视图 */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** 把游戏收到的回调记成 "onInitSuccess"、"onInitFail:原因" 等 */
    public static class Events implements SJoyMsdkCallback {
        public final List<String> list = new CopyOnWriteArrayList<>();
        public Bundle login;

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
        @Override public void onPaySuccess(Bundle data) { list.add("onPaySuccess"); }
        @Override public void onPayFail(String msg) { list.add("onPayFail:" + msg); }
        @Override public void onLogoutSuccess() { list.add("onLogoutSuccess"); }
        @Override public void onLogoutFail(String msg) { list.add("onLogoutFail:" + msg); }
        @Override public void onExitGameSuccess() { list.add("onExitGameSuccess"); }
        @Override public void onExitGameFail() { list.add("onExitGameFail"); }
    }
}
