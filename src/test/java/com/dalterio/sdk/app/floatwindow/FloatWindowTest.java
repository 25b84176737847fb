package com.dalterio.sdk.app.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dalterio.sdk.SdkServerTestBase;
import com.dalterio.sdk.app.SJoySdkCore;
import com.dalterio.sdk.app.login.LoginDialog;
import com.dalterio.sdk.core.model.CommonDataConfig;
import com.dalterio.sdk.core.web.SdkWebActivity;
import com.dalterio.sdkbase.view.common.NormalDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

/** 任务 18：悬浮窗 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, qualifiers = "land")
public class FloatWindowTest extends SdkServerTestBase {

    @Test
    public void appearsAfterLoginOpensMenuPagesAndSwitchAndShrinks() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        cacheServerInitData();
        initSdk();
        SJoySdkCore.getInstance().setUserSwitchCallback(action("switch"));
        SJoySdkCore.getInstance().userLogin(activity, action("login"));
        click(view(showing(LoginDialog.class), "login_home_vlogin"));
        waitFor(() -> events.contains("login:success"));
        advance(1000);
        assertNull(windowView("sjoy_floatbutton_logo"));

        // 游客提示框“进入游戏”：游戏开始，悬浮窗出现，首次运行显示引导
        NormalDialog tips = showing(NormalDialog.class);
        textViews(tips.getWindow().getDecorView()).get(1).performClick();
        View logo = windowView("sjoy_floatbutton_logo");
        assertNotNull(logo);
        FWGuideDialog guide = showing(FWGuideDialog.class);
        click(view(guide, "content"));
        assertEquals(View.INVISIBLE, view(guide, "content").getVisibility());
        assertEquals("关闭", ((TextView) view(guide, "cancle")).getText().toString());
        click(view(guide, "cancle"));
        assertFalse(guide.isShowing());
        waitFor(() -> server.requests().contains("GET /sdk/v2/Float/getConfig/"));

        // 3 秒后收起
        advance(3200);
        assertEquals(View.INVISIBLE, logo.getVisibility());

        String[][] items = {{"sjoy_float_user_button", "/sdk/html/user_center.html?"}, {"sjoy_float_bbs_button", "/sdk/html/bbs.html?"},
                {"sjoy_float_gift_button", "/sdk/html/gift.html?"}, {"sjoy_float_cs_button", "/sdk/html/service/k_service.html?"},
                {"sjoy_float_other_button", "/sdk/html/ext1.html?"}, {"sjoy_float_other2_button", "/sdk/html/ext2.html?"}};
        for (String[] item : items) {
            View button = openMenu().findViewById(id(item[0]));
            assertEquals(View.VISIBLE, ((View) button.getParent()).getVisibility());
            button.performClick();
            // 菜单与悬浮球收起，页面打开
            assertNull(windowView("sjoy_float_user_button"));
            assertNull(windowView("sjoy_floatbutton_logo"));
            Intent page = shadowOf(activity.getApplication()).getNextStartedActivity();
            assertEquals(SdkWebActivity.class.getName(), page.getComponent().getClassName());
            assertTrue(page.getStringExtra("url"), page.getStringExtra("url").startsWith(server.baseUrl() + item[1]));
            // 页面关闭，游戏回到前台
            SJoySdkCore.getInstance().onResume();
        }

        openMenu().findViewById(id("sjoy_float_changeuser_button")).performClick();
        advance(100);
        assertNotNull(showing(LoginDialog.class));
        assertNull(windowView("sjoy_floatbutton_logo"));
    }

    @Test
    public void withoutFloatConfigTheBallStillRestoresOnTouchAndHidesForExit() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        server.addAccount("player01", "secret01");
        cacheServerInitData();
        // 悬浮窗配置接口不可用
        JSONObject data = new JSONObject(CommonDataConfig.getInitGameData(activity));
        data.getJSONObject("api").getJSONObject("user").put("float_window", "http://127.0.0.1:1/sdk/v2/Float/getConfig/");
        CommonDataConfig.setInitGameData(activity, data.toString());
        initSdk();
        CommonDataConfig.setUserVname(activity, "player01");
        CommonDataConfig.setUserPassword(activity, "secret01");
        SJoySdkCore.getInstance().userLogin(activity, action("login"));
        advance(1900);
        waitFor(() -> events.contains("login:success"));
        waitFor(() -> windowView("sjoy_floatbutton_logo") != null);
        // 首次账号登录（横屏）也显示引导，之后再显示悬浮窗（支付、退出之后）不再引导
        view(showing(FWGuideDialog.class), "cancle").performClick();
        SJoySdkCore.getInstance().showFloat(activity);
        advance(100);
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof FWGuideDialog).count());
        View logo = windowView("sjoy_floatbutton_logo");
        waitFor(() -> logo.getVisibility() == View.INVISIBLE);

        View ball = (View) logo.getParent();
        ball.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        advance(150);
        assertEquals(View.VISIBLE, logo.getVisibility());
        ball.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        advance(150);
        assertNull(windowView("sjoy_float_user_button"));

        SJoySdkCore.getInstance().userExit(activity, action("exit"));
        advance(100);
        assertNull(windowView("sjoy_floatbutton_logo"));
    }

    @Test
    public void configFromTheFloatConfigBundle() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("uc_display", true);
        FloatWindowConfig config = new FloatWindowConfig(activity, bundle);
        assertFalse(config.isTouchFw());
        assertTrue(config.shouldShowFloat());
        config.setUcShown(true);
        assertFalse(config.shouldShowFloat());
        // 应答里没有 time
        assertFalse(config.isSameString("uc_display_time"));
    }

    @Test
    public void menuMessageAndManagerFollowTheCurrentActivity() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        cacheServerInitData();
        initSdk();
        // 静态工厂（单参数构造）与布局属性构造：没有悬浮窗配置也建出菜单
        assertNotNull(SdkFloatWindow.getInstance(activity).findViewById(id("sjoy_float_user_button")));
        assertNotNull(new SdkFloatWindow(activity, Robolectric.buildAttributeSet().build()).findViewById(id("sjoy_float_user_button")));
        FloatMessageView.getInstance(activity);

        // 换了一个 Activity
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(second, SdkFloatWindow.getInstance(second).getContext());
        assertSame(second, FloatMessageView.getInstance(second).getContext());
        FloatWindowManager.getInstance(second).show();
        assertSame(second, windowView("sjoy_floatbutton_logo").getContext());
    }

    /** 点悬浮球直到菜单弹出（菜单在悬浮窗配置应答到达后才有） */
    private View openMenu() {
        waitFor(() -> windowView("sjoy_floatbutton_logo") != null);
        waitFor(() -> {
            if (windowView("sjoy_float_user_button") == null) {
                ((View) windowView("sjoy_floatbutton_logo").getParent()).performClick();
                advance(150);
            }
            return windowView("sjoy_float_user_button") != null;
        });
        return windowView("sjoy_float_user_button").getRootView();
    }
}
