/*
 * Finishes a role-create report once the server time is known. It fills the time fields, caches
 * the creation time, saves the map as the controller's role info, uploads the create event and
 * informs the platform.
 */
package com.dalterio.msdk.control;

import android.os.Bundle;
import android.text.TextUtils;

import com.dalterio.msdk.interfaces.MsdkCallback;
import com.dalterio.msdk.model.FlagConfigStore;
import com.dalterio.msdk.model.constant.MsdkConstant;

import java.util.HashMap;

class RoleCreateCallback implements MsdkCallback {
    final HashMap roleData;
    final SdkPlatformController manager;

    RoleCreateCallback(SdkPlatformController sdkPlatformController, HashMap hashMap) {
        this.manager = sdkPlatformController;
        this.roleData = hashMap;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        String serverTime = bundle.getString("serverTime");
        this.roleData.put("timeCreate", serverTime);
        this.roleData.put("timeLevelUp", "");
        // The cache key is roleName followed by serverId; for example, "Hero" and "7" give
        // "Hero7".
        FlagConfigStore.setStringByKey(this.manager.context, ((String) this.roleData.get("roleName")) + this.roleData.get("serverId"), serverTime);
        this.manager.sendLog("角色创建时间：" + serverTime);
        this.manager.sendLog("角色新数据：" + this.roleData.toString());
        this.manager.roleInfos = this.roleData;
        this.manager.updateRoleInfos(this.roleData);
        this.manager.uploadRoleEvent(MsdkConstant.SUBMIT_ACTION_CREATE, this.roleData);
        // timeCreate was just set from the reply, so the platform call is skipped only when the
        // server time came back null or empty.
        if (!TextUtils.isEmpty((CharSequence) this.roleData.get("timeCreate"))) {
            this.manager.platform.mRoleCreate(this.roleData);
        }
    }

    @Override
    public void onFail(String errMsg) {
    }
}
