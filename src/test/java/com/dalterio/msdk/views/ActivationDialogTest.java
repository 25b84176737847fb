package com.dalterio.msdk.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalterio.msdk.MsdkHarness;
import com.dalterio.msdk.SJoyMSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.SdkServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ActivationDialogTest extends MsdkHarness {
    private long doActiveRequests() {
        return server.requests().stream().filter(r -> r.startsWith("GET /sdk/v2/User/doActive")).count();
    }

    /** 登录应答要求激活码：查询未激活则弹激活框；空码不发送，填写的码被拒并提示，登录不放行 */
    @Test
    public void loginAskingForActivationShowsDialogAndRefusesCodes() throws Exception {
        server.askActivation(true);
        SJoyMSDK.getInstance().doInit(activity, SdkServer.GAME_KEY, events);
        assertTrue(idleUntil(() -> events.has("onInitSuccess"), 15000));

        // 游客一键登录
        SJoyMSDK.getInstance().userLogin(activity);
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && view(ShadowDialog.getLatestDialog(), "login_home_vlogin") != null, 5000));
        view(ShadowDialog.getLatestDialog(), "login_home_vlogin").performClick();
        assertTrue(idleUntil(() -> shown(ActivationDialog.class) != null, 15000));
        assertTrue(server.requests().contains("GET /sdk/v2/User/checkActive/"));
        Dialog dialog = shown(ActivationDialog.class);
        assertTrue(dialog.isShowing());

        EditText input = view(dialog, "activation_edittext_input");
        View enter = view(dialog, "sjoy_activation_entergame");
        enter.performClick();
        assertEquals("激活码不可以为空", ShadowToast.getTextOfLatestToast());
        idleUntil(() -> false, 500);
        assertEquals(0, doActiveRequests());

        input.setText("ABCD-1234");
        enter.performClick();
        TextView tips = view(dialog, "activation_text_tips");
        assertTrue(idleUntil(() -> tips.getVisibility() == View.VISIBLE, 10000));
        assertEquals("激活失败", tips.getText().toString());
        assertEquals("", input.getText().toString());
        assertEquals(1, doActiveRequests());
        assertTrue(dialog.isShowing());
        assertFalse(events.has("onLogin"));
    }
}
