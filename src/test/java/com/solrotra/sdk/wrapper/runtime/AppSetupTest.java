package com.solrotra.sdk.wrapper.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;

import com.dalterio.msdk.model.constant.MsdkConstant;
import com.xhtt.xyry.td.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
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

    /** 清单的启动意图指向 RuntimeActivity，其布局可按名字加载 */
    @Test
    public void launchIntentResolvesAndLayoutInflates() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull(launch);
        ResolveInfo info = context.getPackageManager().resolveActivity(launch, 0);
        assertEquals("com.solrotra.sdk.wrapper.runtime.RuntimeActivity", info.activityInfo.name);

        int layout = context.getResources().getIdentifier("runtime_act_layout", "layout", context.getPackageName());
        assertEquals(R.layout.runtime_act_layout, layout);
        View root = LayoutInflater.from(context).inflate(layout, null);
        assertNotNull(root.findViewById(R.id.rs_runtime_refresh_btn));
        assertNotEquals(0, R.drawable.color_progressbar);
    }
}
