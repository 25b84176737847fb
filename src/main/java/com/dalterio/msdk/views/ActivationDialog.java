/*
 * Modal dialog where the user types an activation code, with two extra buttons that open a website
 * or a QQ group to get one. setActivationInfo should be called before the user presses enter,
 * since an empty activation ID stops the request with a toast. A valid submission goes through
 * SdkHttpClient, and the reply then runs through ActivationCallback, ActivationQueryCallback and
 * ActivationResultCallback. Those callbacks reach back into this dialog through its
 * package-visible httpClient and showTips. The dialog closes when the final result code is 1,
 * because back press and outside touches are disabled.
 */
package com.dalterio.msdk.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalterio.msdk.http.ApiResponseHandler;
import com.dalterio.msdk.http.SdkHttpClient;
import com.dalterio.msdk.utils.MCommonUtil;
import com.dalterio.sdk.core.utils.PublicUtils;
import com.dalterio.sdkbase.utils.CommonUtil;

/**
 * 激活码对话框
 */

public class ActivationDialog extends Dialog implements View.OnClickListener {

    private LinearLayout contentLayout;
    private TextView gameNameText;
    private TextView tipsText;
    private EditText codeInput;
    private Button enterButton;
    private RelativeLayout webButtonLayout;
    private RelativeLayout qqButtonLayout;
    /**
     * Display width in pixels, read once in the constructor; adjustLayoutSize derives both sides
     * of the content box from it in either orientation.
     */
    private int screenWidth;
    private String webUrl = "";
    private String qqGroupCode = "";
    private Context context;
    private String activationId = "";
    private SdkHttpClient activationClient;

    /**
     * Package-visible so the three reply callbacks can reach it through their dialog reference and
     * parse each stage of the activation reply.
     */
    ApiResponseHandler httpClient;

    public ActivationDialog(Context context) {
        super(context);
        this.context = context;
        // The screen width is captured at construction time, before onCreate, so sizing uses the
        // orientation's width at that moment.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        httpClient = new ApiResponseHandler(this.context);
        activationClient = new SdkHttpClient(this.context);
    }

    /**
     * Each value defaults to an empty string, and an empty value makes the matching action show a
     * toast instead of acting.
     */
    public void setActivationInfo(String activationId, String qqGroupCode, String webUrl) {
        this.webUrl = webUrl;
        this.qqGroupCode = qqGroupCode;
        this.activationId = activationId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme, layout and view ids are looked up by name at runtime, so the host package must
        // contain resources with exactly these names.
        getContext().setTheme(CommonUtil.getResourcesID("sjoy_dialog_theme_main", "style", context));
        setContentView(CommonUtil.getResourcesID("sjoy_dialog_activation", "layout", context));
        initViews();
        gameNameText.setText(MCommonUtil.getAppName(context));
        // Back press and outside touches are both disabled, so the user cannot leave the dialog by
        // those means.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);

    }

    private void initViews() {
        contentLayout = (LinearLayout) findViewById(MCommonUtil.getResourcesID("activation_content", "id", context));
        adjustLayoutSize(contentLayout);
        gameNameText = (TextView) findViewById(MCommonUtil.getResourcesID("activation_gamename", "id", context));
        codeInput = (EditText) findViewById(MCommonUtil.getResourcesID("activation_edittext_input", "id", context));
        tipsText = (TextView) findViewById(MCommonUtil.getResourcesID("activation_text_tips", "id", context));
        enterButton = (Button) findViewById(MCommonUtil.getResourcesID("sjoy_activation_entergame", "id", context));
        webButtonLayout = (RelativeLayout) findViewById(MCommonUtil.getResourcesID("sjoy_activation_getcode_web", "id", context));
        qqButtonLayout = (RelativeLayout) findViewById(MCommonUtil.getResourcesID("sjoy_activation_getcode_qq", "id", context));

        enterButton.setOnClickListener(this);
        webButtonLayout.setOnClickListener(this);
        qqButtonLayout.setOnClickListener(this);
    }

    /**
     * Keeps a 0.76 height-to-width ratio, using half the screen width in landscape and 90% in
     * portrait. For example, a 1920-pixel landscape width gives 960 by 729, and a 1080-pixel
     * portrait width gives 972 by 738, because the int casts truncate.
     */
    private void adjustLayoutSize(LinearLayout linearLayout) {
        ViewGroup.LayoutParams params;
        if (CommonUtil.isScreenLandscape(context)) {
            int contentWidth = (int) (screenWidth * 0.5);
            int contentHeight = (int) (screenWidth * 0.5 * 0.76);

            params = new FrameLayout.LayoutParams(contentWidth, contentHeight);
        } else {
            int contentWidth = (int) (screenWidth * 0.9);
            int contentHeight = (int) (screenWidth * 0.9 * 0.76);
            params = new FrameLayout.LayoutParams(contentWidth, contentHeight);
        }
        ((FrameLayout.LayoutParams) params).gravity = Gravity.CENTER;
        linearLayout.setLayoutParams(params);
    }

    /**
     * Showing a tip also clears the code input, so the user retypes after a failure; hiding uses
     * GONE so the tip takes no layout space.
     */
    final void showTips(boolean isShow, String tip) {
        if (isShow) {
            tipsText.setVisibility(View.VISIBLE);
            tipsText.setText(tip);
            codeInput.setText("");
        } else {
            tipsText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Enter path: both the typed code and the activation ID must be non-empty. The old tip is
        // then hidden before the request is sent with a fresh callback chain bound to this dialog.
        if (v == enterButton) {
            String activationCode = codeInput.getText().toString();
            if (TextUtils.isEmpty(activationCode)) {
                showToast("激活码不可以为空");
                return;
            }

            if (TextUtils.isEmpty(activationId)) {
                showToast("激活ID为空，请检查接口数据");
                return;
            }
            showTips(false, "");
            // 激活
            activationClient.requestActivateCode(activationId, activationCode, true, new ActivationCallback(this));
        }

        // The website and QQ buttons each fall back to a toast when setActivationInfo left their
        // value empty.
        if (v == webButtonLayout) {
            if (TextUtils.isEmpty(webUrl)) {
                showToast("暂时还没有激活码官网地址");
            } else {
                PublicUtils.showMediaDialog(context, webUrl, true, false, null);
            }
        }

        if (v == qqButtonLayout) {
            if (TextUtils.isEmpty(qqGroupCode)) {
                showToast("暂时无法从QQ群获取激活码");
            } else {
                openQqGroup(qqGroupCode);
            }
        }
    }

    private void showToast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds a QQ deep link whose url parameter is an already-encoded group link with the key
     * appended as is. Any exception from startActivity is caught, shows a toast and yields false.
     */
    private boolean openQqGroup(String key) {
        Intent intent = new Intent();
        intent.setData(Uri
                .parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"
                        + key));

        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            e.printStackTrace();
            showToast("未安装手Q或安装的版本不支持");
            return false;
        }
    }
}
