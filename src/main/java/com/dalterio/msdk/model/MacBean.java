/*
 * Holds settings read from a properties file and builds them with inflactBean. That method maps
 * each key to a field and falls back to a default when the value is missing or empty. Numeric
 * entries are parsed with Integer.parseInt, five m-prefixed strings go through unzip first, and
 * the rest are copied as text. A null Properties logs a warning and yields null, which
 * MacConfigLoader replaces with a default bean. Fields are public and are also exposed by plain
 * getters and setters.
 */
package com.dalterio.msdk.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dalterio.msdk.utils.Logger;
import com.dalterio.sdk.core.utils.PublicUtils;

import java.util.Properties;

public class MacBean {
    /**
     * These defaults match the fallbacks inflactBean uses for empty entries, so a missing key and
     * a freshly constructed bean agree: sdk 100, sdkId 0, debug 0, and showSplash, showExit and
     * pushDelay 1.
     */
    public int sdk = 100;
    public int sdkId = 0;
    public int debug = 0;
    public int showSplash = 1;
    public int showExit = 1;
    /**
     * MacConfigLoader turns pushDelay == 1 into a stored push delay state of true, and any other
     * value into false.
     */
    public int pushDelay = 1;
    /**
     * The m-prefixed strings start empty. When set by inflactBean, they hold the output of unzip
     * rather than the raw property.
     */
    public String mAppId = "";
    public String mAppKey = "";
    public String mPayId = "";
    public String mPayKey = "";
    public String mRefer = "";
    /**
     * gameId, gameName and the extra fields start null. inflactBean always sets them, using an
     * empty string when the property is missing, so only a bean from the constructor alone, such
     * as MacConfigLoader's fallback, keeps null here.
     */
    public String gameId;
    public String gameName;
    /**
     * gameRate defaults to 10, and gameLand and gameFinal to 1, both here and in inflactBean.
     */
    public int gameRate = 10;
    public int gameLand = 1;
    public int gameFinal = 1;
    public String extra1;
    public String extra2;
    public String extra3;
    public String extra4;
    public String extra5;
    public String extra6;
    public String extra7;
    public String extra8;
    public String extra9;
    public String extra10;


    public static MacBean inflactBean(Context context, Properties prop) {
        MacBean macBean = null;
        if (prop != null) {
            macBean = new MacBean();
            // Each int entry is parsed with Integer.parseInt after the empty check. A value such
            // as "abc" or "1.5" throws NumberFormatException out of inflactBean and no bean is
            // returned, while "" or a missing key gives the default instead.
            macBean.setSdk(TextUtils.isEmpty(prop.getProperty("sdk")) ? 100 : Integer.parseInt(prop.getProperty("sdk")));
            macBean.setDebug(TextUtils.isEmpty(prop.getProperty("debug")) ? 0 : Integer.parseInt(prop.getProperty("debug")));
            // sdkId is read from the sjoys_id key, not from a key named sdkId.
            macBean.setSdkId(TextUtils.isEmpty(prop.getProperty("sjoys_id")) ? 0 : Integer.parseInt(prop.getProperty("sjoys_id")));
            macBean.setShowSplash(TextUtils.isEmpty(prop.getProperty("showSplash")) ? 1 : Integer.parseInt(prop.getProperty("showSplash")));
            macBean.setShowExit(TextUtils.isEmpty(prop.getProperty("showExit")) ? 1 : Integer.parseInt(prop.getProperty("showExit")));
            macBean.setPushDelay(TextUtils.isEmpty(prop.getProperty("pushDelay")) ? 1 : Integer.parseInt(prop.getProperty("pushDelay")));
            // unzip runs only for non-empty values; an empty or missing entry stores "" without
            // calling it.
            macBean.setmAppId(TextUtils.isEmpty(prop.getProperty("mAppId")) ? "" : unzip(context, prop.getProperty("mAppId")));
            macBean.setmAppKey(TextUtils.isEmpty(prop.getProperty("mAppKey")) ? "" : unzip(context, prop.getProperty("mAppKey")));
            macBean.setmPayId(TextUtils.isEmpty(prop.getProperty("mPayId")) ? "" : unzip(context, prop.getProperty("mPayId")));
            macBean.setmPayKey(TextUtils.isEmpty(prop.getProperty("mPayKey")) ? "" : unzip(context, prop.getProperty("mPayKey")));
            macBean.setmRefer(TextUtils.isEmpty(prop.getProperty("mRefer")) ? "" : unzip(context, prop.getProperty("mRefer")));
            // Plain string entries are copied unchanged, with "" substituted when the property is
            // missing or empty.
            macBean.setGameId(TextUtils.isEmpty(prop.getProperty("gameId")) ? "" : prop.getProperty("gameId"));
            macBean.setGameName(TextUtils.isEmpty(prop.getProperty("gameName")) ? "" : prop.getProperty("gameName"));
            // gameRate, gameLand and gameFinal follow the same parse rule as sdk, so a malformed
            // gameRate throws the same way.
            macBean.setGameRate(TextUtils.isEmpty(prop.getProperty("gameRate")) ? 10 : Integer.parseInt(prop.getProperty("gameRate")));
            macBean.setGameLand(TextUtils.isEmpty(prop.getProperty("gameLand")) ? 1 : Integer.parseInt(prop.getProperty("gameLand")));
            macBean.setGameFinal(TextUtils.isEmpty(prop.getProperty("gameFinal")) ? 1 : Integer.parseInt(prop.getProperty("gameFinal")));
            // The ten extra entries map one-to-one from the keys extra1 through extra10 and are
            // kept as text.
            macBean.setExtra1(TextUtils.isEmpty(prop.getProperty("extra1")) ? "" : prop.getProperty("extra1"));
            macBean.setExtra2(TextUtils.isEmpty(prop.getProperty("extra2")) ? "" : prop.getProperty("extra2"));
            macBean.setExtra3(TextUtils.isEmpty(prop.getProperty("extra3")) ? "" : prop.getProperty("extra3"));
            macBean.setExtra4(TextUtils.isEmpty(prop.getProperty("extra4")) ? "" : prop.getProperty("extra4"));
            macBean.setExtra5(TextUtils.isEmpty(prop.getProperty("extra5")) ? "" : prop.getProperty("extra5"));
            macBean.setExtra6(TextUtils.isEmpty(prop.getProperty("extra6")) ? "" : prop.getProperty("extra6"));
            macBean.setExtra7(TextUtils.isEmpty(prop.getProperty("extra7")) ? "" : prop.getProperty("extra7"));
            macBean.setExtra8(TextUtils.isEmpty(prop.getProperty("extra8")) ? "" : prop.getProperty("extra8"));
            macBean.setExtra9(TextUtils.isEmpty(prop.getProperty("extra9")) ? "" : prop.getProperty("extra9"));
            macBean.setExtra10(TextUtils.isEmpty(prop.getProperty("extra10")) ? "" : prop.getProperty("extra10"));
        } else {
            // Log.w writes straight to the Android log under Logger.LOG_TAG instead of going
            // through Logger.log.
            Log.w(Logger.LOG_TAG, "macbean is null");
        }
        // Returns the filled bean, or null in the branch where prop was null.
        return macBean;
    }

    /**
     * Delegates to PublicUtils.unZipString with a fixed key literal. Each m-prefixed field in
     * inflactBean goes through this same call.
     */
    public static String unzip(Context context, String str) {
        return PublicUtils.unZipString(context, str, "UNZIP_KEY_PLACEHOLDER");
    }

    public int getDebug() {
        return debug;
    }

    /**
     * None of the setters validates its argument, so any parsed int, including a negative one, is
     * stored as given.
     */
    public void setDebug(int debug) {
        this.debug = debug;
    }

    public int getSdk() {
        return sdk;
    }

    public void setSdk(int sdk) {
        this.sdk = sdk;
    }

    public int getSdkId() {
        return sdkId;
    }

    public void setSdkId(int sdkId) {
        this.sdkId = sdkId;
    }

    public int getShowSplash() {
        return showSplash;
    }

    public void setShowSplash(int showSplash) {
        this.showSplash = showSplash;
    }

    public int getShowExit() {
        return showExit;
    }

    public void setShowExit(int showExit) {
        this.showExit = showExit;
    }

    public int getPushDelay() {
        return pushDelay;
    }

    public void setPushDelay(int pushDelay) {
        this.pushDelay = pushDelay;
    }


    public String getmAppId() {
        return mAppId;
    }

    public void setmAppId(String mAppId) {
        this.mAppId = mAppId;
    }

    public String getmAppKey() {
        return mAppKey;
    }

    public void setmAppKey(String mAppKey) {
        this.mAppKey = mAppKey;
    }

    public String getmPayId() {
        return mPayId;
    }

    public void setmPayId(String mPayId) {
        this.mPayId = mPayId;
    }

    public String getmPayKey() {
        return mPayKey;
    }

    public void setmPayKey(String mPayKey) {
        this.mPayKey = mPayKey;
    }

    public String getmRefer() {
        return mRefer;
    }

    public void setmRefer(String mRefer) {
        this.mRefer = mRefer;
    }


    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public int getGameRate() {
        return gameRate;
    }

    public void setGameRate(int gameRate) {
        this.gameRate = gameRate;
    }

    public int getGameLand() {
        return gameLand;
    }

    public void setGameLand(int gameLand) {
        this.gameLand = gameLand;
    }

    public int getGameFinal() {
        return gameFinal;
    }

    public void setGameFinal(int gameFinal) {
        this.gameFinal = gameFinal;
    }

    public String getExtra1() {
        return extra1;
    }

    public void setExtra1(String extra1) {
        this.extra1 = extra1;
    }

    public String getExtra2() {
        return extra2;
    }

    public void setExtra2(String extra2) {
        this.extra2 = extra2;
    }

    public String getExtra3() {
        return extra3;
    }

    public void setExtra3(String extra3) {
        this.extra3 = extra3;
    }

    public String getExtra4() {
        return extra4;
    }

    public void setExtra4(String extra4) {
        this.extra4 = extra4;
    }

    public String getExtra5() {
        return extra5;
    }

    public void setExtra5(String extra5) {
        this.extra5 = extra5;
    }

    public String getExtra6() {
        return extra6;
    }

    public void setExtra6(String extra6) {
        this.extra6 = extra6;
    }

    public String getExtra7() {
        return extra7;
    }

    public void setExtra7(String extra7) {
        this.extra7 = extra7;
    }

    public String getExtra8() {
        return extra8;
    }

    public void setExtra8(String extra8) {
        this.extra8 = extra8;
    }

    public String getExtra9() {
        return extra9;
    }

    public void setExtra9(String extra9) {
        this.extra9 = extra9;
    }

    public String getExtra10() {
        return extra10;
    }

    public void setExtra10(String extra10) {
        this.extra10 = extra10;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order except debug, so two beans that differ only in
        // debug print the same.
        return "MacBean [sdk=" + sdk + ", sdkId=" + sdkId + ", showSplash=" + showSplash + ", showExit=" + showExit + ", pushDelay=" + pushDelay + ", mAppId=" + mAppId + ", mAppKey=" + mAppKey + ", mPayId=" + mPayId + ", mPayKey=" + mPayKey + ", mRefer=" + mRefer + ", gameId=" + gameId + ", gameName=" + gameName + ", gameRate=" + gameRate + ", gameLand=" + gameLand + ", gameFinal=" + gameFinal + ", extra1=" + extra1 + ", extra2=" + extra2 + ", extra3=" + extra3 + ", extra4=" + extra4 + ", extra5=" + extra5 + ", extra6=" + extra6 + ", extra7=" + extra7 + ", extra8=" + extra8 + ", extra9=" + extra9 + ", extra10=" + extra10 + "]";
    }

}
