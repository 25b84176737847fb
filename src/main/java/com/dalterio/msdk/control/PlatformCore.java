/*
 * Concrete platform that MsdkManager obtains from SJoyMSDK and drives. Its getters and setters
 * expose fields inherited from SdkPlatformController: the core SDK instance, context, role data,
 * callback, pay channel, money-selection flag and channel config. This lets MsdkManager attach its
 * config before init. doInit registers this object with the controller before the inherited
 * initialization runs, and each m-prefixed MsdkMInterface hook has an empty body that a subclass
 * can override.
 */
package com.dalterio.msdk.control;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.dalterio.msdk.SJoyMsdkCallback;
import com.dalterio.msdk.interfaces.MsdkMInterface;
import com.dalterio.msdk.model.MacBean;
import com.dalterio.sdk.app.SJoySdkCore;

import java.util.HashMap;

public class PlatformCore extends SdkPlatformController implements MsdkMInterface {

    /**
     * Returns the inherited sdkCore as it stands; nothing here creates it.
     */
    public SJoySdkCore getPlatformSingle() {
        return sdkCore;
    }

    public Context getPlatformContext() {
        return context;
    }

    public void setPlatformContext(Context context) {
        this.context = context;
    }

    /**
     * The map is stored and returned by reference, with no copy.
     */
    public HashMap<String, String> getRoleInfos() {
        return roleInfos;
    }

    public void setRoleInfos(HashMap<String, String> map) {
        this.roleInfos = map;
    }

    public SJoyMsdkCallback getPlatformCallBack() {
        return callback;
    }

    public void setPlatformCallBack(SJoyMsdkCallback callback) {
        this.callback = callback;
    }

    /**
     * This pair reads and writes the inherited payChannel field.
     */
    public String getPlatformPayData() {
        return payChannel;
    }

    public void setPlatformPayData(String payChannel) {
        this.payChannel = payChannel;
    }

    /**
     * This pair reads and writes the inherited moneySelectEnabled field.
     */
    public boolean isNeedInputMoney() {
        return moneySelectEnabled;
    }

    public void setNeedInputMoney(boolean i) {
        this.moneySelectEnabled = i;
    }

    public MacBean getPlatformConfig() {
        return config;
    }

    /**
     * MsdkManager.initPlatform calls this before doInit, so the config is in place when
     * initialization starts.
     */
    public void setPlatformConfig(MacBean config) {
        this.config = config;
    }

    @Override
    public void doInit(Context context, String gameKey, SJoyMsdkCallback callback) {
        // Registers this object through setPlatform before delegating, so the registration comes
        // before the inherited initialization.
        setPlatform(this);
        super.doInit(context, gameKey, callback);
    }

    /**
     * This hook and every hook after it do nothing here, so calls reaching them have no effect
     * unless a subclass overrides them.
     */
    @Override
    public void mInit(Context context) {

    }

    @Override
    public void mUserLogin(Context context) {

    }

    @Override
    public void mUserSwitch(Context context) {

    }

    @Override
    public void mExitGame(Context context) {

    }

    @Override
    public void mCallExtendsAPI(Bundle bundle) {

    }

    @Override
    public void mUserPay(Context context, HashMap<String, String> map) {

    }

    @Override
    public void mRoleCreate(HashMap<String, String> map) {

    }

    @Override
    public void mRoleEnterGame(HashMap<String, String> map) {

    }

    @Override
    public void mRoleUpgrade(HashMap<String, String> map) {

    }

    @Override
    public void mRoleUpdate(HashMap<String, String> map) {

    }

    @Override
    public void mSubmitExtendsInfo(String type, HashMap<String, String> map) {

    }

    @Override
    public void mOnStart() {

    }

    @Override
    public void mOnResume() {

    }

    @Override
    public void mOnPause() {

    }

    @Override
    public void mOnStop() {

    }

    @Override
    public void mOnDestroy() {

    }

    @Override
    public void mOnRestart() {

    }

    @Override
    public void mOnActivityResult(int requestCode, int resultCode, Intent intent) {

    }

    @Override
    public void mOnNewIntent(Intent intent) {

    }

    @Override
    public void mOnConfigurationChanged(Configuration configuration) {

    }
}
