package com.dalterio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.SdkServer;

/**
 * 测试共用：进程内的服务端替身与 Activity（由子类启动，测试结束时停掉替身），推进主线程，按类或资源名找对话框与控件，
 * 数日志（静态方法，不继承的测试也可用）
 */
public abstract class ServerTestBase {
    protected SdkServer server;
    protected Activity activity;

    @After
    public void stopServer() {
        server.stop();
    }

    /** 推进主线程（含延时消息），直到条件成立或超时 */
    public static boolean idleUntil(BooleanSupplier done, long millis) throws InterruptedException {
        return idleUntil(done, millis, 50);
    }

    /** 同上，每轮主线程时钟前进 step 毫秒 */
    public static boolean idleUntil(BooleanSupplier done, long millis, long step) throws InterruptedException {
        long deadline = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                return false;
            }
            advance(step);
            Thread.sleep(10);
        }
        return true;
    }

    /** 主线程时钟前进（延时消息） */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** 最近显示过的该类对话框 */
    public static <T extends Dialog> T shown(Class<T> type) {
        return latest(type, false);
    }

    /** 最近显示且仍在显示的该类对话框 */
    public static <T extends Dialog> T showing(Class<T> type) {
        return latest(type, true);
    }

    private static <T extends Dialog> T latest(Class<T> type, boolean stillShowing) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (type.isInstance(dialogs.get(i)) && (!stillShowing || dialogs.get(i).isShowing())) {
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

    /** 视图树里按先后顺序的全部文字控件 */
    public static List<TextView> textViews(View root) {
        List<TextView> out = new ArrayList<>();
        if (root instanceof TextView) {
            out.add((TextView) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(textViews(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    /** 该标签下含此文字的日志条数 */
    public static int countLogs(String tag, String text) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            n += item.msg.contains(text) ? 1 : 0;
        }
        return n;
    }

    /** 控件的资源 id */
    protected int id(String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    /** 按资源名找对话框里的控件 */
    protected <T extends View> T view(Dialog dialog, String name) {
        return dialog.findViewById(id(name));
    }
}
