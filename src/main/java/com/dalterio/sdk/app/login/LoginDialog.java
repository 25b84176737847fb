/*
 * Hosts the main login screen in a centred frame sized from the screen width. It optionally swaps
 * in a remote background once its configured start time passes, and shows a notice that opens a
 * web page when tapped. onCreate builds the frame, gives it a rounded bundled background and adds
 * the view produced by LoginSwitcherView. The Back key does not close the dialog at once. It
 * schedules a dismissal 500 ms later through dismissHandler, which also reports onCancel to the
 * callback. The context must be an Activity, because it is cast to one when the switcher view is
 * created.
 */
package com.dalterio.sdk.app.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalterio.open.main.OpenImageUtils;
import com.dalterio.sdk.app.login.account.LoginSwitcherView;
import com.dalterio.sdk.core.interfaces.SdkActionCallback;
import com.dalterio.sdk.core.model.UiConfigStore;
import com.dalterio.sdk.core.utils.PublicUtils;
import com.dalterio.sdkbase.utils.CommonUtil;

/**
 * 登录弹窗
 */
public class LoginDialog extends Dialog{

   private Context context;
    //回调action
    private SdkActionCallback callback;
    //内容布局
    private FrameLayout rootLayout;
    //滚动栏布局
    private FrameLayout scrollLayout;
    //大小
    private int screenWidth;
    private int screenHeight;
    //公告
    private TextView notificationView;
    private ImageView backgroundView;
    //公告文字长度
    private int textWidth;

    /**
     * The screen size is read once here and used only when onCreate sizes the frame.
     */
    public LoginDialog(Context context, SdkActionCallback callback) {
        super(context);
        this.context = context;
        this.callback = callback;

        final WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;  //屏幕的宽(PX)
        screenHeight = dm.heightPixels;//屏幕的高(PX)
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getContext().setTheme(CommonUtil.getResourcesID("sjoy_logindialog_theme","style", context));
        setContentView(CommonUtil.getResourcesID("sjoy_login_main","layout", context));
        rootLayout = (FrameLayout) findViewById(CommonUtil.getResourcesID("content","id", context));
        backgroundView =(ImageView) findViewById(CommonUtil.getResourcesID("rl_bg","id", context));
        scrollLayout = (FrameLayout)findViewById(CommonUtil.getResourcesID("scroll_message_bg","id", context));

        loadBackground(backgroundView);
        notificationView = (TextView)findViewById(CommonUtil.getResourcesID("notification","id", context));

        //动态控制显示位置
        FrameLayout.LayoutParams params = null;
        // The frame is 60% of the width in landscape or 90% in portrait, with a height of 65% of
        // that width. For example, a 1080 px portrait width gives 972 by 631 px (631.8 truncated).
        if(CommonUtil.isScreenLandscape(context))
        {
            params = new FrameLayout.LayoutParams((int) (screenWidth*0.6), (int) (screenWidth*0.6*0.65));
        }else
        {
            params = new FrameLayout.LayoutParams((int) (screenWidth*0.90), (int) (screenWidth*0.90*0.65));
        }
        params.gravity=Gravity.CENTER;
        rootLayout.setLayoutParams(params);

        String text = UiConfigStore.getScrollMessageText(context);
        textWidth = screenWidth ;
        if(!TextUtils.isEmpty(text)){
            String item = "";
            // The loop runs textWidth / (textSize × 3) + 1 times. With a 1080 px width and a 36 px
            // text size, that is 1080 / 108 + 1 = 11 full-width spaces.
            for(int i = 0 ; i < (int) (textWidth/(notificationView.getTextSize() * 3 ))+ 1;i++){
                item += "　";
            }
            // The notice appears twice, and each copy is separated from its neighbours by the
            // padding string.
            notificationView.setText(item + text + item + item + text);

            notificationView.setOnClickListener(new NotificationClickListener());
        }else{
            // With no notice text, both the notice and its background are hidden, and no click
            // listener is attached.
            scrollLayout.setVisibility(View.GONE);
            notificationView.setVisibility(View.GONE);
        }

        // If decoding returns null, the layout's own background stays. Otherwise the corners are
        // rounded with a 6 dp radius converted to pixels.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), CommonUtil.getResourcesID("sjoy_login_bg_dialog", "drawable", context));
        if(bitmap != null) {
            rootLayout.setBackground(new BitmapDrawable(CommonUtil.createRoundCornerImage(bitmap,Float.valueOf(CommonUtil.dip2px(context,6)))));
        }

        //登录主界面
        LoginSwitcherView loginSwitcherView =new  LoginSwitcherView((Activity) context,"登录主界面",this,callback);

        View view = loginSwitcherView .getContentView();
        //主布局添加内容
        rootLayout.addView(view);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b = false;
        // Returning true without passing Back to super keeps Dialog from cancelling on its own.
        // removeMessages first means repeated presses within 500 ms restart a single pending
        // dismissal instead of queuing several.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismissHandler.removeMessages(0);
            dismissHandler.sendEmptyMessageDelayed(0, 500);
            b = true;
        } else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }

    /**
     * 返回键延时关闭
     */
    private Handler dismissHandler = new Handler() {
        // Every message that reaches this handler dismisses the dialog and then calls onCancel
        // with an empty string.
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            dismiss();
            if(callback != null)callback.onCancel("");
        }
    };


    //加载背景图
    private void loadBackground(final ImageView backgroundView){
        final String url = UiConfigStore.getLoginBgUrl(context);
        // Loading is skipped when the stored start time is blank, when
        // CommonUtil.isNotEarlierThanNow returns false for it, or when no URL is stored.
        if (TextUtils.isEmpty(UiConfigStore.getLoginBgStarttime(context).trim()) ||
                !CommonUtil.isNotEarlierThanNow(UiConfigStore.getLoginBgStarttime(context).trim())||
                TextUtils.isEmpty(url))
        {
            return;
        }

        OpenImageUtils loadOpenImage = new OpenImageUtils(context);
        loadOpenImage.loadBitmap(url, new OpenImageUtils.OpenImageCallback() {
            @Override
            public void onSuccess(final Bitmap bitmap, String filePath) {

                // A null bitmap leaves the layout's default background in place.
                if(bitmap != null) {
                    backgroundView.setBackground(new BitmapDrawable(bitmap));
                }
            }

            @Override
            public void onFail(String errorInfo) {

            }
        });



    }



    //公告栏点击监听
    class NotificationClickListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            // The URL is read when the notice is clicked, so the latest stored value is used, and
            // an empty URL makes the click do nothing.
            String url = UiConfigStore.getScrollMessageUrl(context);
            if(!TextUtils.isEmpty(url)){
                PublicUtils.showWebActivity(context,url);
            }
        }
    }


}
