package com.dalterio.sdkbase.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dalterio.open.http.okgo.OkGo;
import com.dalterio.open.main.OpenHttpUtils;
import com.dalterio.sdk.core.interfaces.HttpCallBack;
import com.dalterio.sdk.core.model.bean.HttpBean;
import com.dalterio.sdkbase.view.loading.LoadingDialog;

/**
 * 把 HttpBean 描述的请求交给 OpenHttpUtils 发送；需要时请求期间显示加载框，结果原样交给 HttpCallBack
 */
public class HttpClientHelper {

	private static final String TAG = "HttpClientHelper";

	private Context context;

	private boolean debugEnabled = false;

	private boolean isSsl = false;

	public HttpClientHelper(Context context) {
		this.context = context;
	}

	public void setDebugEnabled(boolean debugEnabled) {
		this.debugEnabled = debugEnabled;
	}

	/**
	 * 为 true 时按系统信任的证书校验服务器
	 */
	public void setSsl(boolean isSsl) {
		this.isSsl = isSsl;
	}

	public void get(HttpBean httpBean, HttpCallBack callBack) {
		send(false, httpBean, callBack);
	}

	public void post(HttpBean httpBean, HttpCallBack callBack) {
		send(true, httpBean, callBack);
	}

	/**
	 * 查询类请求，以 GET 发送
	 */
	public void sendRequest(HttpBean httpBean, HttpCallBack callBack) {
		send(false, httpBean, callBack);
	}

	private void send(boolean isPost, HttpBean httpBean, final HttpCallBack callBack) {
		final String url = httpBean.getReqUrl();
		if (debugEnabled) {
			Log.d(TAG, (isPost ? "POST " : "GET ") + url + " " + httpBean.getParams());
		}
		if (isSsl) {
			OkGo.getInstance().setCertificates();
		}
		final LoadingDialog loading = showLoading(httpBean);
		OpenHttpUtils.OpenCallBack openCallBack = new OpenHttpUtils.OpenCallBack() {
			@Override
			public void onSuccess(String data) {
				dismiss(loading);
				if (debugEnabled) {
					Log.d(TAG, url + " -> " + data);
				}
				callBack.onSuccess(data);
			}

			@Override
			public void onFail(int errorCode, String msg) {
				dismiss(loading);
				if (debugEnabled) {
					Log.d(TAG, url + " -> " + errorCode + " " + msg);
				}
				callBack.onFail(errorCode, msg);
			}
		};
		if (isPost) {
			OpenHttpUtils.getInstance().post(url, httpBean.getParams(), openCallBack);
		} else {
			OpenHttpUtils.getInstance().get(url, httpBean.getParams(), openCallBack);
		}
	}

	/**
	 * 加载框需要一个在前台的 Activity
	 */
	private LoadingDialog showLoading(HttpBean httpBean) {
		if (!httpBean.isLoading() || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
			return null;
		}
		LoadingDialog loading = new LoadingDialog(context);
		loading.setCanceledOnTouchOutside(false);
		loading.show();
		if (!TextUtils.isEmpty(httpBean.getLoadingText())) {
			loading.setLoadingMessage(httpBean.getLoadingText());
		}
		return loading;
	}

	private void dismiss(LoadingDialog loading) {
		if (loading != null && loading.isShowing()) {
			loading.dismiss();
		}
	}
}
