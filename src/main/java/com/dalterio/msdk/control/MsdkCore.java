/*
 * Public entry point of the SDK facade: each overridden MsdkInterface method, from initialization
 * and login through payment, role reporting and activity lifecycle, forwards its arguments
 * unchanged to the single MsdkManager created with this object. Three extra helpers work outside
 * the manager: one reads the app configuration and two use URLs held in ApiUrls. The manager
 * decides whether a call is acted on, so these forwards add no checks of their own.
 */
package com.dalterio.msdk.control;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.dalterio.msdk.SJoyMsdkCallback;
import com.dalterio.msdk.http.ApiUrls;
import com.dalterio.msdk.interfaces.MsdkInterface;
import com.dalterio.msdk.model.MAppConfig;
import com.dalterio.msdk.model.bean.AppBean;
import com.dalterio.msdk.utils.MCommonUtil;
import com.dalterio.msdk.utils.UrlOpener;

import java.util.HashMap;

public class MsdkCore implements MsdkInterface {

    /**
     * Public and used by every forwarding method, so code holding an MsdkCore can also reach the
     * manager directly; the manager is constructed together with this object.
     */
    public MsdkManager manager = new MsdkManager();

    @Override
    public void doInit(Context context, String gameKey, SJoyMsdkCallback callback) {
        manager.doInit(context,gameKey, callback);
    }

    @Override
    public void userLogin(Context context) {
        manager.userLogin(context);
    }

    @Override
    public void userSwitch(Context context) {
        manager.userSwitch(context);
    }

    @Override
    public void userPay(Context context, HashMap<String, String> map) {
        manager.userPay(context, map);
    }

    @Override
    public void doExitGame(Context context) {
        manager.doExitGame(context);
    }

    @Override
    public void callExtendsAPI(Bundle bundle) {
        manager.callExtendsAPI(bundle);
    }

    @Override
    public void roleCreate(HashMap<String, String> map) {
        manager.roleCreate(map);
    }

    @Override
    public void roleEnterGame(HashMap<String, String> map) {
        manager.roleEnterGame(map);
    }

    @Override
    public void roleUpgrade(HashMap<String, String> map) {
        manager.roleUpgrade(map);
    }

    @Override
    public void roleUpdate(HashMap<String,String> map) {
        manager.roleUpdate(map);
    }

    @Override
    public void submitExtendsInfo(String type, HashMap<String, String> map) {
        manager.submitExtendsInfo(type, map);
    }

    @Override
    public void onStart() {
        manager.onStart();
    }

    @Override
    public void onResume() {
        manager.onResume();
    }

    @Override
    public void onPause() {
        manager.onPause();
    }

    @Override
    public void onStop() {
        manager.onStop();
    }

    @Override
    public void onDestroy() {
        manager.onDestroy();
    }

    @Override
    public void onRestart() {
        manager.onRestart();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        manager.onActivityResult(requestCode,resultCode,intent);
    }

    @Override
    public void onNewIntent(Intent intent) {
        manager.onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        manager.onConfigurationChanged(configuration);
    }
    /**
     * Builds the configuration afresh through MAppConfig.initConfig on every call, instead of
     * returning the copy the manager loaded during doInit.
     */
    public AppBean getAppConfig(Context context){
        return MAppConfig.initConfig(context);
    }

    /**
     * When kfServiceUrl is null or empty, shows a short toast from the named string resource and
     * opens nothing; otherwise a new UrlOpener opens the URL.
     */
    public void openSdkCustomerService(Context context){
        if(TextUtils.isEmpty(ApiUrls.kfServiceUrl)){
            Toast.makeText(context,
                    MCommonUtil.getStringByName("sjoy_tips_url_not_exit",context),
                    Toast.LENGTH_SHORT).show();
        }else{
            UrlOpener urlOpener = new UrlOpener();
            urlOpener.openUrl(context,ApiUrls.kfServiceUrl);
        }
    }

    /**
     * Returns whatever ApiUrls.h5SdkUrl holds at call time; nothing here checks it for null or
     * empty.
     */
    public String getH5SDKUrl(){
        return ApiUrls.h5SdkUrl;
    }
}
