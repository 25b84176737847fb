package com.solrotra.sdk.wrapper.runtime;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.FileInputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Properties;

import stubs.server.SdkServer;

/**
 * 启动命令 mvn -q process-test-classes exec:java 的入口：
 * 在 sjoys_app.ini 的 init_url 端口上启动服务端替身，在 Robolectric 中按清单的启动意图运行 App，
 * 推进主线程直到登录对话框出现，打印屏幕上的内容（SDK 日志随时打印），然后退出。
 */
public class AppLauncher {

    public static void main(String[] args) throws Exception {
        Properties ini = new Properties();
        try (FileInputStream in = new FileInputStream("src/main/assets/sjoys_app.ini")) {
            ini.load(in);
        }
        int port = new URL(ini.getProperty("init_url")).getPort();
        SdkServer server = new SdkServer().start(port);
        System.out.println("SdkServer: " + server.baseUrl());
        Result result = JUnitCore.runClasses(Screen.class);
        for (org.junit.runner.notification.Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** 像系统一样启动 App：Application 由清单创建，Activity 由启动意图解析 */
    @RunWith(RobolectricTestRunner.class)
    public static class Screen {

        @Test
        @SuppressWarnings("unchecked")
        public void start() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            // 设备的部分：存储已挂载，安装时即授予的普通权限
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            shadowOf(app).grantPermissions(Manifest.permission.INTERNET,
                    Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE);
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            String name = app.getPackageManager().resolveActivity(launch, 0).activityInfo.name;
            Robolectric.buildActivity((Class<Activity>) Class.forName(name), launch).setup().visible();

            long deadline = System.currentTimeMillis() + 30000;
            Dialog dialog = ShadowDialog.getLatestDialog();
            while (dialog == null || !dialog.isShowing() || !dialog.getClass().getName().contains(".login.")) {
                if (System.currentTimeMillis() > deadline) {
                    throw new AssertionError("30 秒内没有出现登录对话框");
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(10);
                dialog = ShadowDialog.getLatestDialog();
            }
            System.out.println("\n==== 屏幕：" + dialog.getClass().getSimpleName() + " ====");
            print(dialog.getWindow().getDecorView(), "");
            System.out.println("====");
        }

        /** 打印可见的控件：类名、资源名、文字 */
        private static void print(View view, String indent) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            String line = view.getClass().getSimpleName();
            if (view.getId() > 0) {
                line += " " + view.getResources().getResourceEntryName(view.getId());
            }
            if (view instanceof TextView) {
                TextView text = (TextView) view;
                line += " \"" + text.getText() + "\"" + (text.getHint() == null ? "" : " (" + text.getHint() + ")");
            }
            if (view.getId() > 0 || view instanceof TextView) {
                System.out.println(indent + line);
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i), indent + "  ");
                }
            }
        }
    }
}
