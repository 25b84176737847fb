package com.dalterio.sdk.gdt;

import android.app.Activity;

public interface GDTInterface {
    /**
     * 初始化广点通SDK
     */
    void initGDTTacking();

    /**
     * SDK Activity 的onResume 开始
     *
     * @param activity
     */
    void onResumeGDTTackingStart(Activity activity);

    /**
     * SDK Activity 的onPause 结束
     *
     * @param activity
     */
    void onPauseGDTTackingEnd(Activity activity);

    /**
     *  提交广点通自定义事件
     * @param actionType 埋点类型
     */
    void submitGDTEvent(String actionType);

}
