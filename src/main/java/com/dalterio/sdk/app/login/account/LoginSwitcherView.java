/*
 * Hosts the login and registration screens inside one frame container and swaps between them. On
 * creation it builds the four subviews, then shows the quick-login choice if a cached or
 * historical account exists, otherwise the login home. Subviews receive this object and call its
 * show methods to navigate. They also share its lazily built response parser and report outcomes
 * through its result callback, which forwards to the caller's action callback and closes the
 * dialog on success.
 */
package com.dalterio.sdk.app.login.account;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.dalterio.sdk.app.login.LoginDialog;
import com.dalterio.sdk.core.http.ResponseParser;
import com.dalterio.sdk.core.interfaces.ResultCallback;
import com.dalterio.sdk.core.interfaces.SdkActionCallback;
import com.dalterio.sdk.core.model.CommonDataConfig;
import com.dalterio.sdk.core.model.UserInfoStore;
import com.dalterio.sdk.core.model.bean.UserInfoBean;
import com.dalterio.sdkbase.utils.CommonUtil;
import com.dalterio.sdkbase.view.common.BaseTagView;

import java.util.List;

/**
 * 登录注册逻辑控制页面
 */
public class LoginSwitcherView extends BaseTagView {
	/**
	 * Built once in initViews and reused on every switch, so the show methods assume onCreate has
	 * already run.
	 */
	private LoginHomeView loginView;
	private LoginAccountView accountLoginView;
	private RegisterView phoneRegisterView;
	private LoginChooseView quickLoginView;
	private FrameLayout container;
	/**
	 * Starts null and is created on first request by getResponseParser.
	 */
	private ResponseParser responseParser;
	private LoginDialog loginDialog;
    private SdkActionCallback actionCallback;
	public LoginSwitcherView(Activity context, String title, LoginDialog loginDialog, SdkActionCallback actionCallback) {
		super(context, title);
		this.loginDialog = loginDialog;
		this.actionCallback = actionCallback;
	}

	@Override
	protected View getParent() {
		return inflate(CommonUtil.getResourcesID("sjoy_login_father", "layout", getActivity()));
	}

	@Override
	protected void onCreate() {
		super.onCreate();
		initViews();
	}

	private void initViews() {
		container=(FrameLayout)findViewById(CommonUtil.getResourcesID("content","id",getActivity()));
		String loginTitle = CommonUtil.getStringByName("sjoy_login",getActivity());
		String nameRegisterTitle = CommonUtil.getStringByName("sjoy_reg_by_name",getActivity());
		String phoneRegisterTitle = CommonUtil.getStringByName("sjoy_reg_by_phone",getActivity());
		//初始化视图
		loginView = new LoginHomeView(getActivity(),loginTitle,this);
		accountLoginView = new LoginAccountView(getActivity(), nameRegisterTitle,this);
		phoneRegisterView = new RegisterView(getActivity(), phoneRegisterTitle,this);
		quickLoginView = new LoginChooseView(getActivity(),loginTitle,this);
		//判断是否有本地账户，如果有的话直接快速登录
		if(hasSavedAccount()){
			switchView(quickLoginView);
		}else{
			switchView(loginView);
		}
	}

	/**
	 * 判断是否已有保存的账户（如果有的话，那么直接显示自动登录页面，这里检测的账户包括缓存账户和历史用过用户表）
	 */
	private boolean hasSavedAccount(){
		// Starts true so the early return reports a cached account; it becomes false only when the
		// history list is null or empty. Example: no cached password but one history entry still
		// yields true.
		boolean hasAccount = true;
		String username = CommonDataConfig.getUserVname(getActivity());
		String password = CommonDataConfig.getUserPassword(getActivity());
		if(!TextUtils.isEmpty(username)&&!TextUtils.isEmpty(password)){
			return hasAccount;
		}else{//此处验证历史用户表中是否已有用户
			UserInfoStore userStorage=new UserInfoStore(getActivity());
			List<UserInfoBean> historyUserInfos=userStorage.getUserList(getActivity());
			if(historyUserInfos==null||historyUserInfos.size()==0){
				hasAccount = false;
			}else if(historyUserInfos!=null&&historyUserInfos.size()>0){
				hasAccount = true;
			}
		}
		return hasAccount;
	}

	private void switchView(BaseTagView view){
		// Clearing first keeps exactly one subview attached. onResume runs after attaching, so
		// each switch, such as to the register view, runs that view's resume logic again.
		container.removeAllViews();
		container.addView(view.getContentView());
		view.onResume();
	}

	/**
	 * 显示登录页面
	 */
	public void showLoginView(){
		switchView(loginView);
	}
	/**
	 * 显示帐号登录页面
	 */
	public void showAccountLoginView(){
		switchView(accountLoginView);
	}
	/**
	 * 显示手机注册页面
	 */
	public void showPhoneRegisterView(){
		switchView(phoneRegisterView);
	}

	public void dismissDialog(){
		if(loginDialog!=null&&loginDialog.isShowing()){
			loginDialog.dismiss();
		}
	}

	public ResponseParser getResponseParser() {
		// Created on first call and then shared by every subview that asks, so all parsing goes
		// through one instance.
		if(responseParser==null){
            responseParser =new ResponseParser(getActivity());
		}
		return responseParser;
	}

	public SdkActionCallback getActionCallback() {
		return actionCallback;
	}
	/**
	 * Success forwards the bundle to the caller and then closes the dialog. Failure only reports
	 * the message, which leaves the dialog open for another try.
	 */
	private ResultCallback resultCallback=new ResultCallback() {

		@Override
		public void onSuccess(Bundle bundle) {
			getActionCallback().onSuccess(bundle);
			dismissDialog();
		}

		@Override
		public void onFail(String message) {
			getActionCallback().onFailed(message);
		}
	};

	public ResultCallback getResultCallback() {
		return resultCallback;
	}


}
