package com.solrotra.sdk.wrapper.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * 游戏页面所用的 X5 WebView，设置都在 RuntimeActivity 中完成
 */
public class X5WebView extends WebView {

    public X5WebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

}
