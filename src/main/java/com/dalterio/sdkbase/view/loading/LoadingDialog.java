/*
 * Shows a modal loading box, built in code, that stays up for a minimum time even when it is
 * dismissed early. show() posts message 0 after 100 ms. The handler then starts the animation and
 * posts message 1 after showTime seconds, which marks the minimum as reached. dismiss() closes the
 * dialog only once that flag is set; otherwise it records the request, and message 1 carries it
 * out. After a real close both flags are reset so the dialog can be shown again.
 */
package com.dalterio.sdkbase.view.loading;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalterio.sdkbase.utils.CommonUtil;

public class LoadingDialog extends Dialog {

    private Context mContext;

    private TextView mTextView;

    private LoadingSmile mLoading;

    private CharSequence mMessage;

    /**
     * Minimum display time in seconds, counted from the start of the animation; with the default
     * of 1 the earliest close is about 1100 ms after show().
     */
    private int showTime = 1;// 最少显示时间  1 秒

    /**
     * Set by message 1 when the minimum time has passed and read by dismiss() to decide whether to
     * really close.
     */
    private boolean isDefaultTimeEnd = false;

    /**
     * Set when dismiss() arrives before the minimum time, so that message 1 can finish the close
     * later.
     */
    private boolean isUserTimeEnd = false;


    /**
     * Built with no Looper argument, so it is bound to the thread that constructs the dialog, and
     * both messages and the delayed close run there.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    mLoading.startAnim();
                    this.sendEmptyMessageDelayed(1, (showTime * 1000));
                    break;
                case 1:
                    isDefaultTimeEnd = true;
                    // A dismiss asked for earlier is carried out now, and this call passes the
                    // check in dismiss() because the flag was set just above.
                    if (isUserTimeEnd) {
                        dismiss();
                    }
                    break;
            }
        }
    };


    public LoadingDialog(Context context) {
        super(context);
        mContext = context;
    }

    LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getContext().setTheme(CommonUtil.getResourcesID("sjoy_dialog_theme_main", "style", mContext));

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout relativeLayout = new RelativeLayout(mContext);
        relativeLayout.setLayoutParams(layoutParams);
        relativeLayout.setGravity(Gravity.CENTER);

        RelativeLayout relativeLayoutShow = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams layoutParamsShow = new RelativeLayout.LayoutParams(CommonUtil.dip2px(mContext, 120), CommonUtil.dip2px(mContext, 120));
        relativeLayoutShow.setGravity(Gravity.CENTER);
        int padding = CommonUtil.dip2px(mContext, 10);
        int backId = CommonUtil.getResourcesID("sjoy_bg_loading", "drawable", mContext);

        relativeLayoutShow.setPadding(padding, padding, padding, padding);
        relativeLayoutShow.setBackgroundResource(backId);

        relativeLayout.addView(relativeLayoutShow, layoutParamsShow);

        mLoading = new LoadingSmile(mContext);
        // The fixed id lets the text view be placed below the animation with the BELOW rule.
        mLoading.setId(1);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(CommonUtil.dip2px(mContext, 50), CommonUtil.dip2px(mContext, 50));
        lp.bottomMargin = CommonUtil.dip2px(mContext, 10);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        relativeLayoutShow.addView(mLoading, lp);

        mTextView = new TextView(mContext);
        mTextView.setText(CommonUtil.getStringByName("sjoy_loading", mContext));
        mTextView.setTextColor(CommonUtil.getColorByName("sjoy_white", mContext));

        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp2.addRule(RelativeLayout.BELOW, mLoading.getId());
        lp2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        relativeLayoutShow.addView(mTextView, lp2);

        setContentView(relativeLayout);
    }

    /**
     * Before onCreate has built the view only the field is stored, and the text view keeps the
     * default loading string; a null or empty message never replaces the text.
     */
    public void setLoadingMessage(CharSequence message) {
        this.mMessage = message;
        if (!TextUtils.isEmpty(mMessage) && mTextView != null) {
            mTextView.setText(mMessage);
        }
    }

    /**
     * Only values above 1 are kept, so 0, negatives and 1 leave the current minimum unchanged.
     */
    public void setShowTime(int time) {
        if (time > 1) {
            showTime = time;
        }
    }

    @Override
    public void show() {
        // The animation starts 100 ms later, so the minimum time runs from then and not from this
        // call.
        mHandler.sendEmptyMessageDelayed(0, 100);
        super.show();
    }

    @Override
    public void dismiss() {
        if (isDefaultTimeEnd) {
            mLoading.stopAnim();
            super.dismiss();
            // Clearing both flags here makes a later show() wait the full minimum again.
            resetAttr();
        } else {
            isUserTimeEnd = true;
        }
    }

    /**
     * 重置标识
     */
    private void resetAttr() {
        isDefaultTimeEnd = false;
        isUserTimeEnd = false;
    }
}
