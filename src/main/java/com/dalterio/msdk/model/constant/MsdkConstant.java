/*
 * Shared constants for the SDK: error action names sent with error reports, callback result names,
 * key names for login, payment and role-data payloads, and a few fixed values. Of these, the push
 * classes below use only ERROR_ACTION_PUSH. Every member except the int Platform_Default is a
 * String. Keys are matched by their string values, so a constant can be renamed freely, but
 * changing a value changes the key that every reader and writer of it sees.
 */
package com.dalterio.msdk.model.constant;

public class MsdkConstant {
	public static final int Platform_Default = 100;
	public static final String SDK_HOST = "www.game-sdk.example";
	public static final String OPEN_YSDK_BBS = "open_ysdk_bbs";
	public static final String OPEN_YSDK_QQ_VIP = "open_ysdk_qq_vip";

	public static final String EXTEND_API_TYPE	= "extend_api_type";
	/**初始化错误**/
	public static final String ERROR_ACTION_INIT = "error_init";
	/**登录错误：登录失败**/
	public static final String ERROR_ACTION_LOGIN = "error_login";
	/**充值错误**/
	public static final String ERROR_ACTION_PAY = "error_pay";
	/**注销登录错误**/
	public static final String ERROR_ACTION_SWITCH = "error_switch";
	/**推送错误**/
	public static final String ERROR_ACTION_PUSH = "error_push";


	/**登录成功**/
	public static final String CALLBACK_LOGIN_SUCCESS = "login_success";
	/**登录失败**/
	public static final String CALLBACK_LOGIN_FAIL = "login_fail";
	/**取消登录**/
	public static final String CALLBACK_LOGIN_CANCEL = "login_cancel";
	/**充值成功**/
	public static final String CALLBACK_PAY_SUCCESS = "pay_success";
	/**充值失败**/
	public static final String CALLBACK_PAY_FAIL = "pay_fail";
	/**取消充值**/
	public static final String CALLBACK_PAY_CANCEL = "pay_cancel";
	/**注销登录成功**/
	public static final String CALLBACK_SWITCH_SUCCESS = "switch_success";
	/**注销登录失败**/
	public static final String CALLBACK_SWITCH_FAIL = "switch_fail";
	/**注销登录取消**/
	public static final String CALLBACK_SWITCH_CANCEL = "switch_cancel";


	/****登录的参数***/
	public static final String LOGIN_USER_ID = "userId";
	/**
	 * Login keys are camelCase, unlike the snake_case payment keys below, so the same idea can use
	 * different keys in different groups.
	 */
	public static final String LOGIN_USER_NAME = "userName";
	public static final String LOGIN_TOKEN = "accessToken";
	/**渠道id**/
	public static final String LOGIN_CCH_ID = "cchId";
	/**媒体id**/
	public static final String LOGIN_MD_ID = "mdId";
	public static final String LOGIN_NOTICE_URL = "nUrl";

	/*** 支付接口**/
	public static final String PAY_ORDER_ID = "order_id";
	/**
	 * Payment keys are snake_case: PAY_SERVER_ID is "server_id" while SUBMIT_SERVER_ID is
	 * "serverId", so a value copied from a role submission into a payment must be re-keyed.
	 */
	public static final String PAY_ORDER_NO = "order_no";
	/**
	 * The _m keys are distinct from order_no and order_ext, so both forms can sit in one payload
	 * without overwriting each other.
	 */
	public static final String PAY_ORDER_NO_M="order_no_m";
	public static final String PAY_ORDER_CCH_DATA="order_cch_data";
	public static final String PAY_ORDER_EXTRA = "order_ext";
	public static final String PAY_ORDER_EXTRA_M="order_ext_m";
	public static final String PAY_ORDER_NAME = "order_name";
	public static final String PAY_MONEY = "money";
	public static final String PAY_SERVER_ID = "server_id";
	public static final String PAY_SERVER_NAME = "server_name";
	public static final String PAY_ROLE_ID = "role_id";
	public static final String PAY_ROLE_NAME = "role_name";
	public static final String PAY_ROLE_LEVEL = "role_level";
	/**
	 * These two keys are camelCase even though they sit among the snake_case payment keys.
	 */
	public static final String PAY_H5_RAND = "h5Rand";
	public static final String PAY_H5_ACCESS_TOKEN = "h5AccessToken";
	/**
	 * SDK_OS holds a value to send, not a key name, unlike SDKTYPE and TOKEN that follow it.
	 */
	public static final String SDK_OS = "android";
	public static final String SDKTYPE = "sdktype";
	public static final String TOKEN = "token";
    /**
     * A static final String is a compile-time constant, so other classes compile its value into
     * themselves and must be rebuilt to see a change.
     */
    public static final String SDK_VERSION_NAME = "3.0.5";



	/*** 用户数据提交接口 **/
	public static final String SUBMIT_ACTION_CREATE = "create";
	/**
	 * The value of SUBMIT_ACTION_UPGRADE is "up_level", not its constant name, so search by value
	 * when tracing it through payloads.
	 */
	public static final String SUBMIT_ACTION_ENTER = "enter";
	public static final String SUBMIT_ACTION_UPGRADE = "up_level";
	public static final String SUBMIT_ACTION_UPDATE = "update";

	/**
	 * Role-data submission keys, all camelCase, parallel to but not interchangeable with the
	 * payment keys above.
	 */
	public static final String SUBMIT_SERVER_ID = "serverId";
	public static final String SUBMIT_SERVER_NAME = "serverName";
	public static final String SUBMIT_ROLE_ID = "roleId";
	public static final String SUBMIT_ROLE_NAME = "roleName";
	public static final String SUBMIT_ROLE_PROFESSION = "roleProfession";
	public static final String SUBMIT_ROLE_LEVEL = "roleLevel";
	public static final String SUBMIT_VIP = "vip";
	public static final String SUBMIT_BALANCE = "balance";
	public static final String SUBMIT_PARTYNAME = "partyName";
	public static final String SUBMIT_ROLE_FIGHT_VALUE = "fightValue";
	public static final String SUBMIT_ROLE_COIN_1 = "roleCoin1";
	public static final String SUBMIT_ROLE_COIN_2 = "roleCoin2";
	public static final String SUBMIT_TIME_CREATE = "timeCreate";
	public static final String SUBMIT_TIME_LEVELUP = "timeLevelUp";
	public static final String SUBMIT_EXTRA = "extra";//额外参数

	/**(选填)角色最后一次的名字,请传本次提交数据所对应的用户的上一次名字**/
	public static final String SUBMIT_LAST_ROLE_NAME = "lastRoleName";
    /*(选填)角色累计充值金额*/
    public static final String SUBMIT_ROLE_PAY_TOTAL = "rolePayTotal";
    /*(选填)角色通用荣誉*/
    public static final String SUBMIT_GENERAL_TYPE = "generalType";
    /*(选填)角色专项荣誉*/
    public static final String SUBMIT_HONOR_TYPE = "honorType";

	/**(选填)游戏中荣誉名称**/
	public static final String SUBMIT_GAME_HONOR_NAME = "gameHonorName";
	/**(选填)游戏中荣誉详情**/
	public static final String SUBMIT_GAME_HONOR_DETAIL = "gameHonorDetail";
	/**(选填)游戏中荣誉ID**/
	public static final String SUBMIT_GAME_HONOR_ID = "gameHonorId";

    /**（选填）游戏中任务名称**/
    public static final String SUBMIT_GAME_TASK_NAME = "gameTaskName";
    /**（选填）游戏中任务详情**/
    public static final String SUBMIT_GAME_TASK_DETAIL = "gameTaskDetail";
    /**（选填）游戏中任务ID**/
    public static final String SUBMIT_GAME_TASK_ID = "gameTaskId";
    /**（选填）游戏中任务状态**/
    public static final String SUBMIT_GAME_TASK_STATUS = "gameTaskStatus";
    /**（选填）游戏中任务类型**/
    public static final String SUBMIT_TASK_TYPE = "taskType";
}
