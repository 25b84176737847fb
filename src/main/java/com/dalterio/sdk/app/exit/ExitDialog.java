/*
 * Shows a modal exit prompt sized from the screen width, with an optional remote background image
 * and buttons that open web pages or exit. The constructor records the screen metrics, and
 * onCreate applies the theme, inflates the layout, wires the views and installs a dismiss
 * listener. The exitClicked flag links the exit button to that listener, so the caller receives
 * either exit or close for a dismissal, not both.
 */
package com.dalterio.sdk.app.exit;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalterio.open.main.OpenImageUtils;
import com.dalterio.sdk.core.http.ReqUrls;
import com.dalterio.sdk.core.utils.PublicUtils;
import com.dalterio.sdkbase.utils.CommonUtil;

/**
 * @Package：com.dalterio.sdk.app.exit
 * @ClassName: ExitDialog
 * @Description: 弹窗退出游戏
 */

public class ExitDialog extends Dialog {

    /**
     * Implemented by the caller; exit follows the exit button, and close follows any other way the
     * dialog is dismissed.
     */
    public interface ExitCallBack {
        /**
         * 退出游戏
         */
        void exit();

        /**
         * 取消退出游戏
         */
        void close();
    }

    private Context context;
    private ExitCallBack callBack;
    /**
     * 是否点击了退出按钮
     */
    private boolean exitClicked;

    private RelativeLayout contentLayout;
    private ImageView starLogoImage;
    private ImageView backgroundImage;
    private ImageButton bbsButton;
    private ImageButton giftButton;
    private Button exitButton;

    private int screenWidth;
    private int screenHeight;


    /**
     * Only measures the display here; the views do not exist until onCreate inflates the layout.
     */
    public ExitDialog(Context context, ExitCallBack callBack) {
        super(context);
        this.context = context;
        this.callBack = callBack;

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set on the dialog's context before setContentView so that the inflated
        // layout uses it.
        getContext().setTheme(CommonUtil.getResourcesID("sjoy_dialog_theme", "style", context));
        this.setContentView(CommonUtil.getResourcesID("sjoy_dialog_exitgame", "layout", context));
        initViews();
        // 设置取消回调
        this.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // 未点击退出按钮才回调
                if (!exitClicked) {
                    // Runs for a back press, a touch outside or a programmatic dismiss; the exit
                    // button sets exitClicked first, so this call is skipped after exit.
                    callBack.close();
                }
            }
        });
    }


    /**
     * 注册控件
     */
    private void initViews() {
        contentLayout = (RelativeLayout) findViewById(CommonUtil.getResourcesID("mContent", "id", context));
        FrameLayout.LayoutParams contentParams;
        // The panel keeps a 0.7 height-to-width ratio. A 1920 px wide landscape screen gives 1152
        // by 806 px, and a 1080 px wide portrait screen gives 972 by 680 px, after the int casts
        // truncate.
        if (CommonUtil.isScreenLandscape(context)) {
            contentParams = new FrameLayout.LayoutParams((int) (screenWidth * 0.6), (int) (screenWidth * 0.6 * 0.7));
        } else {
            contentParams = new FrameLayout.LayoutParams((int) (screenWidth * 0.9), (int) (screenWidth * 0.9 * 0.7));
        }
        contentParams.gravity = Gravity.CENTER;
        contentLayout.setLayoutParams(contentParams);
        starLogoImage = (ImageView) findViewById(CommonUtil.getResourcesID("exitdialog_starlogo", "id", context));
        backgroundImage = (ImageView) findViewById(CommonUtil.getResourcesID("exitdialog_bg", "id", context));
        bbsButton = (ImageButton) findViewById(CommonUtil.getResourcesID("exitdialog_bbsbtn", "id", context));
        giftButton = (ImageButton) findViewById(CommonUtil.getResourcesID("exitdialog_giftbtn", "id", context));
        exitButton = (Button) findViewById(CommonUtil.getResourcesID("exitdialog_exitbtn", "id", context));
        // 加载背景图
        if (!TextUtils.isEmpty(ReqUrls.URL_EXIT_IMAGE)) {
            // With no image URL the background is hidden at once; a failed load hides it later,
            // and a successful one replaces its bitmap.
            new OpenImageUtils(context).loadBitmap(ReqUrls.URL_EXIT_IMAGE, new OpenImageUtils.OpenImageCallback() {
                @Override
                public void onFail(String error) {
                    backgroundImage.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess(Bitmap bitmap, String url) {
                    backgroundImage.setImageBitmap(bitmap);
                }
            });
        } else {
            backgroundImage.setVisibility(View.GONE);
        }
        // The listener is attached even when the image is hidden; a click only opens a page when
        // URL_EXIT_URL is non-empty.
        backgroundImage.setOnClickListener(new ExitUrlClickListener());
        bbsButton.setOnClickListener(new BbsClickListener());
        giftButton.setOnClickListener(new GiftClickListener());
        exitButton.setOnClickListener(new ExitButtonListener());
    }


    private void showToast(String msg) {
        CommonUtil.showToast(context, msg);
    }

    class ExitUrlClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (!TextUtils.isEmpty(ReqUrls.URL_EXIT_URL)) {
                PublicUtils.showWebActivity(context, ReqUrls.URL_EXIT_URL);
            }
        }
    }

    class BbsClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // An empty forum URL shows a toast instead of opening an empty page.
            if (TextUtils.isEmpty(ReqUrls.WEB_BBS)) {
                showToast("论坛建设中，尽情期待");
            } else {
                PublicUtils.showWebActivity(context, ReqUrls.WEB_BBS);
            }
        }
    }

    class GiftClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Uses the same toast text as the forum button when the gift URL is empty.
            if (TextUtils.isEmpty(ReqUrls.WEB_GIFT)) {
                showToast("论坛建设中，尽情期待");
            } else {
                PublicUtils.showWebActivity(context, ReqUrls.WEB_GIFT);
            }
        }
    }

    /**
     * Sets the flag before dismiss, so the dismiss listener that fires as a result sees it and
     * does not also call close.
     */
    class ExitButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // 退出游戏
            exitClicked = true;
            callBack.exit();
            // 关闭弹窗
            ExitDialog.this.dismiss();
        }
    }

}
