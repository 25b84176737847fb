package com.dalterio.msdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.dalterio.sdk.app.exit.ExitDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** 任务 9：doExitGame 弹退出框，确认 onExitGameSuccess，取消 onExitGameFail */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SJoyMSDKExitTest extends MsdkHarness {
    private ExitDialog sdkExitDialog() throws InterruptedException {
        ExitDialog old = shown(ExitDialog.class);
        SJoyMSDK.getInstance().doExitGame(activity);
        assertTrue(idleUntil(() -> shown(ExitDialog.class) != old, 2000));
        return shown(ExitDialog.class);
    }

    private AlertDialog androidExitDialog() throws InterruptedException {
        AlertDialog old = ShadowAlertDialog.getLatestAlertDialog();
        SJoyMSDK.getInstance().doExitGame(activity);
        assertTrue(idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != old, 2000));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要退出游戏吗？", shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    @Test
    public void exitShowsSdkExitDialog() throws Exception {
        init(activity, events);
        visitorLogin(activity, events);
        sdkExitDialog().cancel();
        assertTrue(idleUntil(() -> events.has("onExit"), 2000));
        assertEquals("onExitGameFail", events.list.get(events.list.size() - 1));

        ExitDialog dialog = sdkExitDialog();
        view(dialog, "exitdialog_exitbtn").performClick();
        // 登录过：先提交 logout 运行记录，再回调
        assertTrue(idleUntil(() -> events.has("onExitGameSuccess"), 5000));
        assertTrue(server.collects().stream().anyMatch(c -> "logout".equals(c.get("action"))));

        // sjoys_com.ini 的 showExit 不为 1：系统退出框
        SJoyMSDK.getPlatform().getPlatformConfig().setShowExit(0);
        androidExitDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(idleUntil(() -> events.list.get(events.list.size() - 1).equals("onExitGameFail"), 2000));
    }

    /** 新 SDK 模式：系统样式的退出框 */
    @Test
    public void newSdkModeShowsAndroidExitDialog() throws Exception {
        server.setNewSdk(true);
        init(activity, events);
        androidExitDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(idleUntil(() -> events.has("onExit"), 2000));
        assertEquals("onExitGameFail", events.list.get(events.list.size() - 1));
        androidExitDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(idleUntil(() -> events.has("onExitGameSuccess"), 5000));
    }
}
