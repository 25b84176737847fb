/*
 * Turns a TextView into a countdown label driven by CountDownUtil: while it runs the view is
 * disabled and shows the seconds left, and when it ends the text captured at construction is put
 * back. The view does not tick by itself; startCountDown and stopCountDown hand straight on to the
 * same CountDownUtil.
 */
package com.dalterio.sdkbase.view.common;

import android.app.Activity;
import android.util.Log;
import android.widget.TextView;

import com.dalterio.sdkbase.utils.CountDownUtil;

public class CountDownView {
    private CountDownUtil countDownUtil;

    public CountDownView(final TextView textView, int second, final Activity activity) {
        // Captured once, so a text change made after construction is overwritten when the
        // countdown ends.
        final String originalText = (String) textView.getText();
        countDownUtil = new CountDownUtil(second);
        countDownUtil.setCountDownFeedBack(new CountDownUtil.CountDownFeedBack() {

            @Override
            public void onTick(int leftSecond) {
                // A tick with 5 seconds left shows "5s".
                textView.setText("" + leftSecond + "s");
                textView.setTextColor(activity.getResources().getColor(getResourcesID("sjoy_countdown_number", "color", activity)));
            }

            @Override
            public void onStart() {
                textView.setEnabled(false);
                textView.setClickable(false);
            }

            @Override
            public void onEnd() {
                textView.setText(originalText);
                // The size is reset to 10 in scaled pixels on each end, whatever size the view had
                // before.
                textView.setTextSize(10);
                textView.setTextColor(activity.getResources().getColor(getResourcesID("sjoy_login_text_black", "color", activity)));
                textView.setEnabled(true);
                textView.setClickable(true);
            }
        });
    }

    public void startCountDown() {
        countDownUtil.start();
    }

    public void stopCountDown() {
        countDownUtil.stop();
    }

    /**
     * 获取资源id
     */
    private int getResourcesID(String name, String type, Activity activity) {
        int res = 0;
        try {
            res = activity.getResources().getIdentifier(
                    name, type, activity.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("CountDownView", "资源未找到：" + "name=" + name + "_type=" + type);
        }

        return res;
    }

}
