/*
 * Routes the game's SDK calls down one of two paths, chosen on each call by isNewSdk, a flag read
 * from FlagConfigStore. The S path goes through the SJoySdkCore singleton, created lazily. The
 * other path goes to the PlatformCore given to setPlatform, plus HTTP requests through httpClient.
 * doInit must run before the other calls, since it sets the context, both HTTP helpers and the
 * wrapped callback that the helper callback classes report through. Role events save each role's
 * creation time under roleName+serverId, and when the caller lacks that time it comes from the
 * store or the server.
 */
package com.dalterio.msdk.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalterio.msdk.SJoyMsdkCallback;
import com.dalterio.msdk.http.ApiResponseHandler;
import com.dalterio.msdk.http.SdkHttpClient;
import com.dalterio.msdk.interfaces.LoginCallback;
import com.dalterio.msdk.interfaces.MResultCallback;
import com.dalterio.msdk.interfaces.MsdkCallback;
import com.dalterio.msdk.interfaces.MsdkInterface;
import com.dalterio.msdk.model.FlagConfigStore;
import com.dalterio.msdk.model.MacBean;
import com.dalterio.msdk.utils.Logger;
import com.dalterio.msdk.utils.MCommonUtil;
import com.dalterio.sdk.core.utils.PublicUtils;
import com.dalterio.msdk.utils.MViewUtil;
import com.dalterio.msdk.views.MoneySelectDialog;
import com.dalterio.msdk.model.constant.MsdkConstant;
import com.dalterio.sdk.app.SJoySdkCore;
import com.dalterio.sdk.core.model.bean.PayInfoBean;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * sdk平台控制
 */
public class SdkPlatformController implements MsdkInterface {
	/**
	 * Set by doInit; every FlagConfigStore call in this class passes it, so isNewSdk and the role
	 * methods depend on doInit having run.
	 */
	protected Context context;
	//mmsdk
	protected PlatformCore platform;
	//金额为0时是否弹出金额选择
	protected boolean moneySelectEnabled=true;
	//http
	private SdkHttpClient httpClient = null;
	//old mmsdk config
	protected MacBean config;

	/**
	 * Passed to httpClient.requestPay only on the pay path where neither isOldSdk nor isNewSdk
	 * holds.
	 */
	protected String payChannel;
	//mmsdk callback
	protected SJoyMsdkCallback callback;
	
	/**
	 * Created in doInit and used by queryAccount to resolve an activation code.
	 */
	ApiResponseHandler accountHttp =null;

	/**
	 * map转json
     */
    public static String mapToJson(HashMap<String, String> map) {
        // A null or empty map yields the empty string rather than a JSON object.
        String json="";
        if(map!=null&&!map.isEmpty()){
            JSONObject object;
            Iterator<String> iterator = map.keySet().iterator();
            object=new JSONObject();
            while(iterator.hasNext()){
                // A JSONException on one entry is printed and that entry is skipped, while the
                // remaining entries are still written.
                try {
                    String key = iterator.next();
                    String value=map.get(key);
                    object.put(key,value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            json=object.toString();
        }
        return json;
    }

	/**
	 * Must be set before any non-S call, since those paths dereference platform directly.
	 */
	public void setPlatform(PlatformCore platform) {
		this.platform = platform;
	}

	@Override
	public void onStart() {
		// Lifecycle events reach the platform only on the non-S path; on the S path they are
		// logged and go no further; the same rule holds for each lifecycle method below.
		sendLog("onStart()");
		if (!isNewSdk()) {
			platform.mOnStart();
		}
	}

	@Override
	public void onRestart() {
		sendLog("onRestart()");
		if (!isNewSdk()) {
			platform.mOnRestart();
		}
	}
	
	@Override
	public void onResume() {
		sendLog("onResume()");
		if (!isNewSdk()) {
			platform.mOnResume();
		}
	}
	
	@Override
	public void onPause() {
		sendLog("onPause()");
		if (!isNewSdk()) {
			platform.mOnPause();
		}
	}
	
	@Override
	public void onStop() {
		sendLog("onStop()");
		if (!isNewSdk()) {
			platform.mOnStop();
		}
	}

	@Override
	public void onDestroy() {
		sendLog("onDestroy()");
		if (!isNewSdk()) {
			platform.mOnDestroy();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		sendLog("onActivityResult()");
		if (!isNewSdk()) {
			platform.mOnActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onNewIntent(Intent data) {
		sendLog("onNewIntent()");
		if (!isNewSdk()) {
			platform.mOnNewIntent(data);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		sendLog("onConfigurationChanged()");
		if (!isNewSdk()) {
			platform.mOnConfigurationChanged(newConfig);
		}
	}

	@Override
	public void doInit(final Context cxt, String gameKey, final SJoyMsdkCallback callback) {
		sendLog("doInit");
		// Order matters: context, both HTTP helpers and the wrapped callback are set before either
		// init path starts, because InitResultCallback reports through controller.callback.
		context = cxt;
		// Clears the flag that turns userLogin into a user switch.
		loggedOut=false;
		httpClient = new SdkHttpClient(cxt);
		accountHttp = new ApiResponseHandler(context);
		//wrap callback
		wrapCallback(callback);
		if(isNewSdk()){
			sendLog("init s");
			doInitS(cxt);
		}else{
			sendLog("init m");
			platform.mInit(cxt);
		}
	}

	/**
	 * When true, userLogin calls userSwitch instead of logging in; doInit resets it to false.
	 */
	boolean loggedOut=false;
	@Override
	public void userLogin(final Context cxt) {
		sendLog("userLogin");
		if(!loggedOut) {
			// A null context is only logged; no callback fires, so the game gets no login result.
			if (cxt == null) {
				sendLog("login,context is null.");
			} else {
				if (isNewSdk()) {
					sendLog("login-s");
					userLoginS(cxt);
				} else {
					sendLog("login-m");
					platform.mUserLogin(cxt);
				}
			}
		}else{
			userSwitch(cxt);
		}
	}
	
	@Override
	public void userSwitch(Context cxt) {
		sendLog("userSwitch");
		if(isNewSdk()){
			userSwitchS(cxt);
		}else{
			platform.mUserSwitch(cxt);
		}
	}

	@Override
	public void doExitGame(final Context cxt) {
		if(isNewSdk()){
			// The S path shows the exit dialog with the wrapped callback directly, bypassing
			// ExitGameCallback and the platform.
			MViewUtil.showAndoridExit(cxt, new ExitResultForwarder(callback));
		}else {
			// A showExit of 1 exits at once, and this branch sends no exit callback to the game,
			// unlike the dialog branch, where ExitGameCallback reports success after the platform
			// exits.
			if(config != null && config.getShowExit() == 1){
				//（不显示退出框）直接退出
				platform.mExitGame(cxt);
			}else {
				//显示退出框
				MViewUtil.showAndoridExit(cxt, new ExitGameCallback(this, cxt));
			}
		}
	}

	@Override
	public void callExtendsAPI(Bundle bundle) {
		// bundle must be non-null because it is logged before forwarding, and it goes to the
		// platform on both paths.
		sendLog("do callExtendsAPI --> \n" + "bundle --> " + bundle.toString());
		platform.mCallExtendsAPI(bundle);
	}

	@Override
	public void userPay(final Context cxt, final HashMap<String, String> payInfos) {
		sendLog("userPay");
		if(payInfos != null){
			//金额是否弹出选择框
			if("0".equals(payInfos.get("money"))&&moneySelectEnabled) {
				MoneySelectDialog dialog = new MoneySelectDialog(cxt);
				dialog.setCallback(new MoneySelectCallback(this, payInfos, cxt));
				dialog.show();
			}else {
				// isOldSdk (config sdk code 100) sends payment through the S core even when the
				// new-login flag is off; otherwise the order goes out over HTTP with payChannel.
				if(isOldSdk()||isNewSdk()){
					sendLog("userPay-s");
					userPayS(cxt, payInfos);
				}else{
					sendLog("userPay-m");
					httpClient.requestPay(payInfos, payChannel, true, new PayRequestCallback(this, payInfos, cxt));
				}
			}
		}else{
			// A null map fails at once through the wrapped callback.
			callback.onPayFail("支付参数为空");
		}
	}

	@Override
	public void roleCreate(final HashMap<String, String> infos) {
		sendLog("do roleCreate --> \n" + "infos --> " + infos);
		// Role methods act only on the non-S path, and infos must be non-null since it is read
		// before any check.
		if(!isNewSdk()) {
			String timeCreate = infos.get("timeCreate");
			// A real creation time (not empty, not "-1") is saved under roleName+serverId, so
			// "Hero" and "12" give the key "Hero12", before the role is stored, reported and
			// passed to the platform.
			if(!TextUtils.isEmpty(timeCreate) && !"-1".equals(timeCreate)) {
				String roleName = infos.get("roleName");
				String serverId = infos.get("serverId");
				FlagConfigStore.setStringByKey(context, roleName+serverId, timeCreate);
				this.roleInfos = infos;
				updateRoleInfos(infos);
				uploadRoleEvent(MsdkConstant.SUBMIT_ACTION_CREATE, infos);
				platform.mRoleCreate(infos);
			}else {
				// Without a creation time, roleCreate starts a server-time request at attempt 1
				// rather than reading the saved value, and RoleCreateCallback takes over from
				// there.
				retryWithLimit(1, new RoleCreateCallback(this, infos));
			}
		}
	}

	@Override
	public void roleEnterGame(final HashMap<String, String> infos) {
		sendLog("do roleEnterGame --> \n" + "infos --> " + infos);
		if(!isNewSdk()) {
			String timeCreate = infos.get("timeCreate");
			// The test is the reverse of roleCreate's: the missing-time case comes first and
			// defers to fetchRoleCreateTime, whose result goes to RoleEnterCallback.
			if(TextUtils.isEmpty(timeCreate) || "-1".equals(timeCreate)) {
				fetchRoleCreateTime(infos, new RoleEnterCallback(this,infos));
			}else {
				String roleName = infos.get("roleName");
				String serverId = infos.get("serverId");
				FlagConfigStore.setStringByKey(context, roleName+serverId, timeCreate);
				this.roleInfos = infos;
				updateRoleInfos(infos);
				uploadRoleEvent(MsdkConstant.SUBMIT_ACTION_ENTER, infos);
				platform.mRoleEnterGame(infos);
			}
		}
	}

	@Override
	public void roleUpgrade(final HashMap<String, String> infos) {
		sendLog("do roleUpgrade --> \n" + "infos --> " + infos);
		if(!isNewSdk()) {
			String timeCreate = infos.get("timeCreate");
			if(TextUtils.isEmpty(timeCreate) || "-1".equals(timeCreate)) {
				// Same lookup as in roleEnterGame, with RoleUpgradeCallback receiving the time.
				fetchRoleCreateTime(infos, new RoleUpgradeCallback(this, infos));
			}else {
				String roleName = infos.get("roleName");
				String serverId = infos.get("serverId");
				FlagConfigStore.setStringByKey(context, roleName+serverId, timeCreate);
				this.roleInfos = infos;
				updateRoleInfos(infos);
				uploadRoleEvent(MsdkConstant.SUBMIT_ACTION_UPGRADE, infos);
				platform.mRoleUpgrade(infos);
			}
		}
	}

	@Override
	public void roleUpdate(final HashMap<String, String> infos) {
		sendLog("do roleUpdat --> \n" + "infos --> " + infos);
		if(!isNewSdk()) {
			// Updates need no creation time, so no lookup happens and no saved time is touched.
			this.roleInfos = infos;
			updateRoleInfos(infos);
			uploadRoleEvent(MsdkConstant.SUBMIT_ACTION_UPDATE, infos);
			platform.mRoleUpdate(infos);
		}
	}

	@Override
	public void submitExtendsInfo(String type, final HashMap<String, String> infos) {
		sendLog("do submitExtendsInfo --> type --> " + type + "infos --> " + infos);
		platform.mSubmitExtendsInfo(type, infos);
	}
	
	//添加计数逻辑，一次最多请求5次
	void retryWithLimit(int retryCount, MsdkCallback serverTimeCallback){
		// Callers start at 1, and any count above 5 (for example 6) fails the callback with a
		// give-up message without sending a request.
		if(retryCount>5){
			serverTimeCallback.onFail("尝试太多次数，放弃");
			return;
		}
		// The current count travels in RetryCallback together with the original callback.
		httpClient.requestServerTime(new RetryCallback(this,serverTimeCallback,retryCount));
	}

	//角色信息 记录
	protected HashMap<String, String> roleInfos;

	/**
	 * 读取角色创建时间，本地无记录时向服务器查询
	 */
	private void fetchRoleCreateTime(final HashMap<String, String> infos, MsdkCallback createTimeCallback) {
		String roleName = infos.get("roleName");
		String serverId = infos.get("serverId");
		String savedCreateTime = FlagConfigStore.getStringByKey(context, roleName+serverId);
		// A saved value is returned at once in a Bundle under "create_time"; only an empty or
		// missing one costs a server request.
		if(TextUtils.isEmpty(savedCreateTime)) {
			String sid = infos.get("serverId");
			String rname = infos.get("roleName");
			// TimeFetchCallback receives the outer callback plus the same server id and role name
			// used for the lookup.
			requestRoleCreateTime(sid, rname, new TimeFetchCallback(this, createTimeCallback, sid, rname));
		}else {
			Bundle bundle = new Bundle();
			bundle.putString("create_time", savedCreateTime);
			createTimeCallback.onSuccess(bundle);
		}
	}

	/**
	 * 获取角色的创建时间
	 */
	final void requestRoleCreateTime(String serverId, String roleName, MsdkCallback getRoleCreateTimeCallback) {
		// Wraps the caller's callback in RoleTimeFetchCallback around the HTTP request.
		httpClient.requestRoleCreateTime(serverId, roleName, new RoleTimeFetchCallback(this,getRoleCreateTimeCallback));
	}


	/**
	 * 上报角色信息
	 */
	void uploadRoleEvent(String type, final HashMap<String, String> infos) {
		// The map goes through mapToMapTrim, then mapToJson, and the JSON is submitted under the
		// given action type.
		MCommonUtil.mapToMapTrim(infos);
		String roleParams = mapToJson(infos);
		httpClient.submitRoleInfo(type, roleParams, false);
	}

	//刷新角色信息
    public void updateRoleInfos(HashMap<String, String> infos) {
        // A null map is ignored; each listed key is written even when absent, so a missing key
        // passes null to its setter.
        if(infos != null) {
            FlagConfigStore.setRoleId(context, infos.get("roleId"));
            FlagConfigStore.setRoleName(context, infos.get("roleName"));
            FlagConfigStore.setRoleLevel(context, infos.get("roleLevel"));
            FlagConfigStore.setRoleServerId(context, infos.get("serverId"));
            FlagConfigStore.setRoleServerName(context, infos.get("serverName"));
            FlagConfigStore.setRoleVip(context, infos.get("vip"));
            FlagConfigStore.setRolePartyName(context, infos.get("partyName"));
            FlagConfigStore.setRoleBalance(context, infos.get("balance"));
            FlagConfigStore.setRoleExtra(context, infos.get("extra"));
        }
    }
	
	/**
	 * 是否是S服
	 */
	public boolean isNewSdk() {
		// The flag is read twice per call, once for the log and once for the result, and since
		// every routing decision calls this, the path can change between calls if the stored flag
		// changes.
		sendLog("isNewSdk="+FlagConfigStore.isNewLogin(context));
		return FlagConfigStore.isNewLogin(context);
	}
	public boolean isOldSdk() {
		// A null config counts as not old.
		return this.config!=null&&this.config.getSdk()==100;
	}
	public void postEventPlatformLoginSuccess(){
		PublicUtils.httpPostSdkAction(context, "login_success");
	}
	/**
	 * cxt must be an Activity; any other Context fails the cast.
	 */
	public void runOnUiThread(final  Context cxt,Runnable runnable){
		((Activity)cxt).runOnUiThread(runnable);
	}

	/**
	 * login or switch
	 */
	public void handleLoginAndSwitchCallbackFail(boolean isSwitch, String msg) {
		// isSwitch picks the login or the switch channel of the wrapped callback, and the three
		// handle methods share this rule.
		if (!isSwitch) {
			callback.onLoginFail(msg);
		} else {
			callback.onUserSwitchFail(msg);
		}
	}

	/**
	 * 处理切换或者登录取消的回调
	 */
	public void handleLoginAndSwitchCallbackCancel(boolean isSwitch) {
		if (!isSwitch) {
			// A cancel is reported as a failure carrying a fixed cancel constant, not as a
			// separate event.
			callback.onLoginFail(MsdkConstant.CALLBACK_LOGIN_CANCEL);
		} else {
			callback.onUserSwitchFail(MsdkConstant.CALLBACK_SWITCH_CANCEL);
		}
	}

	/**
	 * 处理切换或者登录成功的回调
	 */
	public void handleLoginAndSwitchCallbackBundle(boolean isSwitch, Bundle bundle) {
		if (!isSwitch) {
			callback.onLoginSuccess(bundle);
		} else {
			callback.onUserSwitchSuccess(bundle);
		}
	}

	protected SJoySdkCore sdkCore;

	/**
	 * synchronized so that doInit and the lazy init in the S methods do not run it at once on one
	 * instance; the game key comes from FlagConfigStore, and the logout and switch listeners are
	 * registered right after init is requested.
	 */
	public synchronized void doInitS(Context context) {
		sdkCore = SJoySdkCore.getInstance();
		String gameKey = FlagConfigStore.getGameKey(context);
		sdkCore.init(context, gameKey, new InitResultCallback(this));
		sdkCore.setUserLogoutCallback(new LogoutCallbackAdapter(this));
		sdkCore.setUserSwitchCallback(new UserSwitchCallbackAdapter(this));
	}

	public void userLoginS(final Context cxt) {
		// Lazy init covers S calls made before doInit took the S path, and it uses the given
		// context for init.
		if (sdkCore == null) {
			doInitS(cxt);
		}
		sdkCore.userLogin(cxt, new LoginCallbackAdapter(this));
	}

	public void userSwitchS(final Context cxt) {
		if (sdkCore == null) {
			doInitS(cxt);
		}
		sdkCore.userSwitch(cxt, new SwitchLoginCallbackAdapter(this));
	}

	public void userPayS(final Context cxt, final HashMap<String, String> payInfos) {
		if (sdkCore == null) {
			doInitS(cxt);
		}
		// The order number is kept apart as cpOrderNo and handed to PayResultForwarder along with
		// the result.
		String cpOrderNo = payInfos.get("order_no");
		PayInfoBean info = new PayInfoBean();
		// Keys match the bean fields in snake case except h5Rand and h5AccessToken; absent keys
		// pass null.
		info.setMoney(payInfos.get("money"));
		info.setOrder_no(payInfos.get("order_no"));
		info.setOrder_name(payInfos.get("order_name"));
		info.setOrder_ext(payInfos.get("order_ext"));
		info.setRole_id(payInfos.get("role_id"));
		info.setRole_name(payInfos.get("role_name"));
		info.setRole_level(payInfos.get("role_level"));
		info.setServer_id(payInfos.get("server_id"));
		info.setServer_name(payInfos.get("server_name"));
		info.setH5_rand(payInfos.get("h5Rand"));
		info.setH5_access_token(payInfos.get("h5AccessToken"));
		sdkCore.userPay(cxt, info, new PayResultForwarder(this,cpOrderNo));
	}

	public void exitGameS(final Context cxt) {
		if (sdkCore == null) {
			doInitS(cxt);
		}
		// Exit results come back through ExitGameResultForwarder, which holds this controller.
		sdkCore.userExit(cxt, new ExitGameResultForwarder(this));
	}

	public void mLoginSuccess(String token, LoginCallback callback) {
		// Exchanges the platform token over HTTP, with LoginTokenCallback carrying the caller's
		// LoginCallback.
		httpClient.requestLogin(token, new LoginTokenCallback(this, callback), true);
	}

	void handleLoginResult(Bundle data, MsdkCallback callback) {
		// The login_success action is posted before the game hears the result, and only the token
		// is copied into the bundle passed on.
		postEventPlatformLoginSuccess();
		Bundle bundle = new Bundle();
		bundle.putString("token", data.getString("token"));
		String appActive = data.getString("app_active");
		// An empty app_active finishes at once; otherwise the activation code is resolved first,
		// and ResultForwarder gets the callback and the token bundle.
		if (TextUtils.isEmpty(appActive)) {
			callback.onSuccess(bundle);
		} else {
            queryAccount(appActive, new ResultForwarder(this, callback,bundle));
		}
	}

	void queryAccount(String gameActive, MResultCallback resultCallback) {
		// QqGroupCallback wraps the result callback around accountHttp's activation-code call.
		accountHttp.handleActivationCode(gameActive, new QqGroupCallback(this,resultCallback));
	}
	
	final void queryOrderStatus(String orderNo, final String productId, final String forWho, MResultCallback callback) {
		// The order number is sent as a code check with flag false, and AgreementCheckCallback
		// carries the order number, productId, forWho and the callback.
		httpClient.requestCodeCheck(orderNo,false, new AgreementCheckCallback(this,orderNo,productId,forWho,callback));
	}
	
	private void wrapCallback(final SJoyMsdkCallback call) {
		callback = new SJoyCallbackWrapper(this, call);
	}
	public void sendLog(String content) {
		// Every log line in this class goes out under the tag "Platform".
		Logger.d("Platform", content);
	}
}
