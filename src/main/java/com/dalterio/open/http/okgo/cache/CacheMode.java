package com.dalterio.open.http.okgo.cache;

/**
 * 缓存模式
 */
public enum CacheMode {
    /** 不使用缓存，每次都走网络 */
    NO_CACHE
}
