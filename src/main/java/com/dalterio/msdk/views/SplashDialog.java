/*
 * Full-screen splash that shows an asset image chosen by screen orientation and closes itself
 * after a delay. Callers show the dialog first, which runs onCreate and creates the container, and
 * then call showSplash. showSplash sets the background and posts a delayed message to
 * SplashHandler. When that message arrives, SplashHandler dismisses the dialog and calls the
 * SplashCallback's onEnd if one is set.
 */
package com.dalterio.msdk.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;

import com.dalterio.msdk.utils.Logger;
import com.dalterio.msdk.utils.MCommonUtil;

import java.io.File;

/**
 * 闪屏
 */

public class SplashDialog extends Dialog {

    private final String assetFolder = "sjoy_splash";
    private LinearLayout container;
    private Context context;
    /**
     * Delay in seconds before the splash ends; showSplash multiplies it by 1000, so 2 gives 2000
     * ms.
     */
    private int delaySeconds = 2;
    /**
     * Created together with the dialog, so it binds to the looper of the thread that constructs
     * the dialog.
     */
    Handler splashHandler = new SplashHandler(this);
    SplashCallback callback;

    public SplashDialog(Context context) {
        super(context);
        this.context = context;
    }

    public void setDelaySeconds(int delaySeconds) {
        this.delaySeconds = delaySeconds;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getContext().setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        container = new LinearLayout(context);
        container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(container);
    }

    /**
     * Overridden only to log the start of the splash.
     */
    @Override
    public void show() {
        super.show();
        logMessage("闪屏开始：默认");
    }

    /**
     * Overridden only to log the end; SplashHandler reaches this when the delay expires.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        logMessage("闪屏结束");
    }

    /**
     * Requires that onCreate has already run, since the container is created there. Dismissal is
     * scheduled delaySeconds * 1000 ms after this call.
     */
    public void showSplash() {
        logMessage("闪屏开始：渠道闪屏");
        Bitmap bitmap;
        // Portrait uses sjoy_splash_port.jpg and landscape uses sjoy_splash_land.jpg, both under
        // the sjoy_splash assets folder.
        if(MCommonUtil.isScreenOrientationPortrait(context)) {
            bitmap = MCommonUtil.getImageFromAssetsFile(context, assetFolder + File.separator + "sjoy_splash_port.jpg");
        } else {
            bitmap = MCommonUtil.getImageFromAssetsFile(context, assetFolder + File.separator + "sjoy_splash_land.jpg");
        }
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        container.setBackgroundDrawable(drawable);
        // 延时后消失
        splashHandler.sendEmptyMessageDelayed(0, delaySeconds * 1000);

    }

    public SplashCallback getCallback() {
        return callback;
    }

    public void setCallback(SplashCallback mcallback) {
        this.callback = mcallback;
    }

    private void logMessage(String msg) {
        Logger.log("SplashDialog", msg);
    }

    /**
     * 闪屏结束回调
     */

    public interface SplashCallback {
        void onEnd();
    }
}
