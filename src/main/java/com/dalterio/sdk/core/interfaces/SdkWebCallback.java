/*
 * Receives web page loading events: progress, start with URL, finish, and error with URL.
 */
package com.dalterio.sdk.core.interfaces;

/**
 * Web页面回调
 */
public interface SdkWebCallback {
    void loading(int progress);
    void loadStart(String url);
    void loadFinish();
    void loadError(String url);
}
