package com.dalterio.msdk.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.dalterio.msdk.MsdkHarness;
import com.dalterio.msdk.SJoyMSDK;
import com.dalterio.msdk.control.UpdateUtils;
import com.dalterio.msdk.model.FlagConfigStore;
import com.dalterio.sdkbase.view.common.ConfirmDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;

import stubs.server.SdkServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UpdateDialogTest extends MsdkHarness {
    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** 可选更新：初始化照常完成；开始下载、暂停停住、继续后下完，进度与通知栏显示，完成的文件弹出安装提示 */
    @Test
    public void optionalUpdateDownloadsPausesAndPromptsInstall() throws Exception {
        server.setInitUpdate(0);
        SJoyMSDK.getInstance().doInit(activity, SdkServer.GAME_KEY, events);
        assertTrue(idleUntil(() -> events.has("onInit"), 15000));
        assertEquals("[onInitSuccess]", events.list.toString());
        UpdateDialog dialog = shown(UpdateDialog.class);
        assertTrue(dialog.isShowing());
        // 渠道号带字母与符号：通知栏 ID 只取其中的数字
        FlagConfigStore.setGameMdId(activity, "md_3");

        File apk = new File(Environment.getExternalStorageDirectory(), "download/game_updateapk.apk");
        dialog.startButton.performClick();
        assertEquals("暂停下载", dialog.startButton.getText().toString());
        dialog.startButton.performClick();
        assertEquals("开始下载", dialog.startButton.getText().toString());
        idleUntil(() -> false, 1000);
        assertTrue(apk.length() < 256 * 1024);
        assertTrue(dialog.isShowing());
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).size());

        dialog.startButton.performClick();
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog, 15000));
        assertFalse(dialog.isShowing());
        assertEquals(100, dialog.progressBar.getProgress());
        assertEquals("256KB/256KB", dialog.sizeText.getText().toString());
        assertEquals(256 * 1024, apk.length());
        // 记下了完整安装包的长度，下次可直接安装
        assertEquals(apk.length(), UpdateUtils.getPrefLong(activity, apk.getName()));

        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(ConfirmDialog.getIdByName(activity, "confirm", "id")).performClick();
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());
        assertEquals(0, shadowOf(nm).size());

        // 再次提示更新时，已下载完整的安装包直接进入安装提示
        UpdateUtils.showUpdatePrompt(activity, false, "", server.baseUrl() + "/sdk/apk/game_update.apk");
        assertTrue(ShadowDialog.getLatestDialog() instanceof ConfirmDialog && ShadowDialog.getLatestDialog() != confirm);
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof UpdateDialog).count());
    }

    /** 强制更新：更新框不可取消，初始化停在这里不结束 */
    @Test
    public void forcedUpdateKeepsInitFromFinishing() throws Exception {
        server.setInitUpdate(1);
        SJoyMSDK.getInstance().doInit(activity, SdkServer.GAME_KEY, events);
        assertTrue(idleUntil(() -> shown(UpdateDialog.class) != null, 15000));
        idleUntil(() -> false, 3000);
        assertTrue(events.list.isEmpty());
        assertTrue(shown(UpdateDialog.class).isShowing());
        assertFalse(shadowOf(shown(UpdateDialog.class)).isCancelable());
    }

    /** 只带 Context 构造的更新框也能显示 */
    @Test
    public void contextOnlyDialogShows() {
        UpdateDialog dialog = new UpdateDialog(activity);
        dialog.show();
        assertTrue(dialog.isShowing());
    }
}
