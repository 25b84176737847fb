/*
 * Completes a role-upgrade report. It sets the creation time from the reply and the level-up time
 * to the current time in seconds, caches and stores the role map, uploads an upgrade event and
 * tells the platform.
 */
package com.dalterio.msdk.control;

import android.os.Bundle;
import android.text.TextUtils;

import com.dalterio.msdk.interfaces.MsdkCallback;
import com.dalterio.msdk.model.FlagConfigStore;
import com.dalterio.msdk.model.constant.MsdkConstant;

import java.util.HashMap;

class RoleUpgradeCallback implements MsdkCallback {
    final HashMap roleData;
    final SdkPlatformController manager;

    RoleUpgradeCallback(SdkPlatformController sdkPlatformController, HashMap hashMap) {
        this.manager = sdkPlatformController;
        this.roleData = hashMap;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        String create_time = bundle.getString("create_time");
        this.roleData.put("timeCreate", create_time);
        // Milliseconds are cut to whole seconds; for example, 12345678 ms becomes "12345".
        this.roleData.put("timeLevelUp", "" + (System.currentTimeMillis() / 1000));
        FlagConfigStore.setStringByKey(this.manager.context, ((String) this.roleData.get("roleName")) + this.roleData.get("serverId"), create_time);
        this.manager.sendLog("角色创建时间：" + create_time);
        this.manager.sendLog("角色新数据：" + this.roleData.toString());
        this.manager.roleInfos = this.roleData;
        this.manager.updateRoleInfos(this.roleData);
        this.manager.uploadRoleEvent(MsdkConstant.SUBMIT_ACTION_UPGRADE, this.roleData);
        // mRoleUpgrade runs only when create_time came back non-empty.
        if (!TextUtils.isEmpty((CharSequence) this.roleData.get("timeCreate"))) {
            this.manager.platform.mRoleUpgrade(this.roleData);
        }
    }

    @Override
    public void onFail(String errMsg) {
        // On failure the creation time is "-1" but the level-up time is still the current seconds,
        // and the code caches no key and makes no platform call.
        this.roleData.put("timeCreate", "-1");
        this.roleData.put("timeLevelUp", "" + (System.currentTimeMillis() / 1000));
        this.manager.roleInfos = this.roleData;
        this.manager.updateRoleInfos(this.roleData);
        this.manager.uploadRoleEvent(MsdkConstant.SUBMIT_ACTION_UPGRADE, this.roleData);
    }
}
