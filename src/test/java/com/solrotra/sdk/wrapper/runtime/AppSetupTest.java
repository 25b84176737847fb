package com.solrotra.sdk.wrapper.runtime;

import static com.dalterio.ServerTestBase.countLogs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.dalterio.msdk.model.constant.MsdkConstant;
import com.solrotra.sdk.wrapper.app.RaStarApplication;
import com.tencent.smtt.sdk.QbSdk;
import com.xhtt.xyry.td.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class AppSetupTest {

    /** 页面的支付 JSON 转成 MsdkManager 读取的键 */
    @Test
    public void payJsonMapsToTheKeysTheSdkReads() {
        HashMap<String, String> pay = DataTransform.transformPayData("{\"amt\":\"6\",\"orderNo\":\"A1\",\"subject\":\"60元宝\","
                + "\"extra\":\"x\",\"roleId\":\"r1\",\"roleName\":\"张三\",\"roleLevel\":\"9\",\"channel\":\"s1\","
                + "\"channelName\":\"一区\",\"h5Rand\":\"rand\",\"h5AccessToken\":\"tok\"}");
        assertEquals("6", pay.get(MsdkConstant.PAY_MONEY));
        assertEquals("A1", pay.get(MsdkConstant.PAY_ORDER_NO));
        assertEquals("60元宝", pay.get(MsdkConstant.PAY_ORDER_NAME));
        assertEquals("x", pay.get(MsdkConstant.PAY_ORDER_EXTRA));
        assertEquals("r1", pay.get(MsdkConstant.PAY_ROLE_ID));
        assertEquals("张三", pay.get(MsdkConstant.PAY_ROLE_NAME));
        assertEquals("9", pay.get(MsdkConstant.PAY_ROLE_LEVEL));
        assertEquals("s1", pay.get(MsdkConstant.PAY_SERVER_ID));
        assertEquals("一区", pay.get(MsdkConstant.PAY_SERVER_NAME));
        assertEquals("rand", pay.get(MsdkConstant.PAY_H5_RAND));
        assertEquals("tok", pay.get(MsdkConstant.PAY_H5_ACCESS_TOKEN));
    }

    /** 任务 1：清单的 Application 初始化 X5 与 Bugly（渠道 cch_id_md_id）；启动意图指向 RuntimeActivity，其布局可按名字加载 */
    @Test
    public void appStartsFromTheManifest() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof RaStarApplication);
        assertTrue(countLogs("CrashReport", "channel=2_3") > 0);
        assertTrue(QbSdk.getIsInitX5Environment());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(RuntimeActivity.class.getName(), app.getPackageManager().resolveActivity(launch, 0).activityInfo.name);
        int layout = app.getResources().getIdentifier("runtime_act_layout", "layout", app.getPackageName());
        assertEquals(R.layout.runtime_act_layout, layout);
        View root = LayoutInflater.from(app).inflate(layout, null);
        assertNotNull(root.findViewById(R.id.rs_runtime_refresh_btn));
    }
}
