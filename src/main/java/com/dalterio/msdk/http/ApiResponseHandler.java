/*
 * Turns the raw JSON strings returned by the SDK's server calls into callback results, and sends
 * any parse exception to onFail. Initialization runs as a chain. handleInit may show an init
 * dialog, and its DialogCallback resumes at handleUpdate. handleUpdate may show an update prompt
 * and then moves on to handleSettings, which stores flags, API and web URLs and the whole data
 * object before reporting success. The login and payment handlers pass a device string through
 * PublicUtils.unZipString, read an id from it, and report a new/old type in a Bundle along with
 * token or order data. The Context from the constructor is shared by every instance handler for
 * dialogs and FlagConfigStore access.
 */
package com.dalterio.msdk.http;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalterio.msdk.control.UpdateUtils;
import com.dalterio.msdk.interfaces.HttpCallBack;
import com.dalterio.msdk.interfaces.MsdkCallback;
import com.dalterio.msdk.model.FlagConfigStore;
import com.dalterio.msdk.utils.Logger;
import com.dalterio.sdkbase.utils.JsonObjUtils;
import com.dalterio.sdk.core.utils.PublicUtils;
import com.dalterio.sdk.core.model.bean.UserInfoBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * API响应处理器
 */
public class ApiResponseHandler {

    /**
     * Set once in the constructor and used for the media dialog, the update prompt, unZipString
     * and every FlagConfigStore read and write.
     */
    private Context context;

    /**
     * 弹窗关闭后继续处理更新逻辑
     */
    static void afterInitDialog(ApiResponseHandler handler, JSONObject data, HttpCallBack callBack) {
        // Static so that DialogCallback can reach the private update step. It continues with the
        // same data object and caller callback that were captured when the dialog was shown.
        handler.handleUpdate(data, callBack);
    }

    public ApiResponseHandler(Context context) {
        this.context = context;
    }

    /**
     * 获取Json对象里的int值
     * @param jsonObj json对象
     * @param name key
     * @return 获取到的int值
     */
    public static int getJsonInt(JSONObject jsonObj, String name) throws JSONException {
        return JsonObjUtils.getJsonInt(jsonObj, name);
    }

    /**
     * 获取Json对象里的boolean值
     * @param jsonObj json对象
     * @param name key
     * @return 获取到的值
     */
    public static boolean getJsonBoolean(JSONObject jsonObj, String name) throws JSONException {
        return JsonObjUtils.getJsonBoolean(jsonObj, name);
    }

    /**
     * 基础响应处理
     */
    public void handleResponse(String jsonStr, HttpCallBack callBack) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            // getInt and getString throw when code or msg is missing, so a response without them
            // ends in the catch, not in either branch.
            int code = json.getInt("code");
            String msg = json.getString("msg");
            
            // Only 200 counts as success. The unparsed string is forwarded so the caller can read
            // its own fields.
            if (code == 200) {
                callBack.onSuccess(jsonStr, msg);
            } else {
                callBack.onFail(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callBack.onFail("数据解析错误");
        }
    }

    /**
     * 处理初始化响应
     */
    public void handleInit(String jsonStr, final HttpCallBack callBack) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            // A response without a data object throws here and fails the whole initialization with
            // the generic init message.
            JSONObject data = json.getJSONObject("data");
            
            // 处理弹窗逻辑
            JSONObject dialogObj = getJsonObject(data, "dialog");
            // With no dialog block, or no init entry inside it, the flow goes straight to
            // handleUpdate in the same call.
            if (dialogObj != null) {
                JSONObject initObj = getJsonObject(dialogObj, "init");
                if (initObj != null) {
                    String state = getJsonString(initObj, "state");
                    String url = getJsonString(initObj, "url");
                    // The dialog can be dismissed unless state is exactly the string "2". For
                    // example, state "1" or a null state both leave mainExit true.
                    boolean mainExit = true;
                    if ("2".equals(state)) {
                        mainExit = false;
                    }
                    // handleUpdate is not called in this branch. It runs only once DialogCallback
                    // fires, so callBack hears nothing until the dialog is closed.
                    Logger.info("init", "初始化弹窗是否可退出：" + mainExit);
                    
                    // 显示弹窗
                    PublicUtils.showMediaDialog(context, url, mainExit, true, new DialogCallback(this, data, callBack));
                } else {
                    // 没有初始化弹窗，处理更新
                    handleUpdate(data, callBack);
                }
            } else {
                // 没有弹窗配置，直接处理更新
                handleUpdate(data, callBack);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callBack.onFail("初始化时发生错误");
        }
    }

    /**
     * 处理更新逻辑
     */
    private void handleUpdate(JSONObject data, HttpCallBack callBack) {
        try {
            JSONObject updateObj = getJsonObject(data, "update");
            // A null update block skips the prompt entirely and goes on to the settings step.
            if (updateObj != null) {
                String state = getJsonString(updateObj, "state");
                String desc = getJsonString(updateObj, "desc");
                String updateUrl = getJsonString(updateObj, "update_url");
                
                // State "1" forces the update. The prompt is shown and this branch never calls
                // callBack, so initialization stops here. Any other state shows an optional prompt
                // and carries on to handleSettings.
                if ("1".equals(state)) {
                    // 强更模式
                    UpdateUtils.showUpdatePrompt(context, true, desc, updateUrl);
                } else {
                    // 非强更模式
                    UpdateUtils.showUpdatePrompt(context, false, desc, updateUrl);
                    // 继续处理其他初始化
                    handleSettings(data, callBack);
                }
            } else {
                // 没有更新配置，直接处理其他初始化
                handleSettings(data, callBack);
            }
        } catch (Exception e) {
            // handleSettings catches its own exceptions, so this catch only sees errors from
            // reading the update block or showing the prompt.
            e.printStackTrace();
            callBack.onFail("更新数据解析失败");
        }
    }

    /**
     * 处理设置和配置
     */
    private void handleSettings(JSONObject data, HttpCallBack callBack) {
        try {
            // 处理设备信息
            if (data.has("device")) {
                String deviceStr = data.getString("device");
                deviceStr = PublicUtils.unZipString(context, deviceStr);
                JSONObject deviceObj = new JSONObject(deviceStr);
                if ("JkRxRKO1".equals(getJsonString(deviceObj, "id"))) {
                    FlagConfigStore.setNewLogin(context, true);
                } else {
                    FlagConfigStore.setNewLogin(context, false);
                }
            }
            
            // 更新Web URLs
            String webPage = getJsonString(data, "web_page");
            // An empty or missing web_page leaves the current ApiUrls web values in place; the api
            // block below is handled the same way.
            if (!TextUtils.isEmpty(webPage)) {
                ApiUrls.updateWebUrlsFromConfig(webPage);
            }
            
            // 更新API URLs
            String apiUrls = getJsonString(data, "api");
            if (!TextUtils.isEmpty(apiUrls)) {
                ApiUrls.updateUrlsFromConfig(apiUrls);
            }
            
            // 保存初始化游戏数据
            FlagConfigStore.setInitGameData(context, data.toString());
            
            // 初始化完成
            callBack.onSuccess("", "初始化完成");
            
        } catch (Exception e) {
            // Any failure, including a device string that does not parse as JSON, skips storing
            // the init data and skips the success call with its empty data string.
            e.printStackTrace();
            callBack.onFail("API接口解析失败");
        }
    }

    /**
     * 处理支付响应
     */
    public void handlePay(String jsonStr, MsdkCallback callBack) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            // A missing data object is reported as a payment failure instead of being thrown.
            JSONObject dataObj = getJsonObject(json, "data");
            
            if (dataObj != null) {
                String rOrderNo = getJsonString(dataObj, "r_order_no");
                String cchData = getJsonString(dataObj, "cch_data");
                
                // 处理设备信息
                String deviceStr = getJsonString(dataObj, "device");
                deviceStr = PublicUtils.unZipString(context, deviceStr);
                // The device string must parse as JSON after unzipping. Otherwise the
                // JSONException ends in the payment-failure message.
                JSONObject deviceObj = new JSONObject(deviceStr);
                String deviceId = "";
                String payUrl = "";
                
                if (deviceObj != null) {
                    deviceId = getJsonString(deviceObj, "id");
                    payUrl = getJsonString(deviceObj, "pay_url");
                }
                
                if (callBack != null) {
                    Bundle resBundle = new Bundle();
                    resBundle.putString("no", rOrderNo);
                    resBundle.putString("cch_data", cchData);
                    // type is "new" only when the device id equals this fixed value and "old"
                    // otherwise. This value differs from the one handleSettings and handleLogin
                    // compare against.
                    resBundle.putString("type", "ff9aCXiM".equals(deviceId) ? "new" : "old");
                    resBundle.putString("url", payUrl);
                    callBack.onSuccess(resBundle);
                }
            } else {
                callBack.onFail("支付数据为空");
            }
        } catch (JSONException e) {
            // Only JSONException is caught here, so any other exception escapes to the caller.
            e.printStackTrace();
            callBack.onFail("支付时发生错误");
        }
    }

    /**
     * 处理游戏激活状态
     */
    public void handleGameActive(String jsonStr, HttpCallBack callBack) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            JSONObject dataObj = json.getJSONObject("data");
            // The active value is sent as its decimal string, so 1 becomes "1". handleUserActive
            // below reads it with getInt directly.
            int active = getJsonInt(dataObj, "active");
            if (callBack != null) {
                callBack.onSuccess(active + "", "success");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            callBack.onFail("获取游戏激活状态失败");
        }
    }

    /**
     * 处理用户激活状态
     */
    public void handleUserActive(String jsonStr, HttpCallBack callBack) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            JSONObject dataObj = json.getJSONObject("data");
            int active = dataObj.getInt("active");
            if (callBack != null) {
                callBack.onSuccess(active + "", "success");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            callBack.onFail("获取用户激活码数据失败");
        }
    }

    /**
     * 处理登录响应
     */
    public void handleLogin(String jsonStr, MsdkCallback callBack) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            // data, uinfo and device are all read through the helper, and then their strings are
            // parsed. Any step that throws ends in the single login-failure message.
            JSONObject dataObj = getJsonObject(json, "data");
            
            // 处理用户信息
            String uinfo = getJsonString(dataObj, "uinfo");
            String uinfoStr = PublicUtils.unZipString(context, uinfo);
            
            JSONObject uinfoObj = new JSONObject(uinfoStr);
            // The user fields are stored one by one before the token and the account history. A
            // failure partway through leaves the earlier writes in place.
            FlagConfigStore.setUserId(context, getJsonString(uinfoObj, "uid"));
            FlagConfigStore.setUserName(context, getJsonString(uinfoObj, "uname"));
            FlagConfigStore.setUserVname(context, getJsonString(uinfoObj, "vname"));
            FlagConfigStore.setUserPassword(context, getJsonString(uinfoObj, "pwd"));
            
            // 保存token
            String accessToken = getJsonString(dataObj, "access_token");
            FlagConfigStore.setUserToken(context, accessToken);
            
            // 添加到历史账号
            UserInfoBean infoBean = new UserInfoBean();
            // The history entry is built from the values just read back from FlagConfigStore, so
            // it matches what was stored above.
            infoBean.setUname(FlagConfigStore.getUserName(context));
            infoBean.setVname(FlagConfigStore.getUserVname(context));
            infoBean.setPwd(FlagConfigStore.getUserPassword(context));
            PublicUtils.addAccount(context, infoBean);
            
            // 处理设备信息
            String deviceStr = getJsonString(dataObj, "device");
            deviceStr = PublicUtils.unZipString(context, deviceStr);
            JSONObject deviceObj = new JSONObject(deviceStr);
            String deviceId = "";
            
            if (deviceObj != null) {
                deviceId = getJsonString(deviceObj, "id");
                // This is the same fixed id that handleSettings checks. Both the new-login flag
                // and the bundle's type come from this one comparison.
                if ("JkRxRKO1".equals(deviceId)) {
                    FlagConfigStore.setNewLogin(context, true);
                } else {
                    FlagConfigStore.setNewLogin(context, false);
                }
            }
            
            // 处理其他信息
            String cchData = getJsonString(dataObj, "cch_data");
            String dialogData = getJsonString(dataObj, "dialog");
            String appActiveState = getJsonString(dataObj, "app_active");
            
            // 准备回调数据
            Bundle bundle = new Bundle();
            bundle.putString("token", accessToken);
            bundle.putString("type", "JkRxRKO1".equals(deviceId) ? "new" : "old");
            bundle.putString("cch_data", cchData);
            bundle.putString("dialog", dialogData);
            bundle.putString("app_active", appActiveState);
            
            callBack.onSuccess(bundle);
            
        } catch (Exception e) {
            e.printStackTrace();
            callBack.onFail("登录时发生错误.");
        }
    }

    /**
     * 处理角色创建时间响应
     */
    public void handleRoleCreateTime(String jsonData, final HttpCallBack callBack) {
        System.out.println("处理角色创建时间");
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            JSONObject dataObject = jsonObject.getJSONObject("data");
            
            // A missing key and a non-positive value both fail. For example, create_time 0 gives
            // the incorrect-value message, while 12345 is passed on as "12345".
            if (dataObject.has("create_time")) {
                int create_time = dataObject.getInt("create_time");
                if (create_time > 0) {
                    callBack.onSuccess(create_time + "", "success");
                } else {
                    callBack.onFail("create_time的值不正确");
                }
            } else {
                callBack.onFail("json数据没有字段：create_time");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            callBack.onFail("解析角色创建时间发生错误.");
        }
    }

    /**
     * 处理服务器时间响应
     */
    public void handleServiceTime(String jsonData, final HttpCallBack callBack) {
        System.out.println("获取服务器时间");
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            JSONObject dataObject = jsonObject.getJSONObject("data");
            
            // Applies the same checks as the role create time handler, but to service_time.
            if (dataObject.has("service_time")) {
                int service_time = dataObject.getInt("service_time");
                if (service_time > 0) {
                    callBack.onSuccess(service_time + "", "success");
                } else {
                    callBack.onFail("service_time的值不正确");
                }
            } else {
                callBack.onFail("json数据没有字段：service_time");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            callBack.onFail("获取服务器时间发生错误.");
        }
    }

    /**
     * 处理激活码配置响应
     */
    public void handleActivationCode(String jsonData, MsdkCallback callBack) {
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            // state is read from the top level of the response, not from a data object. Only "1"
            // produces the bundle; any other value reports that no code is needed.
            String state = getJsonString(jsonObject, "state");
            
            if ("1".equals(state)) {
                String url = getJsonString(jsonObject, "url");
                String activityQqGroup = getJsonString(jsonObject, "a_qq_group_key");
                String code_id = getJsonString(jsonObject, "code_id");
                
                Bundle resBundle = new Bundle();
                resBundle.putString("url", url);
                resBundle.putString("a_qq_group_key", activityQqGroup);
                resBundle.putString("code_id", code_id);
                callBack.onSuccess(resBundle);
            } else {
                callBack.onFail("不需要激活码");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            callBack.onFail("");
        }
    }

    // JSON获取方法
    private JSONObject getJsonObject(JSONObject jsonObj, String name) throws JSONException {
        // How a missing key is handled is decided by JsonObjUtils. handleInit, handleUpdate and
        // handlePay treat a null result as an absent block.
        return JsonObjUtils.getJsonObj(jsonObj, name);
    }

    private String getJsonString(JSONObject jsonObj, String name) throws JSONException {
        return JsonObjUtils.getJsonStr(jsonObj, name);
    }
}
