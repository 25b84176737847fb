/*
 * Shows the account being logged in automatically in a strip that slides down, waits, slides back
 * up and then reports the end of auto-login. show() posts MSG_SLIDE_OUT for 1700 ms later. The
 * handler then plays a 200 ms slide-out, and MSG_FINISH calls listener.autoEnd() before
 * dismissing. Tapping the switch button cancels this timer and calls listener.clickSwitch()
 * instead, so each showing ends in one callback or the other. The listener must be set before
 * either path runs, because neither checks it for null.
 */
package com.dalterio.sdk.app.login;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalterio.sdkbase.utils.CommonUtil;

/**
 * 自动登录弹窗
 */
public class AutoLoginDialog extends Dialog {

    private Context context;

    //dialog内容布局
    private LinearLayout mContentLayout;
    //大小
    private int screenWidth;
    private int screenHeight;
    //显示位置
    private int halfWidth;
    private int halfHeight;
    //动画时长倍数
    private int animationSpeed = 1;

    private static final int MSG_SLIDE_OUT = 0;
    private static final int MSG_FINISH = 1;
    //回调
    private AutoLoginListener listener;
    private CharSequence text;
    //显示内容
    private TextView nameView;

    private Button switchButton ;

    public AutoLoginDialog(Context context) {
        super(context);
        this.context = context;
        final WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;  //屏幕的宽(PX)
        screenHeight = dm.heightPixels;//屏幕的高(PX)
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getContext().setTheme(CommonUtil.getResourcesID("sjoy_dialog_theme_main","style", context));
        setContentView(CommonUtil.getResourcesID("sjoy_login_auto_new","layout", context));
        mContentLayout = (LinearLayout) findViewById(CommonUtil.getResourcesID("mContent","id", context));

        //动态控制显示位置
        LinearLayout.LayoutParams params = null;
        if(CommonUtil.isScreenLandscape(context))
        {
            // Landscape takes 60% of the screen width and portrait 90%, and the height is 13% of
            // that width. For example, a 1920 px landscape width gives 1152 by 149 px.
            params = new LinearLayout.LayoutParams((int) (screenWidth*0.6), (int) (screenWidth*0.6*0.13));
            halfWidth = (int) (screenWidth*0.6)/2;
            halfHeight = (int) (screenWidth*0.6*0.13)/2;
        }else
        {
            params = new LinearLayout.LayoutParams((int) (screenWidth*0.90), (int) (screenWidth*0.90*0.13));
            halfWidth = (int) (screenWidth*0.90);
            halfHeight = (int) (screenWidth*0.90*0.13)/2;
        }
        params.gravity=Gravity.CENTER_HORIZONTAL;
        mContentLayout.setLayoutParams(params);
        setOnShowListener(new OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                // The slide-in uses the strip's bottom coordinate at show time as its starting
                // offset.
                slideIn(mContentLayout, context);
            }
        });

        nameView = (TextView) findViewById(CommonUtil.getResourcesID("login_auto_name","id", context));
        // Reapplies a name that was passed to setName before the view existed.
        setName(text);
        switchButton = (Button) findViewById(CommonUtil.getResourcesID("login_auto_switch","id", context));
        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the queued messages keeps MSG_FINISH from firing later, so autoEnd is
                // not reported after the user has chosen to switch accounts.
                dismiss();
                handler.removeCallbacksAndMessages(null);
                listener.clickSwitch();
            }
        });
    }

    /**
     * 设置登录用户的名字
     * @param name
     */
    public void setName(CharSequence name) {
        text = name;
        // A null or empty name is kept but not shown. Before onCreate, only the stored text is
        // updated.
        if (!TextUtils.isEmpty(name) && nameView != null) {
            nameView.setText(name);
        }
    }

    public void setAutoLoginListener(AutoLoginListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        // The strip stays about 1.7 s, which is longer than the account dialog's 1.3 s.
        handler.sendEmptyMessageDelayed(MSG_SLIDE_OUT, 1700);
        super.show();
    }

    @Override
    public void dismiss() {
        // Unlike the switch button path, this leaves queued messages in place, so a dismiss from
        // elsewhere still lets the timer reach autoEnd.
        super.dismiss();
    }

    //进入动画
    private void slideIn(View view, Context context) {
        // The view moves from minus its bottom coordinate down to its laid-out position over 200
        // ms, and fill-after holds it there.
        Animation slideInDownAnimation = new TranslateAnimation
                (
                        Animation.ABSOLUTE, 0,
                        Animation.ABSOLUTE, 0,
                        Animation.ABSOLUTE, -view.getBottom(),
                        Animation.ABSOLUTE, 0);
        slideInDownAnimation.setDuration(200);
        slideInDownAnimation.setFillAfter(true);
        view.startAnimation(slideInDownAnimation);
    }

    //退出动画
    private void slideOut(View view, Context context) {
        // Fill-after keeps the strip above the top edge until MSG_FINISH closes the dialog.
        Animation slideOutUpAnimation = new TranslateAnimation
                (
                        Animation.ABSOLUTE, 0,
                        Animation.ABSOLUTE, 0,
                        Animation.ABSOLUTE, 0,
                        Animation.ABSOLUTE, -view.getBottom());
        slideOutUpAnimation.setDuration(200);
        slideOutUpAnimation.setFillAfter(true);
        view.startAnimation(slideOutUpAnimation);
    }

    /**
     * The no-argument Handler is tied to the constructing thread's looper, so the dialog must be
     * created on a looper thread.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SLIDE_OUT:
                    slideOut(mContentLayout, context);
                    // This waits out the 200 ms slide-out when animationSpeed is 1.
                    sendEmptyMessageDelayed(MSG_FINISH, animationSpeed * 200);
                    break;
                case MSG_FINISH:
                    // autoEnd runs before the dialog is dismissed.
                    listener.autoEnd();
                    dismiss();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 回调
     */
    public interface AutoLoginListener {

        void autoEnd();

        void clickSwitch();

    }

}
