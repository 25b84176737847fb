/*
 * Handles the parsed login reply. It may show a media dialog, then either switches to a new
 * account or builds the user info and finishes login, possibly after an app-active query.
 */
package com.dalterio.msdk.control;

import android.os.Bundle;
import android.text.TextUtils;

import com.dalterio.msdk.interfaces.MsdkCallback;
import com.dalterio.sdkbase.utils.JsonObjUtils;
import com.dalterio.sdk.core.utils.PublicUtils;

import org.json.JSONException;
import org.json.JSONObject;

class LoginDialogCallback implements MsdkCallback {
    final LoginTokenCallback parent;

    LoginDialogCallback(LoginTokenCallback loginTokenCallback) {
        this.parent = loginTokenCallback;
    }

    @Override
    public void onSuccess(Bundle value) {
        // The optional "dialog" value is a JSON string; a parse error is only printed, and login
        // still goes on.
        String dialog = value.getString("dialog");
        if (!TextUtils.isEmpty(dialog)) {
            try {
                JSONObject jsonObject = new JSONObject(dialog);
                String url = JsonObjUtils.getJsonStr(jsonObject, "url");
                boolean isShow = true;
                // State "2" passes false as the show flag; any other state, including a missing
                // one, passes true.
                if ("2".equals(JsonObjUtils.getJsonStr(jsonObject, "state"))) {
                    isShow = false;
                }
                PublicUtils.showMediaDialog(this.parent.manager.context, url, isShow, true, null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // For type "new", userLoginS runs and onSwitch is reported instead of a login result, so
        // no token is passed on.
        if ("new".equals(value.getString("type"))) {
            this.parent.manager.userLoginS(this.parent.manager.context);
            this.parent.callback.onSwitch();
            return;
        }
        Bundle userInfo = new Bundle();
        userInfo.putString("token", value.getString("token"));
        userInfo.putString("cch_data", value.getString("cch_data"));
        String appChannel = value.getString("app_active");
        // An empty "app_active" value finishes login at once; otherwise AppActiveCallback reports
        // the result after queryAccount answers.
        if (TextUtils.isEmpty(appChannel)) {
            this.parent.callback.onSuccess(userInfo);
        } else {
            this.parent.manager.queryAccount(appChannel, new AppActiveCallback(this, userInfo));
        }
    }

    @Override
    public void onFail(String err) {
        this.parent.callback.onFail(err);
    }
}
