package com.dalterio.sdkbase.view.common;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 普通提示对话框：标题（可隐藏）、内容、横线、左右两个按钮
 */
public class NormalDialog extends BaseAlertDialog<NormalDialog> {

    public NormalDialog(Context context) {
        super(context);
    }

    @Override
    protected View onCreateView() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        if (isTitleShow) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            titleView.setTextColor(contentTextColor);
            titleView.setGravity(Gravity.CENTER);
            titleView.setPadding(dp(15), dp(15), dp(15), 0);
            root.addView(titleView);
        }

        TextView contentView = new TextView(context);
        contentView.setText(content);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        contentView.setTextColor(contentTextColor);
        contentView.setGravity(contentGravity);
        contentView.setMinHeight(dp(68));
        contentView.setPadding(dp(15), dp(15), dp(15), dp(15));
        root.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(dividerColor);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        root.addView(createButtons());
        return root;
    }
}
