/*
 * Stores and reads skin settings for the login screen and the floating icon, plus scroll message
 * text and URL and an exit-game string, as key/value preferences through the inherited
 * SharedPrefsHelper string and boolean helpers. Each setter writes one SdkConstant key, and the
 * matching getter reads that same key, so a getter returns only what was stored earlier under that
 * key. String getters fall back to an empty string when nothing is stored. The two display flags
 * fall back to true, so the logo and the float icon show until they are set to false.
 */
package com.dalterio.sdk.core.model;

import android.content.Context;

import com.dalterio.sdk.core.model.constant.SdkConstant;

/**
 * 功能描述: SDK UI 皮肤配置偏好存储，负责登录页背景、Logo、悬浮球显示与图片链接等开关的持久化。
 *
 */
public class UiConfigStore extends SharedPrefsHelper {
    public static void setLoginBgUrl(Context context, String loginbgurl) {
        setStringData(context, SdkConstant.SKIN_LOGIN_BG_URL, loginbgurl);
    }

    public static String getLoginBgUrl(Context context) {
        return getStringData(context, SdkConstant.SKIN_LOGIN_BG_URL, "");
    }

    /**
     * The start time is kept as a raw string; nothing here parses or compares it.
     */
    public static void setLoginBgStarttime(Context context, String loginbgstarttime) {
        setStringData(context, SdkConstant.SKIN_LOGIN_BG_STARTTIME, loginbgstarttime);
    }

    public static String getLoginBgStarttime(Context context) {
        return getStringData(context, SdkConstant.SKIN_LOGIN_BG_STARTTIME, "");
    }

    public static void setLoginLogoUrl(Context context, String loginlogourl) {
        setStringData(context, SdkConstant.SKIN_LOGIN_LOGO_URL, loginlogourl);
    }

    public static String getLoginLogoUrl(Context context) {
        return getStringData(context, SdkConstant.SKIN_LOGIN_LOGO_URL, "");
    }

    public static void setLoginLogoDisplay(Context context, boolean display) {
        setBooleanData(context, SdkConstant.SKIN_LOGIN_LOGO_DISPLAY, display);
    }

    /**
     * Defaults to true, so a fresh install with no stored flag shows the login logo.
     */
    public static boolean getLoginLogoDisplay(Context context) {
        return getBooleanData(context, SdkConstant.SKIN_LOGIN_LOGO_DISPLAY, true);
    }

    public static void setFloatLogoIconFull(Context context, String floaticonfull) {
        setStringData(context, SdkConstant.SKIN_FLOAT_LOGO_ICON_FULL, floaticonfull);
    }

    public static String getFloatLogoIconFull(Context context) {
        return getStringData(context, SdkConstant.SKIN_FLOAT_LOGO_ICON_FULL, "");
    }

    public static void setFloatLogoIconLeft(Context context, String floaticonleft) {
        setStringData(context, SdkConstant.SKIN_FLOAT_LOGO_ICON_LEFT, floaticonleft);
    }

    public static String getFloatLogoIconLeft(Context context) {
        return getStringData(context, SdkConstant.SKIN_FLOAT_LOGO_ICON_LEFT, "");
    }

    public static void setFloatLogoIconRight(Context context, String floaticonright) {
        setStringData(context, SdkConstant.SKIN_FLOAT_LOGO_ICON_RIGHT, floaticonright);
    }

    public static String getFloatLogoIconRight(Context context) {
        return getStringData(context, SdkConstant.SKIN_FLOAT_LOGO_ICON_RIGHT, "");
    }

    public static void setFloatLogoDisplay(Context context, boolean floatlogodisplay) {
        setBooleanData(context, SdkConstant.SKIN_FLOAT_LOGO_DISPLAY, floatlogodisplay);
    }

    /**
     * Reads SKIN_FLOAT_LOGO_DISPLAY, not the similarly named SKIN_FLOAT_LOGO_DISPLAY2 key, and
     * defaults to true when nothing is stored.
     */
    public static boolean getFloatLogoDisplay(Context context) {
        return getBooleanData(context, SdkConstant.SKIN_FLOAT_LOGO_DISPLAY, true);
    }

    /**
     * Returns false without reading any stored key, so callers get the same answer whatever the
     * preferences hold.
     */
    public static boolean isFeatureDisabled(Context context) {
        return false;
    }

    public static void setScrollMessageText(Context context, String text) {
        setStringData(context, SdkConstant.SCROLL_MESSAGE_TEXT, text);
    }

    public static String getScrollMessageText(Context context) {
        return getStringData(context, SdkConstant.SCROLL_MESSAGE_TEXT, "");
    }

    public static void setScrollMessageUrl(Context context, String url) {
        setStringData(context, SdkConstant.SCROLL_MESSAGE_URL, url);
    }

    public static String getScrollMessageUrl(Context context) {
        return getStringData(context, SdkConstant.SCROLL_MESSAGE_URL, "");
    }

    /**
     * Stores the exit-game data as an opaque string, replacing any earlier value under the same
     * key.
     */
    public static void setDataExitgame(Context context, String text) {
        setStringData(context, SdkConstant.DATA_EXITGAME, text);
    }

    /**
     * Returns "" when nothing is cached, so callers should treat an empty result as "no exit-game
     * data yet".
     */
    public static String getDataExitgame(Context context) {
        return getStringData(context, SdkConstant.DATA_EXITGAME, "");
    }
}
