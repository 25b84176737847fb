/*
 * Shows an exit prompt that recommends three games, each with an icon, name and category, above an
 * exit button. The caller passes a list of ExitGameBean entries. initViews reads indexes 0, 1 and
 * 2 directly, so the list must hold at least three entries or an IndexOutOfBoundsException is
 * thrown during onCreate, and any extra entries are ignored. Tapping an icon opens that game's
 * download URL in a web page. The exitClicked flag makes the caller receive exit after the exit
 * button and close after any other dismissal.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalterio.open.main.OpenImageUtils;
import com.dalterio.sdk.core.model.bean.ExitGameBean;
import com.dalterio.sdk.core.utils.PublicUtils;
import com.dalterio.sdkbase.utils.CommonUtil;

import java.util.List;

/**
 * @Package：com.dalterio.sdk.app.exit
 * @ClassName: ExitDialogForSecond
 * @Description: 图标推荐模态退出
 */

public class ExitDialogForSecond extends Dialog {

    /**
     * Implemented by the caller; exit follows the exit button, and close follows every other
     * dismissal.
     */
    public interface ExitDialogCallBack {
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
    private ExitDialogCallBack callBack;
    /**
     * Set only by the exit button, before dismiss, and read by the dismiss listener.
     */
    private boolean exitClicked;

    private RelativeLayout contentLayout;
    private ImageView starLogoImage;
    private ImageView firstGameIcon;
    private ImageView secondGameIcon;
    private ImageView thirdGameIcon;

    private TextView firstGameName;
    private TextView firstGameType;
    private TextView secondGameName;
    private TextView secondGameType;
    private TextView thirdGameName;
    private TextView thirdGameType;

    private Button exitButton;

    private int screenWidth;
    private int screenHeight;

    /**
     * Held by reference, and the click listeners read it again at click time, so changes the
     * caller makes to the list after construction affect which URL opens.
     */
    private List<ExitGameBean> games;


    /**
     * Stores the list without checking its size and measures the display; the views are not
     * created until onCreate.
     */
    public ExitDialogForSecond(Context context, List<ExitGameBean> games,
                               ExitDialogCallBack callBack) {
        super(context);
        this.context = context;
        this.callBack = callBack;
        this.games = games;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before inflation so the layout picks it up.
        getContext().setTheme(CommonUtil.getResourcesID("sjoy_dialog_theme", "style", context));
        this.setContentView(CommonUtil.getResourcesID("sjoy_dialog_exitgame_second", "layout", context));
        initViews();
        // 设置取消回调
        this.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // 未点击退出按钮才回调
                if (!exitClicked) {
                    // Skipped when the exit button caused the dismissal, so the caller never gets
                    // both exit and close.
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
        if (CommonUtil.isScreenLandscape(context)) {
            // Narrower in landscape than ExitDialog: a 1920 px wide screen gives 960 by 672 px,
            // while a 1080 px wide portrait screen gives 972 by 680 px, keeping the 0.7 ratio.
            contentParams = new FrameLayout.LayoutParams((int) (screenWidth * 0.5), (int) (screenWidth * 0.5 * 0.7));
        } else {
            contentParams = new FrameLayout.LayoutParams((int) (screenWidth * 0.9), (int) (screenWidth * 0.9 * 0.7));
        }
        contentParams.gravity = Gravity.CENTER;
        contentLayout.setLayoutParams(contentParams);
        starLogoImage = (ImageView) findViewById(CommonUtil.getResourcesID("exitdialog_starlogo", "id", context));
        firstGameIcon = (ImageView) findViewById(CommonUtil.getResourcesID("sjoy_exitdialog_firstgame_icon", "id", context));
        secondGameIcon = (ImageView) findViewById(CommonUtil.getResourcesID("sjoy_exitdialog_secondgame_icon", "id", context));
        thirdGameIcon = (ImageView) findViewById(CommonUtil.getResourcesID("sjoy_exitdialog_thirdgame_icon", "id", context));
        firstGameName = (TextView) findViewById(CommonUtil.getResourcesID("sjoy_exitdialog_firstgame_gamename", "id", context));
        firstGameType = (TextView) findViewById(CommonUtil.getResourcesID("sjoy_exitdialog_firstgame_gametype", "id", context));
        secondGameName = (TextView) findViewById(CommonUtil.getResourcesID("sjoy_exitdialog_secondgame_gamename", "id", context));
        secondGameType = (TextView) findViewById(CommonUtil.getResourcesID("sjoy_exitdialog_secondgame_gametype", "id", context));
        thirdGameName = (TextView) findViewById(CommonUtil.getResourcesID("sjoy_exitdialog_thirdgame_gamename", "id", context));
        thirdGameType = (TextView) findViewById(CommonUtil.getResourcesID("sjoy_exitdialog_thirdgame_gametype", "id", context));
        exitButton = (Button) findViewById(CommonUtil.getResourcesID("exitdialog_exitbtn", "id", context));
        // 加载图标
        loadGameIcon(context, games.get(0).getIconUrl(), firstGameIcon);
        loadGameIcon(context, games.get(1).getIconUrl(), secondGameIcon);
        loadGameIcon(context, games.get(2).getIconUrl(), thirdGameIcon);
        // 加载文字
        firstGameName.setText(games.get(0).getAppName());
        firstGameType.setText(games.get(0).getCategoryName());
        secondGameName.setText(games.get(1).getAppName());
        secondGameType.setText(games.get(1).getCategoryName());
        thirdGameName.setText(games.get(2).getAppName());
        thirdGameType.setText(games.get(2).getCategoryName());

        // Only the icons respond to taps, not the name or category texts.
        firstGameIcon.setOnClickListener(new FirstGameClickListener());
        secondGameIcon.setOnClickListener(new SecondGameClickListener());
        thirdGameIcon.setOnClickListener(new ThirdGameClickListener());
        exitButton.setOnClickListener(new ExitButtonListener());
    }


    private void showToast(String msg) {
        CommonUtil.showToast(context, msg);
    }

    /**
     * An empty URL leaves the icon as the layout defines it. A failed load hides the icon view
     * while its name and category stay visible, and a successful load swaps in the bitmap.
     */
    private void loadGameIcon(Context context, String url, final ImageView imageView) {
        if (!TextUtils.isEmpty(url)) {
            new OpenImageUtils(context).loadBitmap(url, new OpenImageUtils.OpenImageCallback() {
                @Override
                public void onFail(String error) {
                    imageView.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess(Bitmap bitmap, String url) {
                    imageView.setImageBitmap(bitmap);
                }
            });
        }
    }


    class FirstGameClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // A game without a download URL ignores the tap rather than opening an empty page.
            if (!TextUtils.isEmpty(games.get(0).getDownloadUrl())) {
                PublicUtils.showWebActivity(context, games.get(0).getDownloadUrl());
            }
        }
    }


    class SecondGameClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (!TextUtils.isEmpty(games.get(1).getDownloadUrl())) {
                PublicUtils.showWebActivity(context, games.get(1).getDownloadUrl());
            }
        }
    }

    class ThirdGameClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (!TextUtils.isEmpty(games.get(2).getDownloadUrl())) {
                PublicUtils.showWebActivity(context, games.get(2).getDownloadUrl());
            }
        }
    }

    /**
     * Marks the exit before dismissing, so the dismiss listener does not also report close.
     */
    class ExitButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // 退出游戏
            exitClicked = true;
            callBack.exit();
            // 关闭弹窗
            ExitDialogForSecond.this.dismiss();
        }
    }

}
