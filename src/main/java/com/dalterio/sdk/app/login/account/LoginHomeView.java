/*
 * Shows the first login screen, with entries that open the registered-account screen, open the
 * phone-register screen, or log in as a visitor. Visitor login tries, in order, the saved
 * credentials when they are flagged as a visitor, then the first stored visitor account. Only when
 * no visitor list exists does it register a new visitor through the API. Each server result passes
 * through the switcher's parser: handleResponse first, then handleLogin with the switcher's result
 * callback. Each resume reports a home-screen action.
 */
package com.dalterio.sdk.app.login.account;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalterio.sdk.core.http.HttpApi;
import com.dalterio.sdk.core.interfaces.HttpCallBack;
import com.dalterio.sdk.core.model.CommonDataConfig;
import com.dalterio.sdk.core.model.UiConfigStore;
import com.dalterio.sdk.core.model.UserInfoStore;
import com.dalterio.sdk.core.model.bean.UserInfoBean;
import com.dalterio.sdkbase.utils.CommonUtil;
import com.dalterio.sdkbase.view.common.BaseTagView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginHomeView extends BaseTagView {

    private ImageButton accountLoginButton; // 已注册账号登录按钮

    private ImageButton quickRegistButton; // 手机号登录按钮

    private ImageButton visitorLoginButton; // 游客登录按钮

    private ImageView homeLogoView;

    private TextView titleView;

    /**
     * Switcher used to change screens and to reach the shared response parser and result callback.
     */
    private LoginSwitcherView loginMain;

    private HttpApi httpRequest;

    public LoginHomeView(Activity activity, String tag, LoginSwitcherView loginMain) {
        super(activity, tag);
        this.loginMain = loginMain;
    }

    @Override
    protected View getParent() {
        return inflate(getResourcesID("sjoy_login_home", "layout"));
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initViews();
        httpRequest = new HttpApi(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reported on every resume, unlike the choose screen, which reports only under its own
        // conditions.
        httpRequest.submitRunningAction("login_show_home");
    }

    private void initViews() {
        titleView = (TextView) findViewById(getResourcesID("sjoy_login_new_home_tv", "id"));
        homeLogoView = (ImageView) findViewById(getResourcesID("login_home_logo", "id"));
        visitorLoginButton = (ImageButton) findViewById(getResourcesID("login_home_vlogin", "id"));
        quickRegistButton = (ImageButton) findViewById(getResourcesID("login_home_quickregist", "id"));
        accountLoginButton = (ImageButton) findViewById(getResourcesID("login_home_dalterio_login", "id"));
        if (UiConfigStore.getLoginLogoDisplay(getActivity())) {
            requestLoginLogoBitmap(homeLogoView);
        } else {

            titleView.setVisibility(View.GONE);
            homeLogoView.setVisibility(View.GONE);
        }

        homeLogoView.setOnClickListener(new HomeLogoClickListener());
        visitorLoginButton.setOnClickListener(new VisitorLoginClickListener());
        quickRegistButton.setOnClickListener(new QuickRegistClickListener());
        accountLoginButton.setOnClickListener(new AccountLoginClickListener());
    }

    /**
     * 点击选择已注册账号进行登录
     */
    public void loginWithAccount(final String username, final String pwd) {
        String msg = CommonUtil.getStringByName("sjoy_login_ing", getActivity());
        // Sends name and password with a progress message read from string resources. handleLogin
        // always gets the visitor flag true, which fits this file's only callers, the
        // visitor-login paths.
        httpRequest.login(username, pwd, new HttpCallBack() {

            @Override
            public void onSuccess(String result) {
                loginMain.getResponseParser().handleResponse(result, new HttpCallBack() {

                    @Override
                    public void onSuccess(String result) {
                        try {
                            // Parsing and re-serializing makes sure the result is valid JSON; on a
                            // JSONException the trace is printed and the login is not completed.
                            JSONObject json = new JSONObject(result);
                            loginMain.getResponseParser().handleLogin(json.toString(), pwd, true, loginMain.getResultCallback());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(int errno, String msg) {
                        showToast(msg);
                    }
                });
            }

            @Override
            public void onFail(int errno, String msg) {
                showToast(msg);
            }
        }, false, msg);
    }

    class HomeLogoClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

        }
    }


    class QuickRegistClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            //点击跳转手机号登录界面
            loginMain.showPhoneRegisterView();

        }
    }

    class AccountLoginClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            //点击跳转已注册账号登录界面
            loginMain.showAccountLoginView();

        }
    }

    class VisitorLoginClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // 游客登录

            if (!isQuickClick()) {
                String userName = CommonDataConfig.getUserVname(getActivity());
                String userPassword = CommonDataConfig.getUserPassword(getActivity());
                Boolean isVisitor = CommonDataConfig.getUserIsVisitor(getActivity());
                // First choice: the saved credentials, used only when name and password are both
                // non-empty and the saved account is flagged as a visitor.
                if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(userPassword) && isVisitor) {
                    loginWithAccount(userName, userPassword);
                } else if (new UserInfoStore(getActivity()).getVisitorList(getActivity()) != null) {
                    List<UserInfoBean> list = new UserInfoStore(getActivity()).getVisitorList(getActivity());
                    String userNameLast = list.get(0).getVname();
                    String psdLast = list.get(0).getPwd();
                    if (!TextUtils.isEmpty(userNameLast) && !TextUtils.isEmpty(psdLast)) {
                        loginWithAccount(userNameLast, psdLast);
                    }
                } else {
                    // Third choice, reached only when no visitor list exists: register a new
                    // visitor.
                    httpRequest.regVisitor(new HttpCallBack() {

                        @Override
                        public void onSuccess(String result) {
                            loginMain.getResponseParser().handleResponse(result, new HttpCallBack() {

                                @Override
                                public void onSuccess(String result) {
                                    try {
                                        JSONObject json = new JSONObject(result);
                                        // Adds is_reg set to true to the parsed result before
                                        // handleLogin, and passes an empty password.
                                        json.put("is_reg", true);
                                        loginMain.getResponseParser().handleLogin(json.toString(), "", true, loginMain.getResultCallback());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFail(int errno, String msg) {
                                    showToast(msg);
                                }
                            });
                        }

                        @Override
                        public void onFail(int errno, String msg) {
                        }
                    }, true);
                }
            }
        }
    }
}
