/*
 * Shows a returning-user login screen. On the first resume it fills the account field from the
 * saved credentials, or else from the newest stored account; when neither exists it switches to
 * the manual login screen. The password is never shown: it is held in a field and replaced
 * whenever the user picks an entry from the dropdown popup. That popup is built on the first
 * dropdown tap from stored accounts followed by visitor accounts. Pressing enter-game sends the
 * account and held password to the login API, then passes a good response to the switcher's parser
 * with a flag telling whether the name matched a stored visitor.
 */
package com.dalterio.sdk.app.login.account;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalterio.sdk.app.login.history.AccountAdapter;
import com.dalterio.sdk.core.http.HttpApi;
import com.dalterio.sdk.core.interfaces.HttpCallBack;
import com.dalterio.sdk.core.model.CommonDataConfig;
import com.dalterio.sdk.core.model.UiConfigStore;
import com.dalterio.sdk.core.model.UserInfoStore;
import com.dalterio.sdk.core.model.bean.UserInfoBean;
import com.dalterio.sdk.core.utils.DebugLog;
import com.dalterio.sdkbase.utils.CommonUtil;
import com.dalterio.sdkbase.view.common.BaseTagView;

import java.util.ArrayList;
import java.util.List;

public class LoginChooseView extends BaseTagView {

    /**
     * Switcher that owns the login screens; used here to change screens and to reach the shared
     * response parser and result callback.
     */
    private LoginSwitcherView loginMain;

    private TextView titleView; // 自定义的title

    private ImageView chooseLogoView; // logo

    private ImageView selectAccountView; // 选择账号按钮

    private EditText accountInput;

    private ImageButton enterGameButton;

    private RelativeLayout accountLayout; //跳转手动登录界面的点击布局

    private RelativeLayout inputLayout;  //输入框布局


    private PopupWindow accountPopup; //选择账号下拉界面

    /**
     * Set by fillLastAccount, then replaced by initAccountPopup with the same list handed to the
     * adapter, so a popup position indexes straight into it.
     */
    private List<UserInfoBean> accountList; //账号下拉列表数据集合

    private AccountAdapter accountAdapter;

    private HttpApi httpRequest;

    private boolean initialized = false; // 是否初始化

    /**
     * Cleared inside fillLastAccount, so the pre-fill runs on only the first resume.
     */
    private boolean firstResume = true; // 第一次进入界面

    /**
     * Password of the account shown in the input; the user never types it, it comes from saved
     * config, the newest stored account or the chosen popup entry.
     */
    private String password = "";
    private String username = "";


    public LoginChooseView(Activity activity, String tag, LoginSwitcherView loginMain) {
        super(activity, tag);
        this.loginMain = loginMain;
    }

    @Override
    protected View getParent() {
        return inflate(getResourcesID("sjoy_login_choose", "layout"));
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

        // The first resume reports the switch-screen action only when an account was filled in;
        // when none was found, fillLastAccount has already moved to the manual login screen. Every
        // later resume reports it.
        if (firstResume) {
            boolean isAutoLogin = fillLastAccount();
            if (isAutoLogin) {
                httpRequest.submitRunningAction("login_show_switch");
            }
        }else{
            httpRequest.submitRunningAction("login_show_switch");
        }


    }

    private void initViews() {
        //初始化view
        titleView = (TextView) this.findViewById(getResourcesID("sjoy_login_home_second_tv", "id"));
        chooseLogoView = (ImageView) findViewById(getResourcesID("login_home_second_logo", "id"));
        selectAccountView = (ImageView) findViewById(getResourcesID("login_home_second_select_account", "id"));
        accountInput = (EditText) findViewById(getResourcesID("login_home_second_loginphnumber", "id"));
        enterGameButton = (ImageButton) findViewById(getResourcesID("login_home_second_enterGame", "id"));
        accountLayout = (RelativeLayout) findViewById(getResourcesID("login_home_second_rl", "id"));
        inputLayout = (RelativeLayout) findViewById(getResourcesID("login_home_second_input", "id"));


        if (UiConfigStore.getLoginLogoDisplay(getActivity())) {
            requestLoginLogoBitmap(chooseLogoView);
        } else {
            chooseLogoView.setVisibility(View.GONE);
        }

        chooseLogoView.setOnClickListener(new ChooseLogoClickListener());
        enterGameButton.setOnClickListener(new EnterGameClickListener());
        accountLayout.setOnClickListener(new AccountLayoutClickListener());
        selectAccountView.setOnClickListener(new AccountDropdownClickListener());

    }


    /**
     * Returns true when the input was filled. Saved name and password win when both are non-empty;
     * otherwise the last element of the stored account list is used, so a list of three accounts
     * yields index 2.
     */
    private boolean fillLastAccount() {
        boolean filled = false;

        firstResume = false;

        username = CommonDataConfig.getUserVname(getActivity());
        password = CommonDataConfig.getUserPassword(getActivity());

        if (!username.equals("") && !"".equals(password)) {
            accountInput.setText(username);
            accountInput.setSelection(username.length());
            filled = true;
        } else {
            accountList = new UserInfoStore(getActivity()).getUserList(getActivity());
            if (null != accountList && 0 != accountList.size()) {

                if (accountList.size() > 0) {
                    username = accountList.get(accountList.size() - 1).getVname();

                    password = accountList.get(accountList.size() - 1).getPwd();
                    accountInput.setText(username);
                    accountInput.setSelection(username.length());
                    filled = true;
                }
            } else {
                if (null != loginMain) {
                    loginMain.showLoginView();  //手动登录界面跳转
                } else {
                    DebugLog.logError("loginMain is null");
                }
            }
        }
        return filled;
    }

    /**
     * Reads stored accounts and visitor accounts from storage at this moment, appending visitors
     * after the regular ones. A null account list becomes an empty list so the append and the
     * adapter still work.
     */
    private void initAccountPopup() {
        accountList = new UserInfoStore(getActivity()).getUserList(getActivity());
        List<UserInfoBean> list = new UserInfoStore(getActivity()).getVisitorList(getActivity());
        if (accountList == null) {
            accountList = new ArrayList<UserInfoBean>();
        }
        if (list != null) {
            accountList.addAll(list);
        }
        ListView listView = new ListView(getActivity());
        listView.setCacheColorHint(android.graphics.Color.WHITE);
        listView.setFocusable(false);
        listView.setDivider(null);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (accountPopup != null) {
                    accountPopup.dismiss();
                }
                // Only the name goes into the input; the matching password is kept in the field so
                // enter-game can send it.
                accountInput.setText(accountList.get(position).getVname());
                password = accountList.get(position).getPwd();
            }

        });
        // Width comes from inputLayout when the popup is built, so the popup lines up with the
        // input row; the layout must already be measured by the first dropdown tap.
        accountPopup = new PopupWindow(listView, inputLayout.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable, with a background set, so a touch outside the popup
        // closes it.
        accountPopup.setFocusable(true);
        accountPopup.setOutsideTouchable(true);
        Drawable mDrawable = getActivity().getResources().getDrawable(getResourcesID("sjoy_bg_pop", "drawable"));
        accountPopup.setBackgroundDrawable(mDrawable);

        accountAdapter = new AccountAdapter(getActivity(), accountList);
        listView.setAdapter(accountAdapter);
        accountAdapter.notifyDataSetChanged();
    }


    /**
     * 返回到选择注册账号登录界面
     */
    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            loginMain.showAccountLoginView();

        }
    }

    /**
     * logo的点击事件监听
     */
    class ChooseLogoClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {


        }
    }

    /**
     * 整体点击以跳转到手动登录界面
     */
    class AccountLayoutClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            loginMain.showLoginView();
        }
    }

    /**
     * 进入游戏
     */
    class EnterGameClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // A tap for which isQuickClick returns true is ignored.
            if (!isQuickClick()) {

                final String account = accountInput.getText().toString().trim();
                // The password comes from the held field, not from any input.
                final String pwd = password.trim();
                if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(pwd)) {
                    // Disabled so a second request can't start; both callbacks of the login
                    // request enable it again.
                    enterGameButton.setEnabled(false);
                    boolean isVisitor = false;
                    // The account counts as a visitor when its name equals any stored visitor
                    // name; this flag is passed on to handleLogin.
                    List<UserInfoBean> list = new UserInfoStore(getActivity()).getVisitorList(getActivity());
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getVname().equals(account)) {
                                isVisitor = true;
                            }
                        }
                    }
                    final boolean visitor = isVisitor;
                    httpRequest.login(account, pwd,
                            new HttpCallBack() {

                                @Override
                                public void onSuccess(String result) {
                                    enterGameButton.setEnabled(true);
                                    // handleResponse checks the raw result first. Only its success
                                    // path calls handleLogin with the trimmed password, the
                                    // visitor flag and the switcher's callback; its failure shows
                                    // the message.
                                    loginMain.getResponseParser().handleResponse(result,
                                            new HttpCallBack() {

                                                @Override
                                                public void onSuccess(String result) {
                                                    loginMain.getResponseParser()
                                                            .handleLogin(result, pwd, visitor, loginMain.getResultCallback());
                                                }

                                                @Override
                                                public void onFail(int errno, String msg) {
                                                    showToast(msg);
                                                }
                                            });
                                }

                                @Override
                                public void onFail(int errno, String msg) {
                                    enterGameButton.setEnabled(true);
                                    showToast(msg);
                                }
                            }, true, "");
                } else {
                    // Either field empty: show a tip and send no request.
                    showToast(CommonUtil.getStringByName("sjoy_tips_login_no_name_or_pwd", getActivity()));
                }
            }

        }
    }

    /**
     * Toggles the dropdown. The popup is built on the first tap, then shown below inputLayout, or
     * dismissed if it is already showing.
     */
    class AccountDropdownClickListener implements View.OnClickListener {


        @Override
        public void onClick(View v) {

            if (!isQuickClick()) {
                if (accountPopup != null) {
                    if (!accountPopup.isShowing()) {
                        accountPopup.showAsDropDown(inputLayout);
                    } else {
                        accountPopup.dismiss();
                    }
                } else {
                    initAccountPopup();
                    if (!accountPopup.isShowing()) {
                        accountPopup.showAsDropDown(inputLayout);
                    } else {
                        accountPopup.dismiss();
                    }
                }
            }
        }
    }
}
