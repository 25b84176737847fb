package com.dalterio.sdkbase.view.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示对话框基类：背景、圆角、分割线、左右两个按钮与宽度比例，设置方法可链式调用
 */
public abstract class BaseAlertDialog<T extends BaseAlertDialog<T>> extends Dialog {

    protected Context context;
    protected boolean isTitleShow = true;
    protected String title = "温馨提示";
    protected String content = "";
    protected int contentGravity = Gravity.CENTER_VERTICAL;
    protected int contentTextColor = Color.parseColor("#383838");
    protected int bgColor = Color.WHITE;
    protected float cornerRadius = 3;
    protected int dividerColor = Color.parseColor("#DCDCDC");
    protected String[] btnTexts = {"取消", "确定"};
    protected float[] btnTextSizes = {15f, 15f};
    protected int[] btnTextColors = {Color.parseColor("#8a000000"), Color.parseColor("#8a000000")};
    protected int btnPressColor = Color.parseColor("#E3E3E3");
    protected float widthScale = 0.88f;
    private ButtonClickListener[] listeners = new ButtonClickListener[0];

    public BaseAlertDialog(Context context) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** 由子类排列标题、内容与按钮 */
    protected abstract View onCreateView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = onCreateView();
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(bgColor);
        bg.setCornerRadius(dp(cornerRadius));
        view.setBackground(bg);
        setContentView(view);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * widthScale);
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** 左右两个按钮，中间竖线分隔；点击调用对应的监听，没有监听时关闭对话框 */
    protected LinearLayout createButtons() {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < 2; i++) {
            if (i > 0) {
                View line = new View(context);
                line.setBackgroundColor(dividerColor);
                row.addView(line, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            TextView button = new TextView(context);
            button.setGravity(Gravity.CENTER);
            button.setText(btnTexts[i]);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, btnTextSizes[i]);
            button.setTextColor(btnTextColors[i]);
            StateListDrawable press = new StateListDrawable();
            press.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(btnPressColor));
            press.addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));
            button.setBackground(press);
            final int index = i;
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index < listeners.length && listeners[index] != null) {
                        listeners[index].onBtnClick();
                    } else {
                        dismiss();
                    }
                }
            });
            row.addView(button, new LinearLayout.LayoutParams(0, dp(45), 1));
        }
        return row;
    }

    protected int dp(float value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T isTitleShow(boolean isTitleShow) {
        this.isTitleShow = isTitleShow;
        return self();
    }

    public T content(String content) {
        this.content = content;
        return self();
    }

    public T contentGravity(int contentGravity) {
        this.contentGravity = contentGravity;
        return self();
    }

    public T contentTextColor(int contentTextColor) {
        this.contentTextColor = contentTextColor;
        return self();
    }

    public T bgColor(int bgColor) {
        this.bgColor = bgColor;
        return self();
    }

    /** 圆角，单位 dp */
    public T cornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        return self();
    }

    public T dividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        return self();
    }

    /** 左、右按钮文字大小，单位 sp */
    public T btnTextSize(float... sizes) {
        for (int i = 0; i < sizes.length && i < btnTextSizes.length; i++) {
            btnTextSizes[i] = sizes[i];
        }
        return self();
    }

    public T btnTextColor(int... colors) {
        for (int i = 0; i < colors.length && i < btnTextColors.length; i++) {
            btnTextColors[i] = colors[i];
        }
        return self();
    }

    public T btnPressColor(int btnPressColor) {
        this.btnPressColor = btnPressColor;
        return self();
    }

    /** 宽度占屏幕宽度的比例 */
    public T widthScale(float widthScale) {
        this.widthScale = widthScale;
        return self();
    }

    /** 依次为左、右按钮的点击监听 */
    public void setOnBtnClickListener(ButtonClickListener... listeners) {
        this.listeners = listeners;
    }

    public interface ButtonClickListener {
        void onBtnClick();
    }
}
