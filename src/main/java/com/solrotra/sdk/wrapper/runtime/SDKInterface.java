/*
 * Bridges page script in a game web view to the SDK. Each annotated method is called by script off
 * the main thread; it logs the call and posts the real work to the main looper through mDeliver.
 * Payment, role and extended-info payloads arrive as JSON strings and are converted by
 * DataTransform before reaching the SJoyMSDK singleton. isSwitchAction links logout and login: a
 * logout only sets the flag, and the next login call becomes a user switch and then clears it.
 */
package com.solrotra.sdk.wrapper.runtime;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.solrotra.sdk.wrapper.utils.LogUtils;
import com.dalterio.msdk.SJoyMSDK;
import com.dalterio.sdk.app.SJoySdkCore;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKInterface {

    public static final String TAG = "SDKInterface";

    private Activity mActivity;
    /**
     * Written and read only inside runnables on the main looper: the logout runnable sets it, and
     * the login runnable reads and clears it.
     */
    private boolean isSwitchAction = false;
    /**
     * Bound to the main looper, so every posted runnable runs on the UI thread no matter which
     * thread the script call came in on.
     */
    private Handler mDeliver = new Handler(Looper.getMainLooper());

    public SDKInterface(Activity activity){
        mActivity = activity;
    }

    // SDK登录
    @JavascriptInterface
    public void RaStarShowLogin() {
        sendLog("call RaStarShowLogin.");
        mDeliver.post(new Runnable() {
            @Override
            public void run() {
                // After a logout, this login becomes an account switch. The flag is then reset, so
                // a second login without a logout in between is a plain login.
                if (isSwitchAction) {
                    SJoyMSDK.getInstance().userSwitch(mActivity); // 切换账号
                }else{
                    SJoyMSDK.getInstance().userLogin(mActivity);
                }
                isSwitchAction = false;
            }
        });
    }

    // SDK登出
    @JavascriptInterface
    public void RaStarLogout() {
        sendLog("call RastarLogout.");
        mDeliver.post(new Runnable() {
            @Override
            public void run() {
                // No SDK logout is called here; only the flag for the next login changes.
                isSwitchAction = true; // logout 状态下，再调用登录的时候，走切换类型的登录
            }
        });
    }

    // SDK支付，data为JSON对象
    @JavascriptInterface
    public void RaStarPay(final String data) {
        sendLog("call RastarPay. -> data ->  " + data);
        mDeliver.post(new Runnable() {
            @Override
            public void run() {
                // The raw JSON is converted inside the runnable, so the parsing also runs on the
                // main thread.
                SJoyMSDK.getInstance().userPay(mActivity, DataTransform.transformPayData(data));
            }
        });
    }

    // 上报服务器，data为JSON对象，以后下面接口data也都为JSON对象
    @JavascriptInterface
    public void RaStarUploadCreate(final String data) {
        sendLog("call RaStarUploadCreate. data -> "+ data);
        mDeliver.post(new Runnable() {
            @Override
            public void run() {
                // The create, enter, level-up and name-change calls all use transformSubmitData
                // and differ only in which SJoyMSDK role method receives the result.
                SJoyMSDK.getInstance().roleCreate(DataTransform.transformSubmitData(data));
            }
        });

    }

    @JavascriptInterface
    public void RaStarUploadEnter(final String data) {
        sendLog("call RaStarUploadEnter. data -> "+data);
        mDeliver.post(new Runnable() {
            @Override
            public void run() {
                SJoyMSDK.getInstance().roleEnterGame(DataTransform.transformSubmitData(data));
            }
        });
    }

    @JavascriptInterface
    public void RaStarUploadLevelUp(final String data) {
        sendLog("call RaStarUploadLevelUp. data -> "+data);
        mDeliver.post(new Runnable() {
            @Override
            public void run() {
                SJoyMSDK.getInstance().roleUpgrade(DataTransform.transformSubmitData(data));
            }
        });
    }

    @JavascriptInterface
    public void RaStarUploadChangeName(final String data) {
        sendLog("call RaStarUploadChangeName. data -> "+data);
        mDeliver.post(new Runnable() {
            @Override
            public void run() {
                SJoyMSDK.getInstance().roleUpdate(DataTransform.transformSubmitData(data));
            }
        });
    }

    @JavascriptInterface
    public void RaStarEnterGameCom(final String data) {
        sendLog("call RaStarEnterGameCom. data -> "+data);
        mDeliver.post(new Runnable() {
            @Override
            public void run() {
                // Extended info is tagged with a type key. General, task and honor reports each
                // use their own transform and their own key.
                SJoyMSDK.getInstance().submitExtendsInfo("generalType" ,DataTransform.transformGeneralData(data));
            }
        });
    }

    @JavascriptInterface
    public void RaStarFinishTask(final String data) {
        sendLog("call RaStarFinishTask. data -> "+data);
        mDeliver.post(new Runnable() {
            @Override
            public void run() {
                SJoyMSDK.getInstance().submitExtendsInfo("taskType" ,DataTransform.transformTaskData(data));
            }
        });
    }

    @JavascriptInterface
    public void RaStarGetHonor(final String data) {
        sendLog("call RaStarGetHonor. data -> "+data);
        mDeliver.post(new Runnable() {
            @Override
            public void run() {
                SJoyMSDK.getInstance().submitExtendsInfo("honorType" ,DataTransform.transformHonorData(data));
            }
        });
    }

    // 游客绑定，data为JOSN对象 key:account  value:account
    //                      key:password value:password
    @JavascriptInterface
    public void RaStarBindAccount(final String data) {
        sendLog("call RaStarBindAccount.");
        mDeliver.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Expects the keys account and password. A malformed string or a missing key
                    // throws JSONException, which is only printed, so no bind happens and nothing
                    // is reported back to script.
                    JSONObject jsonData = new JSONObject(data);
                    String newName = jsonData.getString("account");
                    String pwd = jsonData.getString("password");
                    // Binding goes through SJoySdkCore rather than SJoyMSDK, unlike the other
                    // calls.
                    SJoySdkCore.getInstance().visitorBindAccount(newName,pwd);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void sendLog(String msg){
        LogUtils.log(TAG + " --> " + msg);
    }


}
