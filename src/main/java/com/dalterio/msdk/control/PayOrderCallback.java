/*
 * Last step of the pay-order chain, reading the order from the parsed reply. For type "new" it
 * shows the SDK's own pay page; otherwise it adds the server order data to params and hands
 * payment to the platform. The params read here are the map captured by PayRequestCallback.
 */
package com.dalterio.msdk.control;

import android.os.Bundle;
import android.text.TextUtils;

import com.dalterio.msdk.interfaces.MsdkCallback;
import com.dalterio.sdk.core.utils.PublicUtils;
import com.dalterio.sdk.core.http.ReqUrls;
import com.dalterio.sdk.core.model.bean.PayInfoBean;

class PayOrderCallback implements MsdkCallback {
    final PayRequestStepCallback parent;

    PayOrderCallback(PayRequestStepCallback payRequestStepCallback) {
        this.parent = payRequestStepCallback;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        String orderNo = bundle.getString("no");
        String type = bundle.getString("type");
        String cchData = bundle.getString("cch_data");
        String url = bundle.getString("url");
        // The page gets a PayInfoBean built from the caller's params plus the server order number,
        // with order_ext_m left empty.
        if ("new".equals(type)) {
            PayInfoBean info = new PayInfoBean();
            // Each value is cast to String, so a non-String entry in params throws
            // ClassCastException.
            info.setMoney((String) this.parent.parent.params.get("money"));
            info.setOrder_no((String) this.parent.parent.params.get("order_no"));
            info.setOrder_name((String) this.parent.parent.params.get("order_name"));
            info.setOrder_ext((String) this.parent.parent.params.get("order_ext"));
            info.setRole_id((String) this.parent.parent.params.get("role_id"));
            info.setRole_name((String) this.parent.parent.params.get("role_name"));
            info.setRole_level((String) this.parent.parent.params.get("role_level"));
            info.setServer_id((String) this.parent.parent.params.get("server_id"));
            info.setServer_name((String) this.parent.parent.params.get("server_name"));
            info.setOrder_no_m(orderNo);
            info.setOrder_ext_m("");
            // A non-empty "url" from the reply overrides the default pay page address.
            String payUrl = ReqUrls.API_PAY_PAGE;
            if (!TextUtils.isEmpty(url)) {
                payUrl = url;
            }
            PublicUtils.showSdkPayDialog(this.parent.parent.manager.context, payUrl, info, new PayDialogCallback(this));
            return;
        }
        // These two keys are added to the shared params map before mUserPay reads it.
        this.parent.parent.params.put("order_no_m", orderNo);
        this.parent.parent.params.put("order_cch_data", cchData);
        this.parent.parent.manager.platform.mUserPay(this.parent.parent.context, this.parent.parent.params);
    }

    @Override
    public void onFail(String err) {
        this.parent.parent.manager.callback.onPayFail(err);
    }
}
