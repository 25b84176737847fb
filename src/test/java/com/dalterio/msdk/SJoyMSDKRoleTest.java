package com.dalterio.msdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Bundle;

import com.dalterio.msdk.http.ApiUrls;
import com.dalterio.msdk.model.bean.AppBean;
import com.dalterio.msdk.platform.SJoyPlatform;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** 任务 7：角色上报（创建时间查询、服务器时间重试）、扩展信息，debug=1 时的确认框 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SJoyMSDKRoleTest extends MsdkHarness {
    private final List<String> hooks = new CopyOnWriteArrayList<>();
    private SJoyMSDK sdk;
    private final String serviceTimeUrl = ApiUrls.serviceTimeUrl;
    private final String createTimeUrl = ApiUrls.createTimeUrl;

    @Before
    public void setUp() throws Exception {
        // 渠道平台的 m 钩子：记下到达平台的扩展信息
        SJoyMSDK.platform = new SJoyPlatform() {
            @Override public void mSubmitExtendsInfo(String type, HashMap<String, String> map) { hooks.add(type + ":" + map.get("taskId")); }
            @Override public void mCallExtendsAPI(Bundle bundle) { hooks.add("api:" + bundle.getString("name")); }
        };
        init(activity, events);
        sdk = SJoyMSDK.getInstance();
    }

    /** 放回改过的地址 */
    @After
    public void restoreUrls() {
        ApiUrls.serviceTimeUrl = serviceTimeUrl;
        ApiUrls.createTimeUrl = createTimeUrl;
    }

    /** DataTransform 给出的键 */
    private static HashMap<String, String> role(String id, String name, String level, String timeCreate) {
        HashMap<String, String> m = new HashMap<>();
        m.put("roleId", id);
        m.put("roleName", name);
        m.put("roleLevel", level);
        m.put("serverId", "s1");
        m.put("serverName", " 一服 ");
        m.put("balance", "100");
        m.put("vip", "3");
        m.put("partyName", "青龙帮");
        m.put("timeCreate", timeCreate);
        m.put("timeLevelUp", "");
        m.put("extra", "");
        return m;
    }

    /** 等到第 n 条上报，返回它的 action 与 role_info */
    private JSONObject report(int n, String action) throws Exception {
        assertTrue(idleUntil(() -> server.roleReports().size() >= n, 10000));
        Map<String, String> r = server.roleReports().get(n - 1);
        assertEquals(action, r.get("action"));
        return new JSONObject(r.get("role_info"));
    }

    private long count(String request) {
        return server.requests().stream().filter(r -> r.startsWith(request)).count();
    }

    @Test
    public void roleReportsReachServerWithCreateTime() throws Exception {
        sdk.roleCreate(role("r1", "剑客", "1", "1700000000"));
        JSONObject info = report(1, "create");
        assertEquals("r1", info.getString("roleId"));
        assertEquals("1700000000", info.getString("timeCreate"));
        assertEquals("一服", info.getString("serverName"));

        // 没有创建时间：向 createTimeUrl 查询，之后用本地记下的
        sdk.roleEnterGame(role("r2", "法师", "1", ""));
        info = report(2, "enter");
        String created = info.getString("timeCreate");
        assertTrue(created.matches("\\d+"));
        sdk.roleUpgrade(role("r2", "法师", "2", "-1"));
        info = report(3, "up_level");
        assertEquals(created, info.getString("timeCreate"));
        assertTrue(info.getString("timeLevelUp").matches("\\d+"));
        assertEquals(1, count("GET /Role/getCreatetime"));

        sdk.roleUpdate(role("r2", "大法师", "2", "1"));
        info = report(4, "update");
        assertEquals("大法师", info.getString("roleName"));
        assertFalse(info.has("timeCreate"));

        // 创建时没有时间：取服务器时间
        sdk.roleCreate(role("r3", "刺客", "1", ""));
        info = report(5, "create");
        assertTrue(info.getString("timeCreate").matches("\\d+"));
        assertEquals(1, count("GET /Time/getServiceTime"));

        HashMap<String, String> task = new HashMap<>();
        task.put("taskId", " 7 ");
        sdk.submitExtendsInfo("taskType", task);
        Bundle api = new Bundle();
        api.putString("name", "share");
        sdk.callExtendsAPI(api);
        assertTrue(idleUntil(() -> hooks.size() == 2, 2000));
        assertEquals("[taskType:7, api:share]", hooks.toString());
    }

    /** 时间接口不通：服务器时间最多请求 5 次后放弃创建上报；创建时间重试一次后以 -1 上报进入 */
    @Test
    public void timeLookupsGiveUpAtTheirLimits() throws Exception {
        ApiUrls.serviceTimeUrl = server.baseUrl() + "/Time/down";
        ApiUrls.createTimeUrl = server.baseUrl() + "/Role/down";
        sdk.roleCreate(role("r1", "剑客", "1", ""));
        assertTrue(idleUntil(() -> count("GET /Time/down") == 5, 10000));
        sdk.roleEnterGame(role("r2", "法师", "1", ""));
        JSONObject info = report(1, "enter");
        assertEquals("-1", info.getString("timeCreate"));
        assertEquals(2, count("GET /Role/down"));
        idleUntil(() -> false, 500);
        assertEquals(5, count("GET /Time/down"));
        assertEquals(1, server.roleReports().size());
    }

    /** debug=1（ini 读入的配置）：每次上报先弹确认框列出数据，取消不发，确定才发 */
    @Test
    public void debugConfigConfirmsEachReport() throws Exception {
        ((AppBean) ReflectionHelpers.getField(sdk.manager, "appConfig")).setDebug(true);
        sdk.roleCreate(role("r1", "剑客", "1", "1700000000"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String message = shadowOf(dialog).getMessage().toString();
        assertTrue(message, message.contains("提交接口:roleCreate\n角色 ID:r1\n角色 名:剑客\n角色等级:1\n服务器ID:s1"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();   // 取消
        idleUntil(() -> false, 500);
        assertEquals(0, server.roleReports().size());

        String[] actions = {"create", "enter", "up_level", "update"};
        for (int i = 0; i < actions.length; i++) {
            HashMap<String, String> r = role("r1", "剑客", "1", "1700000000");
            if (i == 0) sdk.roleCreate(r); else if (i == 1) sdk.roleEnterGame(r); else if (i == 2) sdk.roleUpgrade(r); else sdk.roleUpdate(r);
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();   // 确定
            report(i + 1, actions[i]);
        }
        HashMap<String, String> task = new HashMap<>();
        task.put("taskId", "8");
        sdk.submitExtendsInfo("honorType", task);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("submitExtendsInfo -> honorType"));
        assertTrue(hooks.isEmpty());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(idleUntil(() -> !hooks.isEmpty(), 2000));
        assertEquals("[honorType:8]", hooks.toString());
    }
}
