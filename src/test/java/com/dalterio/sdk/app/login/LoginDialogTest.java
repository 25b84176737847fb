package com.dalterio.sdk.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalterio.sdk.SdkServerTestBase;
import com.dalterio.sdk.app.SJoySdkCore;
import com.dalterio.sdk.core.model.CommonDataConfig;
import com.dalterio.sdk.core.model.UserInfoStore;
import com.dalterio.sdk.core.model.bean.UserInfoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** 任务 14：登录弹窗 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoginDialogTest extends SdkServerTestBase {

    @Before
    public void initAndOpen() throws Exception {
        cacheServerInitData();
        initSdk();
        SJoySdkCore.getInstance().userLogin(activity, action("login"));
        advance(100);
    }

    @Test
    public void visitorOneTapGetsAVisitorAccountAndToken() {
        LoginDialog dialog = showing(LoginDialog.class);
        assertNotNull(dialog);
        click(view(dialog, "login_home_vlogin"));
        waitFor(() -> events.contains("login:success"));

        assertTrue(CommonDataConfig.getUserIsVisitor(activity));
        assertTrue(lastResult.getString("vname").startsWith("yk"));
        assertEquals(CommonDataConfig.getUserToken(activity), lastResult.getString("token"));
        assertTrue(lastResult.getBoolean("is_reg"));
        assertEquals(lastResult.getString("vname"), new UserInfoStore(activity).getVisitorList(activity).get(0).getVname());
        assertFalse(dialog.isShowing());
        AccountDialog banner = showing(AccountDialog.class);
        assertEquals(lastResult.getString("vname"), ((TextView) view(banner, "login_auto_success_name")).getText().toString());
    }

    @Test
    public void accountLoginWrongPasswordStaysRightPasswordSucceeds() {
        server.addAccount("player01", "secret01");
        LoginDialog dialog = showing(LoginDialog.class);
        click(view(dialog, "login_home_dalterio_login"));
        ((EditText) view(dialog, "login_account_loginphnumber")).setText("player01");
        ((EditText) view(dialog, "login_account_password")).setText("wrong01");
        click(view(dialog, "login_account_entergame"));
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        assertEquals(Arrays.asList("init:success"), events);

        ((EditText) view(dialog, "login_account_password")).setText("secret01");
        click(view(dialog, "login_account_entergame"));
        waitFor(() -> events.contains("login:success"));
        assertEquals("player01", lastResult.getString("vname"));
        assertFalse(lastResult.containsKey("is_reg"));
        assertEquals("player01", ((TextView) view(showing(AccountDialog.class), "login_auto_success_name")).getText().toString());
    }

    @Test
    public void registerByNameFillsARandomName() {
        LoginDialog dialog = showing(LoginDialog.class);
        click(view(dialog, "login_home_quickregist"));
        click(view(dialog, "login_regist_tvnormal"));
        EditText name = view(dialog, "login_regist_normalaccount_input");
        waitFor(() -> name.getText().length() > 0);
        String vname = name.getText().toString();
        assertTrue(vname.startsWith("sj"));
        ((EditText) view(dialog, "login_regist_normalpassword_input")).setText("secret01");
        click(view(dialog, "login_regist_normal_entergame"));
        waitFor(() -> events.contains("login:success"));
        assertEquals(vname, lastResult.getString("vname"));
        assertTrue(lastResult.getBoolean("is_reg"));
    }

    @Test
    public void registerByPhoneWithVerifyCodeAndCountdown() {
        LoginDialog dialog = showing(LoginDialog.class);
        click(view(dialog, "login_home_quickregist"));
        ((EditText) view(dialog, "login_regist_phonenumber_input")).setText("13800138000");
        TextView codeButton = view(dialog, "login_regist_idcode_tv");
        click(codeButton);
        waitFor(() -> "验证码已发送，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        advance(1000);
        assertTrue(codeButton.getText().toString().endsWith("s"));
        assertFalse(codeButton.isEnabled());

        ((EditText) view(dialog, "login_regist_idcode_input")).setText(server.vcodeFor("13800138000"));
        ((EditText) view(dialog, "login_regist_password_input")).setText("secret01");
        click(view(dialog, "login_regist_entergame"));
        waitFor(() -> events.contains("login:success"));
        assertEquals("13800138000", lastResult.getString("vname"));
        assertEquals("13800138000", new UserInfoStore(activity).getUserList(activity).get(0).getVname());
    }

    @Test
    public void historyDropDownListsSavedAccountsAndDeletesOne() {
        UserInfoStore store = new UserInfoStore(activity);
        for (String name : Arrays.asList("player01", "player02")) {
            UserInfoBean user = new UserInfoBean();
            user.setUname(name);
            user.setVname(name);
            user.setPwd("secret01");
            store.saveUser(activity, user);
        }
        SJoySdkCore.getInstance().userSwitch(activity, action("switch"));
        LoginDialog dialog = showing(LoginDialog.class);
        click(view(dialog, "login_home_second_select_account"));
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = (ListView) popup.getContentView();
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("player01", ((TextView) row.findViewById(id("name"))).getText().toString());
        row.findViewById(id("delete")).performClick();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("player02", store.getUserList(activity).get(0).getVname());
        assertEquals(1, store.getUserList(activity).size());
    }

    /** 自登录模式下 sys.config.185 的帐号合并显示一次，保存不会复制它们，删除后不再出现 */
    @Test
    public void selfLoginListsTheOtherFilesAccountsOnceAndDeletesThem() {
        UserInfoStore store = new UserInfoStore(activity);
        CommonDataConfig.setGameCchId(activity, "185");
        for (String name : Arrays.asList("player85", "player86", "player01", "player02")) {
            CommonDataConfig.setSdkSelfLogin(activity, !name.startsWith("player8"));
            UserInfoBean user = new UserInfoBean();
            user.setUname(name);
            user.setVname(name);
            user.setPwd("secret01");
            store.saveUser(activity, user);
        }
        assertEquals(4, store.getUserList(activity).size());
        store.removeUser(activity, "player85");
        assertEquals(3, store.getUserList(activity).size());
        assertEquals("player86", store.getUserList(activity).get(2).getVname());
        assertEquals("secret01", store.getUserList(activity).get(2).getPwd());
    }

    @Test
    public void backKeyCancels() {
        LoginDialog dialog = showing(LoginDialog.class);
        dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        advance(600);
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("init:success", "login:cancel:"), events);
    }
}
