package com.dalterio.open.http.okserver.task;

/**
 * Seven levels: three for the UI thread, DEFAULT, then three background.
 */
public enum Priority {
    UI_TOP,    //UI线程优先最高
    UI_NORMAL,    //UI线程优先中等
    UI_LOW,   //UI线程优先最低
    DEFAULT,  //后台线程默认
    BG_TOP,   //后台线程优先最高
    BG_NORMAL,   //后台线程优先中等
    BG_LOW    //后台线程优先最低
}
