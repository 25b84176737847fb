package com.solrotra.sdk.wrapper.app;

import android.app.Application;
import android.content.Context;

import com.solrotra.sdk.wrapper.utils.LogUtils;
import com.dalterio.msdk.SJoyMSDK;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebView;

import java.util.LinkedHashMap;
import java.util.Map;

public class RaStarApplication extends Application {

    /**
     * X5 Init Status
     */
    private boolean x5Status = false;


    private long onCreateTime = 0L;

    @Override
    public void onCreate() {
        super.onCreate();

        onCreateTime = System.currentTimeMillis();

        /**
         * Load X5
         */
        QbSdk.PreInitCallback callback = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean status) {
                LogUtils.log("RaStarApplication --> onViewInitFinished --> status --> " + status
                        + "\nconsumeTime --> " + (System.currentTimeMillis() - onCreateTime));
                x5Status = status;
            }

            @Override
            public void onCoreInitFinished() {
                LogUtils.log("RaStarApplication --> onCoreInitFinished");
            }
        };
        QbSdk.initX5Environment(getApplicationContext(), callback);

        /**
         *  Load Bugly
         */
        initBugly();

    }


    /**
     * BUGLY 初始化
     */
    private void initBugly(){
        Context context = getApplicationContext();
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        strategy.setAppChannel(SJoyMSDK.getInstance().getAppConfig(context).getCch_id() +
                "_" + SJoyMSDK.getInstance().getAppConfig(context).getMd_id());

        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {

            @Override
            public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                Map<String, String> addit = new LinkedHashMap<>();
                String x5CrashInfo = WebView.getCrashExtraMessage(context);
                addit.put("x5Status", String.valueOf(x5Status));
                addit.put("x5CrashInfo", x5CrashInfo);
                return addit;
            }
        });
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false, strategy);

    }


}
