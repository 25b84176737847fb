/*
 * Turns raw JSON bodies from the SDK's HTTP calls into callback results and saved settings.
 * handleResponse is the generic check: it passes bodies whose code is 200 to onSuccess and all
 * others to onFail. The other public methods each parse one payload (login, user name, payment
 * link, float-window prompts, platform init, exit-game list) and report through a ResultCallback
 * or HttpCallBack, or return a list. Login and init also write shared state: CommonDataConfig and
 * UiConfigStore entries keyed by the held Context, and static fields on FloatWindowConfig and
 * ReqUrls that other code reads later.
 */
package com.dalterio.sdk.core.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalterio.open.main.OpenImageUtils;
import com.dalterio.sdk.app.floatwindow.FloatWindowConfig;
import com.dalterio.sdk.app.login.AccountDialog;
import com.dalterio.sdk.core.interfaces.HttpCallBack;
import com.dalterio.sdk.core.interfaces.ResultCallback;
import com.dalterio.sdk.core.model.CommonDataConfig;
import com.dalterio.sdk.core.model.UiConfigStore;
import com.dalterio.sdk.core.model.UserInfoStore;
import com.dalterio.sdk.core.model.bean.ExitGameBean;
import com.dalterio.sdk.core.model.bean.UserInfoBean;
import com.dalterio.sdk.core.utils.DebugLog;
import com.dalterio.sdk.core.utils.PublicUtils;
import com.dalterio.sdk.core.utils.WebHelper;
import com.dalterio.sdk.gdt.GDTTrackingImpl;
import com.dalterio.sdkbase.utils.JsonObjUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据处理类
 */
public class ResponseParser {

	/**
	 * Every store read and write, the decryption helper, the dialogs and the image preloading go
	 * through this Context, so persisted values are scoped by it.
	 */
	private Context context;

	public ResponseParser(Context sContext) {
		this.context = sContext;
	}

	/**
	 * Reported by handleResponse in place of a server code whenever the body cannot be read;
	 * handleInit uses 100101 the same way.
	 */
	private final int dataParseErrorCode = 100100;
	private final int platformInitErrorCode = 100101;
	private final int skinErrorCode = 100102;
	private final String dataParseErrorMsg = "数据解析错误";
	private final String platformInitErrorMsg = "平台初始化数据解析失败";
	private final String skinUpdateErrorMsg = "更新换肤资源数据解析失败";
	/**
	 * Sent only from handleLogin's JSONException path; the other parse methods pass their own
	 * inline messages.
	 */
	private final String loginErrorMsg = "登录时数据解析失败";

	/**
	 * 接口返回数据处理
	 */
	public void handleResponse(String data, HttpCallBack callBack) {
		// Any exception ends in onFail(100100): invalid JSON, a missing or non-integer "code", or
		// a non-200 body with no "msg", which makes getString throw and hides the server's own
		// code. An exception thrown from inside callBack.onSuccess is caught here too, so such a
		// callback then also receives onFail.
		try {
			JSONObject json = new JSONObject(data);
			int code = json.getInt("code");
			if (code == 200) {
				// The whole original body is passed on, not just its data part, so the caller has
				// to parse it again.
				callBack.onSuccess(data);
			} else {
				callBack.onFail(code, json.getString("msg"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			callBack.onFail(dataParseErrorCode, dataParseErrorMsg);
		}
	}

	/**
	 * 处理登录成功数据
	 */
	public void handleLogin(String data, String pwd, Boolean isTourist, final ResultCallback callback) {
		// Only JSONException is turned into onFail; any other exception thrown in this method
		// reaches the caller. isTourist is a Boolean that is unboxed at the if tests, so a null
		// value throws NullPointerException and is not caught.
		try {
			JSONObject json = new JSONObject(data);
			JSONObject dataObj = JsonObjUtils.getJsonObj(json, "data");
			String uinfoData = JsonObjUtils.getJsonStr(dataObj, "uinfo");

			//解密
			WebHelper helper = new WebHelper(context);
			// The uinfo field arrives encrypted and is decrypted with the game key; if the result
			// is not JSON text, the next line throws and the callback gets the login error.
			String infoText = helper.decryptWithGameKey(uinfoData);
			DebugLog.logWarn("[uinfo] decrypted");
			JSONObject uInfoJson = new JSONObject(infoText);
			// When mpwd is present the account is stored as a visitor whatever isTourist says:
			// both the user name and the display name come from vname, and the password comes from
			// mpwd.
			if (uInfoJson.has("mpwd")) { //一定是游客
				CommonDataConfig.setUserId(context, JsonObjUtils.getJsonStr(uInfoJson, "uid"));
				CommonDataConfig.setUserName(context, JsonObjUtils.getJsonStr(uInfoJson, "vname"));
				CommonDataConfig.setUserVname(context, JsonObjUtils.getJsonStr(uInfoJson, "vname"));
				CommonDataConfig.setUserPassword(context, JsonObjUtils.getJsonStr(uInfoJson, "mpwd"));
				CommonDataConfig.setUserIsVisitor(context, true);
			} else {
				CommonDataConfig.setUserId(context, JsonObjUtils.getJsonStr(uInfoJson, "uid"));
				CommonDataConfig.setUserName(context, JsonObjUtils.getJsonStr(uInfoJson, "uname"));
				CommonDataConfig.setUserVname(context, JsonObjUtils.getJsonStr(uInfoJson, "vname"));
				//传入了密码时优先使用传入的密码
				if (!TextUtils.isEmpty(pwd)) {
					CommonDataConfig.setUserPassword(context, pwd);
				} else {
					CommonDataConfig.setUserPassword(context, JsonObjUtils.getJsonStr(uInfoJson, "pwd"));
				}
				if (isTourist) {
					CommonDataConfig.setUserIsVisitor(context, true);
				} else {
					CommonDataConfig.setUserIsVisitor(context, false);
				}
			}

			//存储Token数据
			String token = JsonObjUtils.getJsonStr(dataObj, "access_token");
			// The token is written before the result bundle is built, because the bundle reads it
			// back from CommonDataConfig rather than from this local.
			CommonDataConfig.setUserToken(context, token);
			//如果有配置
			if (dataObj.has("float_icon")) {
				JSONObject floatJson = JsonObjUtils.getJsonObj(dataObj, "float_icon");
				JSONObject ext1Json = JsonObjUtils.getJsonObj(floatJson, "ext1");
				JSONObject ext2Json = JsonObjUtils.getJsonObj(floatJson, "ext2");
				// Only uc_display gets a default: when it is absent, 1 is used. The other display
				// flags and both ext blocks are read as they are.
				if (!floatJson.has("uc_display")) {
					FloatWindowConfig.ucDisplay = 1;
				} else {
					FloatWindowConfig.ucDisplay = JsonObjUtils.getJsonInt(floatJson, "uc_display");
				}
				FloatWindowConfig.ltDisplay = JsonObjUtils.getJsonInt(floatJson, "lt_display");
				FloatWindowConfig.gfDisplay = JsonObjUtils.getJsonInt(floatJson, "gf_display");
				FloatWindowConfig.kfDisplay = JsonObjUtils.getJsonInt(floatJson, "kf_display");

				FloatWindowConfig.ext1Display = JsonObjUtils.getJsonInt(ext1Json, "ext1_display");
				FloatWindowConfig.ext1IconUrl = JsonObjUtils.getJsonStr(ext1Json, "ext1_icon");
				FloatWindowConfig.ext1Url = JsonObjUtils.getJsonStr(ext1Json, "ext1_url");

				FloatWindowConfig.ext2Display = JsonObjUtils.getJsonInt(ext2Json, "ext2_display");
				FloatWindowConfig.ext2IconUrl = JsonObjUtils.getJsonStr(ext2Json, "ext2_icon");
				FloatWindowConfig.ext2Url = JsonObjUtils.getJsonStr(ext2Json, "ext2_url");

			}

			// The bean is filled from the values just written to CommonDataConfig, not from
			// uInfoJson. So when a non-empty pwd was passed in for a regular account, that
			// password is the one saved.
			UserInfoBean userInfoBean = new UserInfoBean();
			userInfoBean.setUname(CommonDataConfig.getUserName(context));
			userInfoBean.setVname(CommonDataConfig.getUserVname(context));
			userInfoBean.setPwd(CommonDataConfig.getUserPassword(context));
			// The saved-account branch follows the isTourist argument, not mpwd. A reply with mpwd
			// and isTourist false marks the user as a visitor in CommonDataConfig but saves the
			// bean through saveUser with visitor false.
			if (isTourist) { //游客帐号保存
				userInfoBean.setVisitor(true);
				new UserInfoStore(context).saveVisitor(context, userInfoBean);
			} else {
				userInfoBean.setVisitor(false);
				new UserInfoStore(context).saveUser(context, userInfoBean);
			}
			DebugLog.logWarn("[保存帐号]" + CommonDataConfig.getUserName(context) + " / " + CommonDataConfig.getUserVname(context));

			if (dataObj.has("dialog")) {
				JSONObject dialogJson = JsonObjUtils.getJsonObj(dataObj, "dialog");
				if (dialogJson != null) {
					String url = JsonObjUtils.getJsonStr(dialogJson, "url");
					String state = JsonObjUtils.getJsonStr(dialogJson, "state");
					boolean isServerOpen = true;
					// Only the string "2" marks the server as closed; any other value, including
					// an empty one, keeps isServerOpen true.
					if ("2".equals(state)) {
						isServerOpen = false;
					}
					PublicUtils.showMediaDialog(context, url, isServerOpen, true, null);
				}
			}

			// Defaults to an empty string, so the result bundle always carries the app_active key
			// even when the server omits it.
			String app_active = "";
			if (dataObj.has("app_active")) {
				app_active = JsonObjUtils.getJsonStr(dataObj, "app_active");
			}

			// With a null callback the real-name dialog, the registration event and the account
			// dialog are all skipped; only the saving and the float-window and media-dialog work
			// above still run.
			if (callback != null) {
				//需要实名制
				if (uInfoJson != null && needsRealNameCert(uInfoJson)) {
					DebugLog.logDebug("弹出实名注册页面");
					if (TextUtils.isEmpty(ReqUrls.WEB_USER_CERTIFICATION)) {
						DebugLog.logDebug("弹出实名注册页面,地址不存在");
					} else {
						PublicUtils.showMediaDialog(context, ReqUrls.WEB_USER_CERTIFICATION, false, true, null);
					}
				}
				//返回给客户端的信息
				Bundle resultBundle = new Bundle();
				resultBundle.putString("uid", CommonDataConfig.getUserId(context));
				resultBundle.putString("uname", CommonDataConfig.getUserName(context));
				resultBundle.putString("vname", CommonDataConfig.getUserVname(context));
				resultBundle.putString("token", CommonDataConfig.getUserToken(context));
				resultBundle.putString("app_active", app_active);
				// is_reg is read from the top level of the reply, not from data, so the raw body
				// is parsed again. The key goes into the bundle only when it is true; callers
				// should treat an absent key as not newly registered.
				JSONObject jsonObject = new JSONObject(data);
				boolean is_reg = JsonObjUtils.getJsonBoolean(jsonObject, "is_reg");
				if (is_reg) {
					//回传新增注册
					GDTTrackingImpl.getInstance(context.getApplicationContext()).submitGDTEvent("MOBILEAPP_REGISTER");

					resultBundle.putBoolean("is_reg", is_reg);
				}
				callback.onSuccess(resultBundle);

				// The account dialog is shown after the callback has returned, so it appears over
				// whatever the callback opened.
				showAccountDialog(context);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			if (callback != null) {
				callback.onFail(loginErrorMsg);
			}
		}
	}

	/**
	 * show() is called before setName, and the name is read back from the stored display name,
	 * which handleLogin has already written.
	 */
	private void showAccountDialog(Context context) {
		AccountDialog dialog = new AccountDialog(context);
		dialog.show();
		dialog.setName(CommonDataConfig.getUserVname(context));
	}

	/**
	 * 解析获取用户名数据
	 */
	public void parseUserName(String data, ResultCallback callback) {
		try {
			JSONObject json = new JSONObject(data);
			// Here data is a plain string holding the display name, not an object as in the other
			// replies.
			String vname = JsonObjUtils.getJsonStr(json, "data");
			if (callback != null) {
				Bundle resBundle = new Bundle();
				resBundle.putString("vname", vname);
				callback.onSuccess(resBundle);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			if (callback != null) {
				callback.onFail("获取用户名时发生错误");
			}
		}
	}

	/**
	 * 解析支付链接
	 */
	public void parsePayResult(String data, ResultCallback callback) {
		// Start as empty strings so that any key the server leaves out still reaches the bundle,
		// as "" rather than as a missing entry.
		String no = "";
		String url = "";
		String ext = "";
		try {
			JSONObject jsonObject = new JSONObject(data);
			JSONObject dataObject = JsonObjUtils.getJsonObj(jsonObject, "data");

			if (dataObject.has("r_order_no")) {
				no = JsonObjUtils.getJsonStr(dataObject, "r_order_no");
			}
			if (dataObject.has("paycenter_url")) {
				url = JsonObjUtils.getJsonStr(dataObject, "paycenter_url");
			}
			if (dataObject.has("m_ext")) {
				ext = JsonObjUtils.getJsonStr(dataObject, "m_ext");
			}
			if (callback != null) {
				Bundle resBundle = new Bundle();
				resBundle.putString("no", no);
				resBundle.putString("url", url);
				resBundle.putString("ext", ext);
				callback.onSuccess(resBundle);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			if (callback != null) {
				callback.onFail("支付时发生错误");
			}
		}
	}

	/**
	 * 解析悬浮窗信息
	 */
	public void parseFloatIconConfig(String data, ResultCallback callback) {
		// Each of the six prompt objects yields a pair of bundle entries. For example, when
		// gf_display is missing from data, the bundle gets gf_display=false and
		// gf_display_time="1". When it is present, display and time are copied from it as they
		// are.
		try {
			JSONObject jsonObject = new JSONObject(data);
			JSONObject dataObject = JsonObjUtils.getJsonObj(jsonObject, "data");

			JSONObject uc_json = JsonObjUtils.getJsonObj(dataObject, "uc_display");
			JSONObject gf_json = JsonObjUtils.getJsonObj(dataObject, "gf_display");
			JSONObject lt_json = JsonObjUtils.getJsonObj(dataObject, "lt_display");
			JSONObject kf_json = JsonObjUtils.getJsonObj(dataObject, "kf_display");
			JSONObject ext1_json = JsonObjUtils.getJsonObj(dataObject, "ext1_display");
			JSONObject ext2_json = JsonObjUtils.getJsonObj(dataObject, "ext2_display");

			Bundle resBundle = new Bundle();
			if (uc_json != null) {
				boolean display = JsonObjUtils.getJsonBoolean(uc_json, "display");
				String time = JsonObjUtils.getJsonStr(uc_json, "time");
				resBundle.putBoolean("uc_display", display);
				resBundle.putString("uc_display_time", time);
			} else {
				resBundle.putBoolean("uc_display", false);
				resBundle.putString("uc_display_time", "1");
			}
			if (gf_json != null) {
				boolean display = JsonObjUtils.getJsonBoolean(gf_json, "display");
				String time = JsonObjUtils.getJsonStr(gf_json, "time");
				resBundle.putBoolean("gf_display", display);
				resBundle.putString("gf_display_time", time);
			} else {
				resBundle.putBoolean("gf_display", false);
				resBundle.putString("gf_display_time", "1");
			}
			if (lt_json != null) {
				boolean display = JsonObjUtils.getJsonBoolean(lt_json, "display");
				String time = JsonObjUtils.getJsonStr(lt_json, "time");
				resBundle.putBoolean("lt_display", display);
				resBundle.putString("lt_display_time", time);
			} else {
				resBundle.putBoolean("lt_display", false);
				resBundle.putString("lt_display_time", "1");
			}
			if (kf_json != null) {
				boolean display = JsonObjUtils.getJsonBoolean(kf_json, "display");
				String time = JsonObjUtils.getJsonStr(kf_json, "time");
				resBundle.putBoolean("kf_display", display);
				resBundle.putString("kf_display_time", time);
			} else {
				resBundle.putBoolean("kf_display", false);
				resBundle.putString("kf_display_time", "1");
			}
			if (ext1_json != null) {
				boolean display = JsonObjUtils.getJsonBoolean(ext1_json, "display");
				String time = JsonObjUtils.getJsonStr(ext1_json, "time");
				resBundle.putBoolean("ext1_display", display);
				resBundle.putString("ext1_display_time", time);
			} else {
				resBundle.putBoolean("ext1_display", false);
				resBundle.putString("ext1_display_time", "1");
			}
			if (ext2_json != null) {
				boolean display = JsonObjUtils.getJsonBoolean(ext2_json, "display");
				String time = JsonObjUtils.getJsonStr(ext2_json, "time");
				resBundle.putBoolean("ext2_display", display);
				resBundle.putString("ext2_display_time", time);
			} else {
				resBundle.putBoolean("ext2_display", false);
				resBundle.putString("ext2_display_time", "1");
			}
			if (callback != null) {
				callback.onSuccess(resBundle);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			if (callback != null) {
				callback.onFail("悬浮窗消息提示JSON解析时发生错误");
			}
		}
	}

	/**
	 * 平台初始化配置数据解析
	 */
	public void handleInit(String data, HttpCallBack callBack) {
		// The steps run in this order: exit dialog, web pages, APIs, skin, notice, then success.
		// updateSkin catches its own exceptions, so a bad skin block never causes onFail; any
		// other exception reports 100101.
		try {
			JSONObject jsonObject = new JSONObject(data);
			//获取退出信息
			JSONObject dialogJson = JsonObjUtils.getJsonObj(jsonObject, "dialog");
			if (dialogJson != null) {
				JSONObject logoutJson = JsonObjUtils.getJsonObj(dialogJson, "logout");
				if (logoutJson != null) {
					// The logout object is kept as JSON text in UiConfigStore for later use, not
					// parsed here.
					UiConfigStore.setDataExitgame(context, logoutJson.toString());
				}
			}
			String web_page = JsonObjUtils.getJsonStr(jsonObject, "web_page");
			if (web_page != null) {
				// ReqUrls receives the raw string and parses it itself; this is where the page
				// URLs used by handleLogin, such as the certification page, are set.
				ReqUrls.initWebpages(web_page);
			}
			String api = JsonObjUtils.getJsonStr(jsonObject, "api");
			if (api != null) {
				ReqUrls.initApis(api);
			}
			//更新换肤资源及换肤自定义配置
			updateSkin(jsonObject, callBack);
			//更新公告信息
			JSONObject top_scroll = JsonObjUtils.getJsonObj(jsonObject, "top_scroll");
			if (top_scroll != null) {
				String title = JsonObjUtils.getJsonStr(top_scroll, "title");
				String url = JsonObjUtils.getJsonStr(top_scroll, "url");
				// An empty title or url leaves the previously stored notice untouched. Skin
				// fields, by contrast, are reset to "" when they are missing.
				if (!TextUtils.isEmpty(title)) {
					UiConfigStore.setScrollMessageText(context, title);
				}
				if (!TextUtils.isEmpty(url)) {
					UiConfigStore.setScrollMessageUrl(context, url);
				}
			}
			// The success argument is a fixed message, not the body; callers get their data from
			// the stores written above.
			callBack.onSuccess("初始化完成");
		} catch (Exception e) {
			e.printStackTrace();
			callBack.onFail(platformInitErrorCode, platformInitErrorMsg);
		}
	}

	/**
	 * 是否需要实名制
	 */
	private boolean needsRealNameCert(JSONObject uInfoJson) {
		// Returns true when id_card is missing or cannot be read, or when id_confirm is not 1
		// while state is 1. For example, id_confirm 0 with state 1 gives true, id_confirm 1 gives
		// false, and state 0 gives false.
		boolean needCert = false;//默认是有身份证
		try {
			JSONObject id_card = JsonObjUtils.getJsonObj(uInfoJson, "id_card");
			if (id_card != null) {
				int id_confirm = JsonObjUtils.getJsonInt(id_card, "id_confirm");
				int state = JsonObjUtils.getJsonInt(id_card, "state");
				if (id_confirm != 1 && state == 1) {
					needCert = true;
				}
			} else {
				needCert = true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			needCert = true;
		}
		return needCert;
	}

	/**
	 * 更新换肤资源数据包
	 */
	private void updateSkin(JSONObject jsonObject, HttpCallBack callBack) {
		// All exceptions stop here, and callBack is never invoked from this method, so skin
		// problems only show up in the stack trace.
		try {
			OpenImageUtils imageUtils = new OpenImageUtils(context);
			// The preload callback only logs success; a failed download is ignored and the stored
			// URL stays as it is.
			OpenImageUtils.OpenImageCallback imageCallback = new OpenImageUtils.OpenImageCallback() {
				@Override
				public void onSuccess(Bitmap bitmap, String file) {
					System.out.println("图片预下载完成");
				}

				@Override
				public void onFail(String errorMsg) {
				}
			};
			//获取皮肤
			JSONObject skinJson = JsonObjUtils.getJsonObj(jsonObject, "skin");
			if (skinJson != null) {
				JSONObject loginbgJson = JsonObjUtils.getJsonObj(skinJson, "bg_img");
				JSONObject loginLogoJson = JsonObjUtils.getJsonObj(skinJson, "login_logo");
				JSONObject floatLogoJson = JsonObjUtils.getJsonObj(skinJson, "float_logo");
				// When any skin part is absent, its stored URLs and values are reset, so links
				// from an earlier init do not carry over.
				if (loginbgJson != null) {
					String start_datetime = JsonObjUtils.getJsonStr(loginbgJson, "start_datetime");
					String bg_img = JsonObjUtils.getJsonStr(loginbgJson, "bg_img");
					if (!TextUtils.isEmpty(start_datetime)) {
						UiConfigStore.setLoginBgStarttime(context, start_datetime);
					} else {
						UiConfigStore.setLoginBgStarttime(context, "");
					}
					if (!TextUtils.isEmpty(bg_img)) {
						UiConfigStore.setLoginBgUrl(context, bg_img);
						//预加载
						imageUtils.loadBitmap(bg_img, imageCallback);
					} else {
						UiConfigStore.setLoginBgUrl(context, "");
					}
				} else {
					UiConfigStore.setLoginBgUrl(context, "");
					UiConfigStore.setLoginBgStarttime(context, "");
				}
				if (loginLogoJson != null) {
					String display = JsonObjUtils.getJsonStr(loginLogoJson, "display");//0不显示 1显示
					String logo = JsonObjUtils.getJsonStr(loginLogoJson, "logo");
					// The login logo is shown when display is empty or "1"; any other value, such
					// as "0" or "2", hides it.
					if (TextUtils.isEmpty(display) || "1".equals(display)) {
						UiConfigStore.setLoginLogoDisplay(context, true);
					} else {
						UiConfigStore.setLoginLogoDisplay(context, false);
					}
					if (!TextUtils.isEmpty(logo)) {
						UiConfigStore.setLoginLogoUrl(context, logo);
					} else {
						UiConfigStore.setLoginLogoUrl(context, "");
					}
				} else {
					//标志没拿到数据
					UiConfigStore.setLoginLogoDisplay(context, true);
					UiConfigStore.setLoginLogoUrl(context, "");
				}
				if (floatLogoJson != null) {
					String full_icon = JsonObjUtils.getJsonStr(floatLogoJson, "full_icon");
					String display = JsonObjUtils.getJsonStr(floatLogoJson, "display");
					String left_icon = JsonObjUtils.getJsonStr(floatLogoJson, "left_icon");
					String right_icon = JsonObjUtils.getJsonStr(floatLogoJson, "right_icon");
					// The float logo rule differs from the login logo: only "0" hides it, and any
					// other value, including an empty one, shows it.
					if ("0".equals(display)) {//不显示
						UiConfigStore.setFloatLogoDisplay(context, false);
					} else {
						UiConfigStore.setFloatLogoDisplay(context, true);
					}
					if (!TextUtils.isEmpty(full_icon)) {
						UiConfigStore.setFloatLogoIconFull(context, full_icon);
					} else {
						UiConfigStore.setFloatLogoIconFull(context, "");
					}
					if (!TextUtils.isEmpty(left_icon)) {
						UiConfigStore.setFloatLogoIconLeft(context, left_icon);
					} else {
						UiConfigStore.setFloatLogoIconLeft(context, "");
					}
					if (!TextUtils.isEmpty(right_icon)) {
						UiConfigStore.setFloatLogoIconRight(context, right_icon);
					} else {
						UiConfigStore.setFloatLogoIconRight(context, "");
					}
				} else {
					UiConfigStore.setFloatLogoDisplay(context, true);
					UiConfigStore.setFloatLogoIconFull(context, "");
					UiConfigStore.setFloatLogoIconLeft(context, "");
					UiConfigStore.setFloatLogoIconRight(context, "");
				}
				// The values are read back from the store after writing, so this output shows what
				// was actually saved.
				System.out.println("----------------------");
				System.out.println("1.       Login_bg:" + UiConfigStore.getLoginBgUrl(context));
				System.out.println("2.     Login_logo:" + UiConfigStore.getLoginLogoUrl(context));
				System.out.println("3.     Float_icon:" + UiConfigStore.getFloatLogoIconFull(context));
				System.out.println("4.Float_icon_left:" + UiConfigStore.getFloatLogoIconLeft(context));
				System.out.println("5.Float_icon_right:" + UiConfigStore.getFloatLogoIconRight(context));
				System.out.println("----------------------");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 解析退出时推荐游戏界面数据
	 */
	public List<ExitGameBean> parseExitGames(String content) {
		// Returns null unless display_type is 2. Type 1 only sets the exit image and link on
		// ReqUrls; empty content and JSON errors also give null. The list is assigned only after
		// all the games parse, so one bad entry makes the whole result null.
		List<ExitGameBean> exitGameBeans = null;
		try {
			if (!TextUtils.isEmpty(content)) {
				JSONObject jsonObject = new JSONObject(content);
				int displayType = JsonObjUtils.getJsonInt(jsonObject, "display_type");
				if (displayType == 1) {//显示图片
					ReqUrls.URL_EXIT_IMAGE = JsonObjUtils.getJsonStr(jsonObject, "img");
					ReqUrls.URL_EXIT_URL = JsonObjUtils.getJsonStr(jsonObject, "url");
				} else if (displayType == 2) {//展示游戏
					List<ExitGameBean> games = new ArrayList<>();
					// Up to three games are added, in key order, and absent keys are skipped. If
					// only app_game_1 and app_game_3 exist, the list has two entries.
					if (jsonObject.has("app_game_1")) {
						addExitGame(games, "app_game_1", jsonObject);
					}
					if (jsonObject.has("app_game_2")) {
						addExitGame(games, "app_game_2", jsonObject);
					}
					if (jsonObject.has("app_game_3")) {
						addExitGame(games, "app_game_3", jsonObject);
					}
					exitGameBeans = games;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return exitGameBeans;
	}

	/**
	 * Each game's value is itself a JSON string nested inside the outer object and is parsed a
	 * second time here; a JSONException is left for parseExitGames to handle.
	 */
	private void addExitGame(List<ExitGameBean> exitGameBeans, String gameKey, JSONObject jsonObject) throws JSONException {
		ExitGameBean exitGameBean = new ExitGameBean();
		String json1 = JsonObjUtils.getJsonStr(jsonObject, gameKey);
		JSONObject gameJson1 = new JSONObject(json1);
		exitGameBean.setAppName(JsonObjUtils.getJsonStr(gameJson1, "app_name"));//游戏名称
		exitGameBean.setCategoryName(JsonObjUtils.getJsonStr(gameJson1, "category_name"));//游戏标签
		exitGameBean.setIconUrl(JsonObjUtils.getJsonStr(gameJson1, "app_icon"));//图标地址
		exitGameBean.setDownloadUrl(JsonObjUtils.getJsonStr(gameJson1, "dow_url"));//下载地址
		exitGameBeans.add(exitGameBean);
	}

}
