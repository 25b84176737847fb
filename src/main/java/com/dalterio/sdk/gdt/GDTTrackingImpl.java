/*
 * Exposes GDTTracker through GDTInterface as one shared instance per process. Every method first
 * checks isTrackingEnabled, which re-reads sjoys_app.ini from assets on each call. It returns
 * without tracking when the file's cch_id property is exactly "100". A missing or unreadable file
 * keeps tracking on.
 */
package com.dalterio.sdk.gdt;

import android.app.Activity;
import android.content.Context;

import com.qq.e.track.GDTTracker;
import com.dalterio.sdkbase.utils.CommonUtil;

import java.util.Properties;

public class GDTTrackingImpl implements GDTInterface {

    private static GDTTrackingImpl instance;
    /**
     * Comes from the first getInstance call and is kept for the life of the singleton; contexts
     * passed on later calls are ignored.
     */
    private Context context;
    private static String configFileName = "sjoys_app.ini";


    private GDTTrackingImpl(Context context){
        this.context = context;
    }

    public static GDTTrackingImpl getInstance(Context context){
       // The check is repeated inside the lock, so two threads racing on the first call still
       // create only one instance.
       if(instance == null){
            synchronized (GDTTrackingImpl.class){
                if(instance == null){
                    instance = new GDTTrackingImpl(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void initGDTTracking() {
        if(isTrackingEnabled()){
            log("广点通初始化");
            // Initialises the tracker with a fixed string argument, then reports app activation.
            GDTTracker.init(context, "UNIONANDROID");
            GDTTracker.activateApp(context);
        }
    }

    @Override
    public void onResumeGDTTrackingStart(Activity activity) {
        if(isTrackingEnabled()){
            log("广点通开始会话");
            GDTTracker.onSessionStart(activity);
        }
    }

    @Override
    public void onPauseGDTTrackingEnd(Activity activity) {
        if(isTrackingEnabled()){
            log(" 广点通会话结束");
            GDTTracker.onSessionEnd(activity);
        }
    }

    @Override
    public void submitGDTEvent(String actionType ) {
        if(isTrackingEnabled()){
            if(actionType != null){
                // The switch only chooses a log line; unknown action types are logged nowhere here
                // but are still sent at the logEvent call below. A null type skips the switch,
                // which would throw on null, and is still passed on.
                switch (actionType){
                    case "MOBILEAPP_REGISTER":
                        log("广点通事件统计： 注册");
                        break;
                    case "MOBILEAPP_ADDTOCART":
                        log("广点通事件统计： 添加到购物车");
                        break;
                    case "MOBILEAPP_COST":
                        log("广点通事件统计： 付费");
                        break;
                    case "MOBILEAPP_SCORE":
                        log("广点通事件统计： 评分");
                        break;
                    case "MOBILEAPP_SEARCH":
                        log("广点通事件统计： 搜索");
                        break;

                }
            }
            GDTTracker.logEvent(context, actionType);
        }
    }

    private  void log(String log){
        System.out.println("广点通----->"+log);
    }

    private boolean isTrackingEnabled(){
        Properties properties = CommonUtil.readProperties(context, configFileName);
        // Example: a file with cch_id=100 gives false; cch_id=7, no cch_id, or no file at all
        // gives true.
        return  properties == null || !"100".equals(properties.getProperty("cch_id"));
    }
}
