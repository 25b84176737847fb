package com.dalterio.sdk.gdt;

import android.app.Activity;

/**
 * Tracking hooks: one-time init, session start/end paired with Activity resume/pause, and custom
 * events.
 */
public interface GDTInterface {
    /**
     * 初始化广点通SDK
     */
    void initGDTTracking();

    /**
     * SDK Activity 的onResume 开始
     *
     * @param activity
     */
    void onResumeGDTTrackingStart(Activity activity);

    /**
     * SDK Activity 的onPause 结束
     *
     * @param activity
     */
    void onPauseGDTTrackingEnd(Activity activity);

    /**
     *  提交广点通自定义事件
     * @param actionType 埋点类型
     */
    void submitGDTEvent(String actionType);

}
