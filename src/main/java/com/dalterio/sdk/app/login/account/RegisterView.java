/*
 * Registration screen with two forms, phone number plus SMS code and plain account name, toggled
 * by two tabs that swap which button layout and underline are visible. Each submit validates input
 * locally, calls the server, and passes the reply through the controller's shared response parser.
 * On acceptance it posts the reply and password to a handler that, after 500 ms, runs them through
 * the parser's login step, so a registration finishes like a login via the controller's result
 * callback. onCreate must run before onResume, because onCreate builds the HTTP helper that
 * onResume uses.
 */
package com.dalterio.sdk.app.login.account;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalterio.sdk.core.http.HttpApi;
import com.dalterio.sdk.core.http.ReqUrls;
import com.dalterio.sdk.core.interfaces.HttpCallBack;
import com.dalterio.sdk.core.interfaces.ResultCallback;
import com.dalterio.sdk.core.utils.DebugLog;
import com.dalterio.sdk.core.utils.PublicUtils;
import com.dalterio.sdkbase.utils.CommonUtil;
import com.dalterio.sdkbase.view.common.BaseTagView;
import com.dalterio.sdkbase.view.common.CountDownView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册（手机号注册用这个类）
 */
public class RegisterView extends BaseTagView {
	private ImageButton phoneEnterButton;
	private ImageButton normalEnterButton;
	private RelativeLayout backLayout;
    private HttpApi httpHelper;
    private EditText phoneInput;
	private EditText normalPasswordInput;
	private EditText codeInput;
	private EditText passwordInput;
	private EditText accountInput;
	private TextView codeButton;
	private TextView phoneTab;
	private TextView phoneTabLine;
	private TextView normalTab;
	private TextView normalTabLine;
	private RelativeLayout phoneLayout;
	private RelativeLayout normalLayout;
 	private LinearLayout phoneButtonLayout;
	private LinearLayout normalButtonLayout;
	private ImageView  agreementCheckBox;
	private ImageView  normalAgreementCheckBox;
	private ImageView  phoneClearButton;
	private ImageView  normalEyeButton;
	private TextView agreementTips;
	private TextView    normalAgreementTips;
	private ImageView  normalClearButton;
	private ImageView phoneEyeButton;
	/**
	 * Both visibility flags start true, so the first eye click masks the password. Trace: true
	 * leads to the password transformation and the closed-eye icon, then the flag becomes false.
	 */
	private boolean normalPasswordVisible=true;
	private boolean  passwordVisible=true;
	/**
	 * Both agreement flags start checked, and each form refuses to submit while its own flag is
	 * false.
	 */
	private boolean  agreementChecked=true;
	private boolean  normalAgreementChecked=true;
	/**
	 * Built with 60 by whichever runs first, initViews when the phone layout is visible or the
	 * phone-tab click. Send-code starts it and stops it.
	 */
	private CountDownView countDownView;
	/**
	 * Used for navigation, the shared response parser, and the final result callback.
	 */
	private LoginSwitcherView controller;
	public RegisterView(Activity context, String title, LoginSwitcherView controller) {
		super(context, title);
		this.controller=controller;
	}
	@Override
	protected View getParent() {
		return inflate(CommonUtil.getResourcesID("sjoy_login_by_register", "layout", getActivity()));
	}

	@Override
	protected void onCreate() {
		super.onCreate();
		initViews();
        // Assigned after initViews, so listeners wired there reach it only on later clicks.
        httpHelper=new HttpApi(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reports the phone form as shown each time the controller switches here. The name tab
		// reports its own action when clicked.
		httpHelper.submitRunningAction("reg_show_phone");
	}

	private void initViews(){
		phoneInput=(EditText)findViewById(CommonUtil.getResourcesID("login_regist_phonenumber_input","id",getActivity()));
	    codeInput=(EditText)findViewById(CommonUtil.getResourcesID("login_regist_idcode_input","id",getActivity()));
	    codeButton=(TextView)findViewById(CommonUtil.getResourcesID("login_regist_idcode_tv","id",getActivity()));
	    phoneTab=(TextView)findViewById(CommonUtil.getResourcesID("login_regist_tvphone","id",getActivity()));
		phoneTabLine=(TextView)findViewById(CommonUtil.getResourcesID("login_regist_tvphone_line","id",getActivity()));
		normalTab=(TextView)findViewById(CommonUtil.getResourcesID("login_regist_tvnormal","id",getActivity()));
		phoneLayout=(RelativeLayout)findViewById(CommonUtil.getResourcesID("login_regist_rl_rl","id",getActivity()));
		normalLayout=(RelativeLayout)findViewById(CommonUtil.getResourcesID("login_regist_rl_rl2","id",getActivity()));
		phoneButtonLayout=(LinearLayout)findViewById(CommonUtil.getResourcesID("login_regist_phone_btn_rl","id",getActivity()));
	    normalButtonLayout=(LinearLayout)findViewById(CommonUtil.getResourcesID("login_regist_normal_btn_rl","id",getActivity()));
	    agreementCheckBox = (ImageView) findViewById(CommonUtil.getResourcesID("login_regist_checkBox","id",getActivity()));
	    agreementTips = (TextView) findViewById(CommonUtil.getResourcesID("login_regist_agreement_tips","id",getActivity()));

	    normalAgreementTips = (TextView) findViewById(CommonUtil.getResourcesID("login_regist_agreement_tips2","id",getActivity()));
	    backLayout=(RelativeLayout)findViewById(CommonUtil.getResourcesID("login_regist_back","id",getActivity()));
	    passwordInput=(EditText) findViewById(CommonUtil.getResourcesID("login_regist_password_input","id",getActivity()));
	    accountInput=(EditText)findViewById(CommonUtil.getResourcesID("login_regist_normalaccount_input","id",getActivity()));
	    normalPasswordInput=(EditText)findViewById(CommonUtil.getResourcesID("login_regist_normalpassword_input","id",getActivity()));
	    phoneEnterButton=(ImageButton)findViewById(CommonUtil.getResourcesID("login_regist_entergame","id",getActivity()));
	    normalEnterButton=(ImageButton)findViewById(CommonUtil.getResourcesID("login_regist_normal_entergame","id",getActivity()));
	    normalTabLine=(TextView) findViewById(CommonUtil.getResourcesID("login_regist_tvnormal_line","id",getActivity()));
		normalAgreementCheckBox=(ImageView)findViewById(CommonUtil.getResourcesID("login_regist_normal_checkBox","id",getActivity()));
		normalClearButton=(ImageView)findViewById(CommonUtil.getResourcesID("login_regist_normal_phone_clear","id",getActivity()));
		phoneClearButton=(ImageView)findViewById(CommonUtil.getResourcesID("login_regist_phone_clear","id",getActivity()));
		normalEyeButton=(ImageView)findViewById(CommonUtil.getResourcesID("login_regist_normal_eye","id",getActivity()));
		phoneEyeButton=(ImageView)findViewById(CommonUtil.getResourcesID("login_regist_phone_eye","id",getActivity()));

	    // The clear button shows only while the account field has focus, so it cannot clear a
	    // field the user is not editing.
	    accountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if(hasFocus){
						normalClearButton.setVisibility(View.VISIBLE);
					}else{
						normalClearButton.setVisibility(View.GONE);
					}
				}
			});

		   phoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if(hasFocus){
						phoneClearButton.setVisibility(View.VISIBLE);
					}else{
						phoneClearButton.setVisibility(View.GONE);
					}
				}
			});
		agreementCheckBox.setOnClickListener(new AgreementToggleListener());
		normalAgreementCheckBox.setOnClickListener(new NormalAgreementToggleListener());
		// The countdown is only built here if the phone buttons are visible from the layout.
		// Otherwise the phone-tab click builds it.
		if(phoneButtonLayout.getVisibility() == View.VISIBLE){
			if(countDownView == null){
				countDownView = new CountDownView(codeButton, 60, getActivity());
			}
		}

	    phoneTab.setOnClickListener(new SwitchToPhoneListener());
		normalTab.setOnClickListener(new SwitchToNormalListener());

		phoneEnterButton.setOnClickListener(new PhoneRegisterClickListener());
		normalEnterButton.setOnClickListener(new NormalRegisterClickListener());
		codeButton.setOnClickListener(new SendCodeClickListener());
		backLayout.setOnClickListener(new BackClickListener());

		normalClearButton.setOnClickListener(new NormalAccountClearListener());
		phoneClearButton.setOnClickListener(new PhoneInputClearListener());

		normalEyeButton.setOnClickListener(new NormalPasswordVisibilityListener());
		phoneEyeButton.setOnClickListener(new PasswordVisibilityListener());

		// Both agreement tips open the same address. An empty address shows a toast instead of a
		// dialog.
		agreementTips.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(TextUtils.isEmpty(ReqUrls.WEB_REG_GREEPAGE)){
					showToast(CommonUtil.getStringByName("sjoy_tips_url_not_exit",getActivity()));
				}else{
                    PublicUtils.showMediaDialog(getActivity(), ReqUrls.WEB_REG_GREEPAGE);
				}
			}
		});

		normalAgreementTips.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(TextUtils.isEmpty(ReqUrls.WEB_REG_GREEPAGE)){
					showToast(CommonUtil.getStringByName("sjoy_tips_url_not_exit",getActivity()));
				}else{
                    PublicUtils.showMediaDialog(getActivity(),ReqUrls.WEB_REG_GREEPAGE);
				}
			}
		});
	}

	/**
	 * 获取用户名称
	 */
	private void fetchUserName(){
		// Asks the server for a name, checks the raw reply with the shared parser, and then
		// extracts the name. Only a non-empty vname is written into the account field. Every
		// failure branch is empty, so the field simply stays as it was.
		httpHelper.regGetName(new HttpCallBack() {
			@Override
			public void onSuccess(String content) {
				controller.getResponseParser().handleResponse(content, new HttpCallBack() {

					@Override
					public void onSuccess(String content) {
						controller.getResponseParser().parseUserName(content, new ResultCallback() {
							@Override
							public void onSuccess(Bundle bundle) {
								String vname=bundle.getString("vname");
								if(!TextUtils.isEmpty(vname)){
									accountInput.setText(vname);
								}
							}
							@Override
							public void onFail(String message) {

							}
						});
					}

					@Override
					public void onFail(int errono, String error) {

					}
				});
			}

			@Override
			public void onFail(int errono, String error) {

			}
		}, true);
	}

	/**
	 * 普通注册
	 */
	private void normalRegister(String account,String password){
		// Checks run in order and stop at the first failure, with one toast each: both fields
		// present, account 6 to 12 characters, password 6 to 20, agreement checked. Example:
		// account "abcde" (5 characters) gets the name-limit toast even when the password is also
		// too short.
		if(TextUtils.isEmpty(account)||TextUtils.isEmpty(password)){
			showToast(CommonUtil.getStringByName("sjoy_tips_login_no_name_or_pwd",getActivity()));
		}else if(account.length()<6||account.length()>12){
			showToast(CommonUtil.getStringByName("sjoy_tips_name_limit",getActivity()));
		}else if(password.length()<6||password.length()>20){
			showToast(CommonUtil.getStringByName("sjoy_tips_pwd_limit",getActivity()));
		}else{
			if(!normalAgreementChecked){
				showToast(CommonUtil.getStringByName("sjoy_agreement_tips",getActivity()));
			}else{
                // Runs with the content view and the account plus ".png" before the request is
                // sent, so it happens even if registration then fails.
                CommonUtil.saveView(getActivity(), getContentView(),
						 account+".png");
				httpHelper.regName(account, password, new HttpCallBack() {
					@Override
					public void onSuccess(String content) {
						controller.getResponseParser().handleResponse(content, new HttpCallBack() {

							@Override
							public void onSuccess(String content) {
								// The password goes into the bundle because the handler's login
								// step needs it along with the reply. Delivery waits 500 ms under
								// message code 1, which the handler does not check.
								Bundle bundle = new Bundle();
								bundle.putString("content", content);
								bundle.putString("pwd", password);
								messageHandler.sendMessageDelayed(messageHandler.obtainMessage(1, bundle), 500);
							}

							@Override
							public void onFail(int errono, String error) {
								showToast(error);
							}
						});
					}

					@Override
					public void onFail(int errono, String error) {
						showToast(error);
					}
				}, true);
			}
		}
	}
	/**
	 * 手机注册
	 */
	private void phoneRegister(String account,String password,String code){
		// Same checks as normalRegister, with the code check inserted second. The phone number is
		// the account here, so the 6 to 12 length rule applies to it; for example, an 11-digit
		// number passes.
		if(TextUtils.isEmpty(account)||TextUtils.isEmpty(password)){
			showToast(CommonUtil.getStringByName("sjoy_tips_login_no_name_or_pwd",getActivity()));
		}else if(TextUtils.isEmpty(code)){
			showToast(CommonUtil.getStringByName("sjoy_regist_phone_tips",getActivity()));
		}else if(account.length()<6||account.length()>12){
			showToast(CommonUtil.getStringByName("sjoy_tips_name_limit",getActivity()));
		}else if(password.length()<6||password.length()>20){
			showToast(CommonUtil.getStringByName("sjoy_tips_pwd_limit",getActivity()));
		}else{
			if(!agreementChecked){
				showToast(CommonUtil.getStringByName("sjoy_agreement_tips",getActivity()));
			}else{
                CommonUtil.saveView(getActivity(), getContentView(), account + ".png");
				// Sends phone, password and code. From here the flow matches normalRegister: the
				// parser checks the reply, and an accepted reply is posted to the handler with the
				// password.
				httpHelper.regPhone(account, password, code, new HttpCallBack() {
					@Override
					public void onSuccess(String content) {
						controller.getResponseParser().handleResponse(content, new HttpCallBack() {

							@Override
							public void onSuccess(String content) {
								Bundle bundle = new Bundle();
								bundle.putString("content", content);
								bundle.putString("pwd", password);
								messageHandler.sendMessageDelayed(messageHandler.obtainMessage(1, bundle), 500);
							}

							@Override
							public void onFail(int errono, String error) {
								showToast(error);
							}
						});
					}

					@Override
					public void onFail(int errono, String error) {
						showToast(error);
					}
				}, true);
			}
		}
	}


	class NormalRegisterClickListener implements View.OnClickListener{
		@Override
		public void onClick(View arg0) {
			// isQuickClick filters rapid repeat taps. Inputs are trimmed before validation, so "
			// abc123 " counts as 6 characters.
			if(!isQuickClick()){
				String accountstr=accountInput.getText().toString().trim();
				String passwordstr=normalPasswordInput.getText().toString().trim();
				normalRegister(accountstr, passwordstr);
			}
		}
	}



	class PhoneRegisterClickListener implements View.OnClickListener{
		@Override
		public void onClick(View arg0) {
			if(!isQuickClick()){
				String phonestr=phoneInput.getText().toString().trim();
				String passwordstr=passwordInput.getText().toString().trim();
				String codestr=codeInput.getText().toString().trim();
				phoneRegister(phonestr, passwordstr, codestr);
			}
		}
	}

   

	class SwitchToNormalListener implements View.OnClickListener{
		@Override
		public void onClick(View arg0) {
			if(!isQuickClick()){
				// Reports the switch, recolors the tabs, and swaps the visible layout and
				// underline.
				httpHelper.submitRunningAction("reg_show_name");
				System.out.println("普通注册。。。");
				normalTab.setTextColor(getActivity().getResources().getColor(CommonUtil.getResourcesID("sjoy_login_text_black", "color", getActivity())));
				phoneTab.setTextColor(getActivity().getResources().getColor(CommonUtil.getResourcesID("sjoy_login_text_gray_dark", "color", getActivity())));
				phoneButtonLayout.setVisibility(View.GONE);
				phoneTabLine.setVisibility(View.GONE);
				normalButtonLayout.setVisibility(View.VISIBLE);
				normalTabLine.setVisibility(View.VISIBLE);
				//防止用户编辑的账户被回冲
				if(accountInput!=null&&TextUtils.isEmpty(accountInput.getText())){
					fetchUserName();
				}
			}
		}
	}

	class SwitchToPhoneListener implements View.OnClickListener{
		@Override
		public void onClick(View arg0) {
			if(!isQuickClick()){
				// Makes sure the countdown exists before the phone form, and with it the send-code
				// button, is shown.
				if(countDownView == null){
					countDownView = new CountDownView(codeButton, 60, getActivity());
				}
				phoneTab.setTextColor(getActivity().getResources().getColor(CommonUtil.getResourcesID("sjoy_login_text_black", "color", getActivity())));
				normalTab.setTextColor(getActivity().getResources().getColor(CommonUtil.getResourcesID("sjoy_login_text_gray_dark", "color", getActivity())));
				normalButtonLayout.setVisibility(View.GONE);
				normalTabLine.setVisibility(View.GONE);
				phoneButtonLayout.setVisibility(View.VISIBLE);
				phoneTabLine.setVisibility(View.VISIBLE);
			}
		}
	}

	class SendCodeClickListener implements View.OnClickListener{
		@Override
		public void onClick(View view) {
			if(!isQuickClick()){
				String phone=phoneInput.getText().toString();
				if(TextUtils.isEmpty(phone)){
					showToast(CommonUtil.getStringByName("sjoy_common_input_phone",getActivity()));
				}else{
					CommonUtil.hideSystemKeyBoard(getActivity(),view);
					// The countdown starts before the request. Both failure paths stop it, so the
					// button becomes usable again at once, while success lets it run out.
					countDownView.startCountDown();
					httpHelper.getVerifyCode(phone, new HttpCallBack() {
						@Override
						public void onSuccess(String content) {
							DebugLog.logInfo("content:"+content);
							controller.getResponseParser().handleResponse(content, new HttpCallBack() {
								@Override
								public void onSuccess(String content) {
									showToast(CommonUtil.getStringByName("sjoy_reg_tips_success",getActivity()));
								}

								@Override
								public void onFail(int errono, String error) {
									showToast(error);
									countDownView.stopCountDown();
								}
							});
						}

						@Override
						public void onFail(int errono, String error) {
							showToast(error);
							countDownView.stopCountDown();
						}
					},true);
				}
			}

		}
	}

	class BackClickListener implements View.OnClickListener{
		@Override
		public void onClick(View view) {
			// Returns to the login home through the controller, which detaches this view.
			controller.showLoginView();
		}
	}


	class NormalAccountClearListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			accountInput.setText("");
		}
	}

	class PhoneInputClearListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			phoneInput.setText("");
		}
	}

	class NormalPasswordVisibilityListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// A true flag means the text is shown. The click masks it and shows the closed eye,
			// otherwise it unmasks and shows the open eye, and the flag flips after either branch.
			if(normalPasswordVisible){
				normalPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
				normalEyeButton.setImageResource(getResourcesID("sjoy_login_eye_close", "drawable"));
			}else{
				normalPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				normalEyeButton.setImageResource(getResourcesID("sjoy_login_eye_open", "drawable"));
			}
			normalPasswordVisible=!normalPasswordVisible;
		}
	}

	class PasswordVisibilityListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// Same toggle as the name form, but for the phone form's password field and eye icon.
			if(passwordVisible){
				passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
				phoneEyeButton.setImageResource(getResourcesID("sjoy_login_eye_close", "drawable"));
			}else{
				passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				phoneEyeButton.setImageResource(getResourcesID("sjoy_login_eye_open", "drawable"));
			}
			passwordVisible=!passwordVisible;
		}
	}

	class NormalAgreementToggleListener implements View.OnClickListener{
		@Override
		public void onClick(View arg0) {
			// Flips the flag first, then paints the new state: checked uses the agreement color,
			// unchecked uses black.
			normalAgreementChecked = !normalAgreementChecked;
			if(normalAgreementChecked){
				normalAgreementCheckBox.setImageResource(CommonUtil.getResourcesID("sjoy_agreement_checked", "drawable", getActivity()));
				normalAgreementTips.setTextColor(getActivity().getResources().getColor(CommonUtil.getResourcesID("sjoy_regist_agreement_text", "color", getActivity())));
			}else{
				normalAgreementCheckBox.setImageResource(CommonUtil.getResourcesID("sjoy_agreement_unchecked", "drawable", getActivity()));
				normalAgreementTips.setTextColor(getActivity().getResources().getColor(CommonUtil.getResourcesID("sjoy_login_text_black", "color", getActivity())));
			}
		}
	}
	class AgreementToggleListener implements View.OnClickListener{
		@Override
		public void onClick(View arg0) {
			// Same toggle as the name form, but for the phone form's checkbox and tips.
			agreementChecked = !agreementChecked;
			if(agreementChecked){
				agreementCheckBox.setImageResource(CommonUtil.getResourcesID("sjoy_agreement_checked", "drawable", getActivity()));
				agreementTips.setTextColor(getActivity().getResources().getColor(CommonUtil.getResourcesID("sjoy_regist_agreement_text", "color", getActivity())));
			}else{
				agreementCheckBox.setImageResource(CommonUtil.getResourcesID("sjoy_agreement_unchecked", "drawable", getActivity()));
				agreementTips.setTextColor(getActivity().getResources().getColor(CommonUtil.getResourcesID("sjoy_login_text_black", "color", getActivity())));
			}
		}
	}
	/**
	 * Bound to the looper of the thread that constructs this view. It adds is_reg true to the
	 * reply and passes it, with the saved password, to the parser's login step, reporting through
	 * the controller's result callback. A null content is skipped, and invalid JSON only prints a
	 * stack trace, so neither case reports anything.
	 */
	Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			System.out.println("验证注册信息");
			Bundle bundle = (Bundle) msg.obj;
			String content = bundle.getString("content");
			if (content != null) {
				try {
					JSONObject result = new JSONObject(content);
					result.put("is_reg", true);
					controller.getResponseParser().handleLogin(result.toString(), bundle.getString("pwd"), false,
							controller.getResultCallback());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};

}
