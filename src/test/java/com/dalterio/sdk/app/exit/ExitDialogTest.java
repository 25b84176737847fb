package com.dalterio.sdk.app.exit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalterio.sdk.SdkServerTestBase;
import com.dalterio.sdk.app.SJoySdkCore;
import com.dalterio.sdk.core.model.CommonDataConfig;
import com.dalterio.sdk.core.model.UiConfigStore;
import com.dalterio.sdk.core.web.SdkWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** 任务 19：退出弹窗，按初始化数据的退出配置 dialog.logout */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ExitDialogTest extends SdkServerTestBase {

    @Test
    public void imageDialogLinkCloseAndExit() throws Exception {
        cacheServerInitData();
        initSdk();
        SJoySdkCore.getInstance().userExit(activity, action("close"));
        advance(100);
        ExitDialog dialog = showing(ExitDialog.class);
        ImageView image = view(dialog, "exitdialog_bg");
        waitFor(() -> image.getDrawable() != null);
        image.performClick();
        Intent page = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(SdkWebActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").startsWith(server.baseUrl() + "/sdk/html/exit.html?"));
        dialog.cancel();
        advance(100);
        assertEquals("close:cancel:取消退出游戏", events.get(events.size() - 1));

        CommonDataConfig.setUserToken(activity, "token01");
        SJoySdkCore.getInstance().userExit(activity, action("exit"));
        advance(100);
        dialog = showing(ExitDialog.class);
        view(dialog, "exitdialog_exitbtn").performClick();
        assertFalse(dialog.isShowing());
        assertEquals("exit:success", events.get(events.size() - 1));
        assertEquals("", CommonDataConfig.getUserToken(activity));
    }

    @Test
    public void threeGamesDialog() throws Exception {
        server.setExitType(2);
        cacheServerInitData();
        initSdk();
        SJoySdkCore.getInstance().userExit(activity, action("exit"));
        advance(100);
        ExitDialogForSecond dialog = showing(ExitDialogForSecond.class);
        assertEquals("推荐游戏1", ((TextView) view(dialog, "sjoy_exitdialog_firstgame_gamename")).getText().toString());
        assertEquals("推荐游戏3", ((TextView) view(dialog, "sjoy_exitdialog_thirdgame_gamename")).getText().toString());
        assertEquals("角色扮演", ((TextView) view(dialog, "sjoy_exitdialog_secondgame_gametype")).getText().toString());
        ImageView icon = view(dialog, "sjoy_exitdialog_secondgame_icon");
        waitFor(() -> icon.getDrawable() != null);
        icon.performClick();
        assertTrue(shadowOf(activity.getApplication()).getNextStartedActivity().getStringExtra("url")
                .startsWith(server.baseUrl() + "/sdk/html/game_2.html?"));
        view(dialog, "exitdialog_exitbtn").performClick();
        assertEquals("exit:success", events.get(events.size() - 1));
    }

    @Test
    public void withoutExitConfigExitStillAnswers() throws Exception {
        server.setExitType(0);
        cacheServerInitData();
        initSdk();
        SJoySdkCore.getInstance().userExit(activity, action("exit"));
        advance(100);
        ExitDialog dialog = showing(ExitDialog.class);
        assertNotNull(dialog);
        view(dialog, "exitdialog_exitbtn").performClick();
        assertEquals("exit:success", events.get(events.size() - 1));
    }

    @Test
    public void imageConfigWithoutImageStillAnswers() throws Exception {
        cacheServerInitData();
        initSdk();
        UiConfigStore.setDataExitgame(activity, "{\"display_type\":1,\"url\":\"" + server.baseUrl() + "/sdk/html/exit.html\"}");
        SJoySdkCore.getInstance().userExit(activity, action("exit"));
        advance(100);
        view(showing(ExitDialog.class), "exitdialog_exitbtn").performClick();
        assertEquals("exit:success", events.get(events.size() - 1));
    }
}
