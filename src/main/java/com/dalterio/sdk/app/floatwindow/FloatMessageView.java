/*
 * Inflates a one-line new-message bubble into itself and lets the caller pick a left- or
 * right-pointing background before the view becomes popup content. Both constructors store the
 * context and run initView, which finds the layout, child ids and text by resource name at
 * runtime.
 */
package com.dalterio.sdk.app.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalterio.sdkbase.utils.CommonUtil;

/**
 * 悬浮窗消息提示布局
 * 
 */
public class FloatMessageView extends LinearLayout {
	private Context context;
	private View rootView;
	private LinearLayout messageLayout;
	private TextView messageText;

	public FloatMessageView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public FloatMessageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	private static FloatMessageView instance = null;

	/**
	 * Returns the cached view while the same Activity asks; a different Activity gets a fresh
	 * view, which replaces the cache.
	 */
	public static FloatMessageView getInstance(Activity context) {

		if (instance == null || instance.context != context) {
			instance = new FloatMessageView(context);
		}

		return instance;
	}

	public enum Side {
		LEFT, RIGHT
	}

	/**
	 * Returns this view so the call can go straight into a PopupWindow constructor or
	 * setContentView.
	 */
	public View setSide(Side side) {
		if (side == Side.LEFT) {
			messageLayout.setBackgroundResource(CommonUtil.getResourcesID("sjoy_floatbutton_message_left", "drawable", context));
		} else {
			messageLayout.setBackgroundResource(CommonUtil.getResourcesID("sjoy_floatbutton_message_right", "drawable", context));
		}
		return this;
	}

	private void initView() {
		// Inflates only once, but the child views are looked up again and the text reset on every
		// call.
		if (rootView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rootView = inflater.inflate(context.getResources().getIdentifier("sjoy_float_message_view", "layout", context.getPackageName()),
					this);
		}
		messageLayout = (LinearLayout)rootView.findViewById(CommonUtil.getResourcesID("sjoy_float_message_layout", "id", context));
		messageText = (TextView) rootView.findViewById(CommonUtil.getResourcesID("sjoy_float_message_txt", "id", context));
		messageText.setSingleLine();
		messageText.setText(CommonUtil.getStringByName("sjoy_float_window_new_message", context));
	}
}
