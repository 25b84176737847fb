package com.dalterio.sdk.core.activity;

import android.app.Activity;
import android.os.Bundle;

import com.dalterio.sdk.core.model.constant.PayConstant;
import com.dalterio.sdk.core.utils.DebugLog;
import com.dalterio.sdk.core.web.PayWebDialog;
import com.dalterio.sdkbase.utils.CommonUtil;

/**
 * 替身：代替银联支付客户端，支付跳转页面（银联支付）。
 * 收银台关闭后由此页面回传支付结果；银联客户端不在本工程内，订单保持未支付，回传支付失败后关闭。
 */
public class SdkPayActionActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String payType = getIntent().getStringExtra(PayConstant.PAY_TYPE);
        DebugLog.logInfo("支付跳转：" + payType + " " + getIntent().getStringExtra(PayConstant.PAY_DATA_STRING));
        if (PayWebDialog.actionCallback != null) {
            PayWebDialog.actionCallback.onFailed(CommonUtil.getStringByName("sjoy_pay_state_fail", this));
        }
        finish();
    }
}
