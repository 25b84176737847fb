package com.dalterio.open.http.okgo.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalterio.open.http.okgo.OkGo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * cookie 持久化：按主机保存在 SharedPreferences 中，过期的不再发送
 */
public class PersistentCookieStore implements CookieJar {

    private static final String PREFS_NAME = "okgo_cookie";

    private final SharedPreferences prefs;

    public PersistentCookieStore() {
        prefs = OkGo.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        List<Cookie> kept = stored(url);
        for (Cookie cookie : cookies) {
            for (int i = kept.size() - 1; i >= 0; i--) {
                Cookie old = kept.get(i);
                if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain()) && old.path().equals(cookie.path())) {
                    kept.remove(i);
                }
            }
            if (cookie.expiresAt() > System.currentTimeMillis()) {
                kept.add(cookie);
            }
        }
        Set<String> values = new HashSet<>();
        for (Cookie cookie : kept) {
            values.add(cookie.toString());
        }
        prefs.edit().putStringSet(url.host(), values).apply();
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        for (Cookie cookie : stored(url)) {
            if (cookie.matches(url)) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    /** 该主机保存的未过期 cookie */
    private List<Cookie> stored(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        for (String value : prefs.getStringSet(url.host(), new HashSet<String>())) {
            Cookie cookie = Cookie.parse(url, value);
            if (cookie != null && cookie.expiresAt() > System.currentTimeMillis()) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }
}
