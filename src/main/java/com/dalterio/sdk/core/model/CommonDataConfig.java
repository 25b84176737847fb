/*
 * Maps each SDK setting and the current user's and role's data onto a fixed key in the shared
 * preferences file handled by SharedPrefsHelper, with one static setter and getter per key.
 * Setters commit at once through the parent's helpers, so a getter called afterwards in the same
 * process sees the new value. Each getter supplies its own default for a key never written: "" for
 * app, channel and user fields, "0" for debug, sdk id, float switch, special status and most role
 * fields, and "3.0.0" for the SDK version.
 */
package com.dalterio.sdk.core.model;

import android.content.Context;

public class CommonDataConfig extends SharedPrefsHelper {

    /**
     * Each key is used with one value type only: SDK_FIRST_RUN, CFG_SDK_SELF_LOGIN and
     * USER_ISVISITOR hold booleans and the rest hold strings. SharedPreferences throws
     * ClassCastException when a key is read as another type. Renaming a key leaves values saved
     * under the old name unread, so the getter returns its default.
     */
    private static final String INIT_DATA = "data_init";
    private static final String APP_ID_KEY = "app_id";
    private static final String APP_KEY_KEY = "app_key";
    private static final String CCH_ID_KEY = "cch_id";
    private static final String MD_ID_KEY = "md_id";
    private static final String CFG_MOBILE_DEV = "dev";
    private static final String CFG_MOBILE_MAC = "device_mac";
    private static final String CFG_MOBILE_IMEI = "device_imei";
    private static final String SDK_DEBUG_S = "debug";
    private static final String SDK_FIRST_RUN = "sdk_init_firsttime";
    private static final String CFG_SDK_SELF_LOGIN = "sdk_self_login";
    private static final String SDK_VERSION_KEY = "sdkversion";
    private static final String SDK_FLOAT_SWITCH = "sdk_float_switch";
    private static final String SDK_SPECIAL_STATUS = "sdk_special";
    private static final String USER_ID_KEY = "userid";
    private static final String USER_NAME_KEY = "username";
    private static final String USER_VNAME_KEY = "uservname";
    private static final String USER_PWD_KEY = "pwd";
    private static final String USER_TOKEN_KEY = "token";
    private static final String USER_ROLE_ID_KEY = "roleId";
    private static final String CFG_SDK_ID = "sdk_id";
    private static final String APP_RUN_ID = "sdk_run_id";
    private static final String USER_ISVISITOR = "sdk_boolean_visitor";
    private static final String USER_ROLE_NAME_KEY = "roleName";
    private static final String USER_ROLE_LEVEL_KEY = "roleLevel";
    private static final String USER_ROLE_SERVERID_KEY = "serverId";
    private static final String USER_ROLE_SERVERNAME_KEY = "serverName";
    private static final String USER_ROLE_BALANCE_KEY = "balance";
    private static final String USER_ROLE_VIP_KEY = "vip";
    private static final String USER_ROLE_PARTY_NAME_KEY = "partyName";
    private static final String USER_ROLE_EXTRA_KEY = "extra";
    private static final String USER_ROLE_CREATE_TIME_KEY = "createtime";
    private static final String CFG_OTHER_SDK_REYUN_APPKEY = "reyun_appkey";




    /**
     * Returns the raw string stored by setInitGameData, or "" if none was saved.
     */
    public static String getInitGameData(Context ctx) {
        return getStringData(ctx, INIT_DATA, "");
    }

    public static void setInitGameData(Context ctx, String initData) {
        setStringData(ctx, INIT_DATA, initData);
    }


    /**
     * 通过初始化sdk 初始化App-ID
     *
     * @param ctx
     * @param appId
     */
    public static void setGameId(Context ctx, String appId) {
        // AppIniLoader passes null here when app_id is absent from the ini file. Editor.putString
        // with null removes the key, so getGameId then returns "".
        setStringData(ctx, APP_ID_KEY, appId);
    }

    /**
     * 读取游戏app-id
     *
     * @param ctx
     * @return
     */
    public static String getGameId(Context ctx) {
        return getStringData(ctx, APP_ID_KEY, "");
    }

    /**
     * 通过初始化sdk 初始化App-Key
     *
     * @param ctx
     * @param appKey
     */
    public static void setGameKey(Context ctx, String appKey) {
        // AppIniLoader does not write this key, so getGameKey returns "" until setGameKey is
        // called.
        setStringData(ctx, APP_KEY_KEY, appKey);

    }

    /**
     * 读取游戏app-key
     *
     * @param ctx
     * @return
     */

    public static String getGameKey(Context ctx) {
        return getStringData(ctx, APP_KEY_KEY, "");
    }

    /**
     * 初始化渠道id的参数值
     *
     * @param ctx
     * @param cchId
     */
    public static void setGameCchId(Context ctx, String cchId) {
        setStringData(ctx, CCH_ID_KEY, cchId);
    }


    public static String getGameCchId(Context ctx) {
        // UserInfoStore also reads this value to name the account file. For example, cch_id "7"
        // selects sys.config.7, so changing it switches which saved account list is read.
        return getStringData(ctx, CCH_ID_KEY, "");
    }

    /**
     * 初始化md_id参数
     *
     * @param ctx
     * @param mdId
     */
    public static void setGameMdId(Context ctx, String mdId) {
        // Like the other ini-fed setters, a null value clears the key instead of storing text.
        setStringData(ctx, MD_ID_KEY, mdId);
    }


    public static String getGameMdId(Context ctx) {
        return getStringData(ctx, MD_ID_KEY, "");
    }


    /**
     * Device identifiers are stored exactly as given; no formatting or validation happens here.
     */
    public static void setMobileDevid(Context ctx, String devId) {
        setStringData(ctx, CFG_MOBILE_DEV, devId);
    }

    public static String getMobileDevid(Context ctx) {
        return getStringData(ctx, CFG_MOBILE_DEV, "");
    }


    public static void setMobileMac(Context ctx, String devMac) {
        setStringData(ctx, CFG_MOBILE_MAC, devMac);
    }

    public static String getMobileMac(Context ctx) {
        return getStringData(ctx, CFG_MOBILE_MAC, "");
    }

    public static void setMobileIMEI(Context ctx, String imei) {
        setStringData(ctx, CFG_MOBILE_IMEI, imei);
    }

    public static String getMobileIMEI(Context ctx) {
        return getStringData(ctx, CFG_MOBILE_IMEI, "");
    }


    /**
     * Pair with getSdkInitFirstTime; storing false is the only way to make that getter stop
     * reporting a first run.
     */
    public static void setSdkInitFirstTime(Context ctx, boolean boo) {
        setBooleanData(ctx, SDK_FIRST_RUN, boo);
    }

    public static boolean getSdkInitFirstTime(Context ctx) {
        // Defaults to true, so a fresh install reads as a first run until false is stored.
        return getBooleanData(ctx, SDK_FIRST_RUN, true);
    }

    public static void setSdkSelfLogin(Context ctx, boolean b) {
        setBooleanData(ctx, CFG_SDK_SELF_LOGIN, b);
    }

    public static boolean getSdkSelfLogin(Context ctx) {
        // Defaults to false. When true, UserInfoStore reads sys.config.100 and also merges
        // sys.config.185 into the account list.
        return getBooleanData(ctx, CFG_SDK_SELF_LOGIN, false);
    }

    /**
     * 调试模式是否启用
     *
     * @param ctx
     * @param debug
     */
    public static void setSdkDebugS(Context ctx, String debug) {
        setStringData(ctx, SDK_DEBUG_S, debug);
    }

    public static String getSdkDebugS(Context ctx) {
        // Falls back to "0", the same value AppIniLoader writes when debug is missing, so both
        // paths give the same result.
        return getStringData(ctx, SDK_DEBUG_S, "0");
    }

    /**
     * 通过初始化引导初始化sdkid
     *
     * @param ctx
     * @param id
     */
    public static void setSdkId(Context ctx, String id) {
        setStringData(ctx, CFG_SDK_ID, id);
    }

    public static String getSdkId(Context ctx) {
        // The default "0" matches the value AppIniLoader substitutes for a missing sdk_id.
        return getStringData(ctx, CFG_SDK_ID, "0");
    }

    /**
     * 通过初始化接口 初始化sdk 版本号
     *
     * @param ctx
     * @param version
     */

    public static void setSdkVersion(Context ctx, String version) {
        setStringData(ctx, SDK_VERSION_KEY, version);
    }


    public static String getSdkVersion(Context ctx) {
        // Returns "3.0.0" only when the key is absent, including after setSdkVersion(ctx, null)
        // removed it. An empty string that was stored comes back as "".
        return getStringData(ctx, SDK_VERSION_KEY, "3.0.0");
    }

    /**
     * 通过初始引导化接口 初始化浮动球的开关
     *
     * @param ctx
     * @param floatSwitch
     */
    public static void setSdkFloatSwitch(Context ctx, String floatSwitch) {
        setStringData(ctx, SDK_FLOAT_SWITCH, floatSwitch);
    }

    public static String getSdkFloatSwitch(Context ctx) {
        // The default "0" applies only if setSdkFloatSwitch never ran; after AppIniLoader runs
        // with no sdk_float_switch in the file, "1" is stored instead.
        return getStringData(ctx, SDK_FLOAT_SWITCH, "0");
    }


    // 无论传入什么值都保存 "1"
    public static void setSdkSpecial(Context ctx, String boo) {
        setStringData(ctx, SDK_SPECIAL_STATUS,"1");
    }

    public static String getSdkSpecial(Context ctx) {
        // Reads "0" until setSdkSpecial has been called once, then "1" from then on.
        return getStringData(ctx, SDK_SPECIAL_STATUS, "0");
    }

    /**
     * 保存用户ID
     *
     * @param ctx
     * @param userId
     */

    public static void setUserId(Context ctx, String userId) {
        // Holds a single current user id; a new call overwrites the previous value.
        setStringData(ctx, USER_ID_KEY, userId);
    }


    public static String getUserId(Context ctx) {
        return getStringData(ctx, USER_ID_KEY, "");
    }

    public static void setUserName(Context ctx, String uName) {
        setStringData(ctx, USER_NAME_KEY, uName);
    }

    public static String getUserName(Context ctx) {
        return getStringData(ctx, USER_NAME_KEY, "");
    }

    public static void setUserVname(Context ctx, String vName) {
        setStringData(ctx, USER_VNAME_KEY, vName);
    }

    public static String getUserVname(Context ctx) {
        return getStringData(ctx, USER_VNAME_KEY, "");
    }

    public static void setUserPassword(Context ctx, String pwd) {
        // The password is stored as the plain string given; this class applies no transform to it.
        setStringData(ctx, USER_PWD_KEY, pwd);
    }

    public static String getUserPassword(Context ctx) {
        return getStringData(ctx, USER_PWD_KEY, "");
    }

    public static void setUserToken(Context ctx, String token) {
        // Overwrites any earlier token; getUserToken returns "" until one is set.
        setStringData(ctx, USER_TOKEN_KEY, token);
    }

    public static String getUserToken(Context ctx) {
        return getStringData(ctx, USER_TOKEN_KEY, "");
    }

    /**
     * 保存游戏app 的启动id
     *
     * @param ctx
     * @param runid
     */
    public static void setSdkRunID(Context ctx, String runid) {
        setStringData(ctx, APP_RUN_ID, runid);
    }

    public static String getSdkRunID(Context ctx) {
        // Returns "" until setSdkRunID stores a value.
        return getStringData(ctx, APP_RUN_ID, "");
    }

    /**
     * 登录的用户是否为游客
     *
     * @param ctx
     * @param isvist
     */
    public static void setUserIsVisitor(Context ctx, boolean isvist) {
        setBooleanData(ctx, USER_ISVISITOR, isvist);
    }

    public static boolean getUserIsVisitor(Context ctx) {
        // Defaults to false until setUserIsVisitor stores a value.
        return getBooleanData(ctx, USER_ISVISITOR, false);
    }


    public static void setRoleId(Context ctx, String roleId) {

        setStringData(ctx, USER_ROLE_ID_KEY, roleId);

    }

    /**
     * 获取角色的id
     *
     * @param ctx
     * @return
     */
    public static String getRoleId(Context ctx) {
        // Most role getters return "0" when unset, but getRoleCreateTime returns "", so callers
        // checking for an empty role value must handle both forms.
        return getStringData(ctx, USER_ROLE_ID_KEY, "0");

    }

    public static void setRoleName(Context ctx, String roleName) {

        setStringData(ctx, USER_ROLE_NAME_KEY, roleName);

    }

    public static String getRoleName(Context ctx) {

        return getStringData(ctx, USER_ROLE_NAME_KEY, "0");


    }

    public static void setRoleLevel(Context ctx, String roleLevel) {

        setStringData(ctx, USER_ROLE_LEVEL_KEY, roleLevel);

    }

    public static String getRoleLevel(Context ctx) {

        return getStringData(ctx, USER_ROLE_LEVEL_KEY, "0");

    }

    public static void setRoleServerId(Context ctx, String serverid) {

        setStringData(ctx, USER_ROLE_SERVERID_KEY, serverid);

    }

    public static String getRoleServerId(Context ctx) {

        return getStringData(ctx, USER_ROLE_SERVERID_KEY, "0");

    }

    public static void setRoleServerName(Context ctx, String serverName) {

        setStringData(ctx, USER_ROLE_SERVERNAME_KEY, serverName);

    }

    public static String getRoleServerName(Context ctx) {

        // Returns "0" when no server name was stored, which a caller cannot tell apart from a
        // stored "0".
        return getStringData(ctx, USER_ROLE_SERVERNAME_KEY, "0");

    }

    public static void setRoleBalance(Context ctx, String balance) {

        setStringData(ctx, USER_ROLE_BALANCE_KEY, balance);

    }

    public static String getRoleBalance(Context ctx) {

        return getStringData(ctx, USER_ROLE_BALANCE_KEY, "0");

    }

    public static void setRoleVip(Context ctx, String vip) {

        setStringData(ctx, USER_ROLE_VIP_KEY, vip);

    }

    public static String getRoleVip(Context ctx) {

        return getStringData(ctx, USER_ROLE_VIP_KEY, "0");

    }

    public static void setRolePartyName(Context ctx, String partyName) {

        setStringData(ctx, USER_ROLE_PARTY_NAME_KEY, partyName);

    }

    public static String getRolePartyName(Context ctx) {

        return getStringData(ctx, USER_ROLE_PARTY_NAME_KEY, "0");

    }


    public static void setRoleExtra(Context ctx, String extra) {

        setStringData(ctx, USER_ROLE_EXTRA_KEY, extra);

    }

    public static String getRoleExtra(Context ctx) {

        return getStringData(ctx, USER_ROLE_EXTRA_KEY, "0");
    }


    public static void setRoleCreateTime(Context ctx, String createTime) {

        setStringData(ctx, USER_ROLE_CREATE_TIME_KEY, createTime);

    }

    public static String getRoleCreateTime(Context ctx) {

        // Unlike the other role fields, the default here is the empty string.
        return getStringData(ctx, USER_ROLE_CREATE_TIME_KEY, "");
    }





    public static void setOtherSdkReyunAppkey(Context ctx,String reyunAppkey){
        setStringData(ctx,CFG_OTHER_SDK_REYUN_APPKEY,reyunAppkey);
    }
    public static String getOtherSdkReyunAppkey(Context ctx){
        // Returns "" when AppIniLoader found no reyun_appkey and nothing else set it.
        return getStringData(ctx,CFG_OTHER_SDK_REYUN_APPKEY,"");
    }



}
