package com.dalterio.open.http;

/**
 * OpenHttpUtils.reset 的参数：调试开关、连接超时（毫秒）、重试次数
 */
public class OpenHttpParams {

    private boolean debug = false;

    private long timeOut = 60 * 1000;

    private int retry = 3;

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public long getTimeOut() {
        return timeOut;
    }

    public int getRetry() {
        return retry;
    }
}
