/*
 * Receives load events from the web chrome client but acts only on progress, which becomes the
 * loading dialog's text. Start, error and finish are left empty.
 */
package com.dalterio.msdk.activity;

import com.dalterio.sdk.core.interfaces.SdkWebCallback;
import com.dalterio.sdkbase.utils.CommonUtil;

class WebLoadingCallback implements SdkWebCallback {

    final SdkCustomerServiceActivity activity;
    WebLoadingCallback(SdkCustomerServiceActivity activity){

        this.activity = activity;
    }

    @Override
    public void loadStart(String url) {

    }

    @Override
    public void loading(int progress) {
        // Appends the percent to a localized prefix string. For example, progress 40 gives the
        // prefix followed by "40%".
        String msg = CommonUtil.getStringByName("sjoy_loading", activity.context);
        activity.updateLoadingMessage(msg+progress+"%");
    }

    @Override
    public void loadError(String errorMsg) {

    }

    @Override
    public void loadFinish() {

    }
}
