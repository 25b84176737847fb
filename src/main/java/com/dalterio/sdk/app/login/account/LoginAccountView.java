/*
 * Runs the account-and-password login screen: it inflates its layout, wires each control to a
 * listener and sends logins through HttpApi, handing replies to the presenter's response parser.
 * Navigation such as back, register and opening the other login screens is delegated to the
 * LoginSwitcherView presenter. A dropdown PopupWindow is built on the first tap of the select icon
 * from the saved user list. Picking a row fills both the account and password fields. The popup
 * shares its list object with AccountAdapter, so a row deleted there also disappears from the list
 * this screen reads.
 */
package com.dalterio.sdk.app.login.account;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.dalterio.sdk.app.login.history.AccountAdapter;
import com.dalterio.sdk.core.http.HttpApi;
import com.dalterio.sdk.core.http.ReqUrls;
import com.dalterio.sdk.core.interfaces.HttpCallBack;
import com.dalterio.sdk.core.model.UiConfigStore;
import com.dalterio.sdk.core.model.UserInfoStore;
import com.dalterio.sdk.core.model.bean.UserInfoBean;
import com.dalterio.sdk.core.utils.PublicUtils;
import com.dalterio.sdkbase.utils.CommonUtil;
import com.dalterio.sdkbase.view.common.BaseTagView;

import java.util.List;

public class LoginAccountView extends BaseTagView{
	
	/**
	 * Owner of this screen: it switches screens and supplies the response parser and the result
	 * callback that receives login outcomes.
	 */
	private LoginSwitcherView presenter;
	
	private ImageView backView;
	private ImageView logoView ;
	private ImageView selectAccountView;
	private EditText accountInput; 
	private EditText passwordInput;
	private ImageButton loginButton;
	private RelativeLayout registLayout;
	private RelativeLayout forgetLayout;
	private RelativeLayout inputLayout;
	private ImageView clearView;
	private ImageView eyeView;
	private HttpApi httpRequest;
	
	private AccountAdapter adapter;
	private List<UserInfoBean> accounts;// 账号信息
	
	/**
	 * Tracks whether the password is shown in plain text; each click of the eye icon flips it
	 * after swapping the transformation and icon.
	 */
	private boolean passwordVisible = false;
	
	/**
	 * Stays null until the first dropdown tap and is then reused. Because of this the saved
	 * account list is read from storage only once per view instance.
	 */
	private PopupWindow popupWindow;
	
	public LoginAccountView(Activity activity, String tag, LoginSwitcherView presenter) {
		super(activity, tag);
		this.presenter = presenter;
	}

	@Override
	protected View getParent() {
		return inflate(CommonUtil.getResourcesID("sjoy_login_account", "layout", getActivity()));
	}

	@Override
	protected void onCreate() {
		super.onCreate();
		bindViews();
		// Created after the views are bound; onResume and the login listener both depend on this
		// instance.
		httpRequest = new HttpApi(getActivity());
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Reports a "login_show" action each time the screen resumes, not only when it is first
		// created.
		httpRequest.submitRunningAction("login_show");
	}

	private void bindViews() {
		backView = (ImageView)findViewById(CommonUtil.getResourcesID("login_account_back", "id", getActivity()));
		logoView = (ImageView) findViewById(CommonUtil.getResourcesID("login_account_logo", "id", getActivity()));
		selectAccountView = (ImageView)findViewById(CommonUtil.getResourcesID("login_account_select_account", "id", getActivity()));
		accountInput = (EditText)findViewById(CommonUtil.getResourcesID("login_account_loginphnumber", "id", getActivity()));
		passwordInput = (EditText)findViewById(CommonUtil.getResourcesID("login_account_password", "id", getActivity()));
		loginButton = (ImageButton)findViewById(CommonUtil.getResourcesID("login_account_entergame", "id", getActivity()));
		registLayout = (RelativeLayout)findViewById(CommonUtil.getResourcesID("login_account_regist", "id", getActivity()));
		forgetLayout = (RelativeLayout)findViewById(CommonUtil.getResourcesID("login_account_forgetpassword", "id", getActivity()));
		inputLayout = (RelativeLayout) findViewById(CommonUtil.getResourcesID("login_account_input", "id", getActivity()));
		
		// The logo is fetched only when the UI config enables it. Otherwise it is removed from
		// layout with GONE, so it takes no space.
		if (UiConfigStore.getLoginLogoDisplay(getActivity())) {
			requestLoginLogoBitmap(logoView);
		} else {
			logoView.setVisibility(View.GONE);
		}
		
		// The clear icon is visible only while the account field has focus.
		accountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					clearView.setVisibility(View.VISIBLE);
				} else {
					clearView.setVisibility(View.GONE);
				}
				
			}
		});
		
		clearView = (ImageView)findViewById(CommonUtil.getResourcesID("login_account_accountclear", "id", getActivity()));
		eyeView = (ImageView)findViewById(CommonUtil.getResourcesID("imageView1", "id", getActivity()));//眼睛
		
		backView.setOnClickListener(new BackListener());
		selectAccountView.setOnClickListener(new AccountDropdownListener());
		loginButton.setOnClickListener(new LoginClickListener());
		registLayout.setOnClickListener(new RegistListener());
		forgetLayout.setOnClickListener(new ForgetPasswordListener());
		eyeView.setOnClickListener(new PasswordToggleListener());
		clearView.setOnClickListener(new ClearAccountListener());
		
	}

	class BackListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			presenter.showLoginView();
		}
	}

	class RegistListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			presenter.showPhoneRegisterView();
		}
	}
	
	class ForgetPasswordListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The forgot-password page opens only when a URL is configured; with an empty one the
			// click does nothing.
			if (!TextUtils.isEmpty(ReqUrls.WEB_FORGET_PASSWORD)) {
				PublicUtils.showWebActivity(getActivity(), ReqUrls.WEB_FORGET_PASSWORD);
			}
		}
		
	}

	class LoginClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Returns at once on a rapid repeat tap, so a burst of taps does not start several
			// login requests.
			if(isQuickClick()){
				return;
			}
			
			final String account = accountInput.getText().toString().trim();
			final String password = passwordInput.getText().toString().trim();
			// Both fields are trimmed first. For example, input made only of spaces counts as
			// empty and shows the missing-name-or-password tip instead of sending a request.
			if(!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)){
				// Stays disabled until either callback runs; both success and failure re-enable
				// it.
				loginButton.setEnabled(false);
				
				httpRequest.login(account, password, new HttpCallBack() {
					
					@Override
					public void onSuccess(String response) {
						loginButton.setEnabled(true);
						// Parsing has two stages. handleResponse checks the reply and reports
						// errors as a toast, and only on success does handleLogin get the raw body
						// and the typed password.
						presenter.getResponseParser().handleResponse(response, new HttpCallBack() {
							
							@Override
							public void onSuccess(String response) {
								presenter.getResponseParser().handleLogin(response, password, false, presenter.getResultCallback());
							}
							
							@Override
							public void onFail(int code, String error) {
								showToast(error);
							}
						});
					}
					
					@Override
					public void onFail(int code, String error) {
						loginButton.setEnabled(true);
						showToast(error);
					}
				}, true, "");
			}else{
				showToast(CommonUtil.getStringByName("sjoy_tips_login_no_name_or_pwd", getActivity()));
			}
		}
	}
	
	Handler loginHandler = new Handler(){
    	@Override
    	public void handleMessage(Message msg) {
    		super.handleMessage(msg);
    		System.out.println("验证注册信息");
    		Bundle b = (Bundle) msg.obj;
    		presenter.getResponseParser().handleLogin(b.getString("content"), b.getString("pwd"), false, presenter.getResultCallback());
    	};
    };

    /**
     * 账户下拉框
     */
    class AccountDropdownListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (!isQuickClick()) {
				if (null != popupWindow) {
					// 如果窗口未在显示
					if (!popupWindow.isShowing()) {
						// 显示PopupWindow
						popupWindow.showAsDropDown(inputLayout);
					} else {
						popupWindow.dismiss();
					}
				} else {
					// First tap: the popup is built here, so the isShowing check below is false
					// and the popup opens under the input row.
					LoginAccountView.this.showAccountPopup();
					if (!popupWindow.isShowing()) {
						// 显示PopupWindow
						popupWindow.showAsDropDown(inputLayout);
					} else {
						popupWindow.dismiss();
					}
				}
			}
		}
	}
    
    /**
     * Loads the saved users and builds a focusable popup list as wide as the input row at that
     * moment. Tapping outside the popup dismisses it.
     */
    private void showAccountPopup(){
    	accounts = new UserInfoStore(getActivity()).getUserList(getActivity());
		//实例化ListView对象
		ListView lv = new ListView(getActivity());
		lv.setCacheColorHint(Color.WHITE);
		lv.setFocusable(false);
		lv.setDivider(null);
		lv.setBackgroundResource(CommonUtil.getResourcesID("sjoy_bg_pop", "drawable", getActivity()));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (null != popupWindow) {
					popupWindow.dismiss();
				}
				// The position indexes the same list the adapter shows, so removals made through
				// the adapter keep the rows and this lookup aligned.
				accountInput.setText(accounts.get(position).getVname());
				passwordInput.setText(accounts.get(position).getPwd());
			}
		});
		//实例化popupWindow
		this.popupWindow = new PopupWindow(lv, inputLayout.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
		//设置点击别的区域窗口消失
		this.popupWindow.setFocusable(true);
		// Outside-touch dismissal relies on the background drawable set next; PopupWindow does not
		// react to outside touches without a background on older platform levels.
		this.popupWindow.setOutsideTouchable(true);
		//设置背景图片
		this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
		//视图适配器
		adapter = new AccountAdapter(getActivity(), accounts);
		lv.setAdapter(adapter);
		adapter.notifyDataSetChanged();
    }
    
    class PasswordToggleListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// When the password is currently shown, this click masks it and shows the closed-eye
			// icon; otherwise it reveals the text and shows the open-eye icon.
			if(passwordVisible){
				passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
				eyeView.setImageResource(getResourcesID("sjoy_login_eye_close", "drawable"));
			}else{
				passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				eyeView.setImageResource(getResourcesID("sjoy_login_eye_open", "drawable"));
			}
			passwordVisible = !passwordVisible;
		}
	}
    
    class ClearAccountListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Clears only the account field; the password field keeps its text.
			accountInput.setText("");
		}
    }
}
