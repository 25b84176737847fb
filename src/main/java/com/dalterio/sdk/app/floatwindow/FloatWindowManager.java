/*
 * Shows a draggable button in an overlay window above the Activity and docks it to the nearer
 * screen edge after a drag. After about three idle seconds it shrinks the button to a half icon. A
 * tap toggles a panel popup built from a config fetched over HttpApi, and a red-dot signal can
 * open a two-second message bubble beside the button. show runs setup and addToWindow once per
 * start. Popup placement and shrink/restore are posted to one Handler as codes 0 to 5. The shared
 * posX/posY drive dragging, docking and side choice, and the position is saved in the Activity's
 * preferences.
 */
package com.dalterio.sdk.app.floatwindow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import com.dalterio.open.main.OpenImageUtils;
import com.dalterio.sdk.core.CoreSdk;
import com.dalterio.sdk.core.http.HttpApi;
import com.dalterio.sdk.core.http.ResponseParser;
import com.dalterio.sdk.core.interfaces.HttpCallBack;
import com.dalterio.sdk.core.interfaces.ResultCallback;
import com.dalterio.sdk.core.model.UiConfigStore;
import com.dalterio.sdkbase.utils.CommonUtil;

/**
 * 悬浮窗管理器
 * 
 */
public class FloatWindowManager {

	/**
	 * Static and created lazily by getWindowManager; addToWindow uses the field directly, so setup
	 * must run first to create it.
	 */
	private static WindowManager windowManager;
	public int screenHeight = 0;
	public int screenWidth = 0;

	/**
	 * Latest touch position with the status bar height subtracted, or the docked position after a
	 * drag; isOnRightSide reads posX.
	 */
	private float posX;
	private float posY;
	private float downRawX;
	private float downRawY;

	/**
	 * Touch point inside the button at ACTION_DOWN, subtracted in savePosition so the button does
	 * not jump under the finger.
	 */
	private float touchOffsetX;
	private float touchOffsetY;

	private int statusBarHeight;

	private Activity activity;

	private View floatButton;
	private WindowManager.LayoutParams layoutParams;

	private ImageView outIcon;
	private ImageView redDotIcon;
	private ImageView logoIcon;

	private FloatWindowConfig config;
	private HttpApi httpRequest;
	private FloatMessageView messageView;
	private PopupWindow messagePopup;
	private PopupWindow sdkPopup;
	private SdkFloatWindow sdkWindow;

	private MessageTimer messageTimer;
	private ShrinkTimer shrinkTimer;

	/**
	 * shrunk is true while the half icon shows; setRedDotVisible and restore code 5 both check it.
	 */
	private Boolean started = false;
	private Boolean shrunk = false;
	private Boolean sdkPopupShowing = false;

	private SharedPreferences prefs;

	/**
	 * A null context leaves activity null and only prints a message.
	 */
	public FloatWindowManager(Context context) {
		activity = (Activity) context;

		if (context == null) {
			System.out.println("FWManager 上下文 为空");
		}
	}

	private static FloatWindowManager instance = null;

	/**
	 * Keeps a single manager; later calls switch it to the given Activity but keep its views,
	 * popups and timers.
	 */
	public static FloatWindowManager getInstance(Activity context) {

		if (instance == null) {
			instance = new FloatWindowManager(context);
		} else {
			instance.activity = context;
		}

		return instance;
	}

	private static WindowManager getWindowManager(Context context) {
		if (windowManager == null) {
			windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		}

		return windowManager;
	}

	/**
	 * Parses the string form of the API level and returns 0 if it does not parse.
	 */
	public static int getSdkVersion() {
		int sdkVersion = 0;
		try {
			sdkVersion = Integer.valueOf(android.os.Build.VERSION.SDK);
		} catch (NumberFormatException e) {
		}
		return sdkVersion;
	}

	/**
	 * Returns early when the float logo is turned off in UiConfigStore, or when the window type
	 * needs overlay permission that has not been granted. started keeps a second call from adding
	 * the button twice.
	 */
	public void show() {
		if (!UiConfigStore.getFloatLogoDisplay(activity)) {
			return;
		}
		if (FloatWindowUtil.getWindowType(activity) != WindowManager.LayoutParams.TYPE_TOAST && !Settings.canDrawOverlays(activity)) {
			return;	// 未授予悬浮窗权限，系统不允许添加悬浮窗
		}
		if (!started) {
			started = true;

			setup();
			addToWindow();
		}
	}

	public void hide() {
		if (started) {
			started = false;

			removeFromWindow();
		}
	}

	/**
	 * Order matters: updateScreenSize creates the static windowManager and sets screenHeight
	 * before initLayoutParams reads it. requestConfig is asynchronous, so the panel popup may
	 * still be null when setup returns.
	 */
	public void setup() {

		updateScreenSize();

		httpRequest = new HttpApi(activity);
		config = new FloatWindowConfig(activity);
		requestConfig(activity);

		initMessageView(activity);
		updateMessageVisibility();
		initLayoutParams();
		inflateFloatButton();

		shrunk = false;
	}

	private void updateMessageVisibility() {
		if (FloatWindowUtil.getShowState(CoreSdk.appContext) == 1) {
			messageView.setVisibility(View.VISIBLE);
		} else {
			messageView.setVisibility(View.GONE);
		}
	}

	public void addToWindow() {
		floatButton.setOnTouchListener(new FloatTouchListener());
		floatButton.setOnClickListener(clickListener);

		// The new ShrinkTimer shrinks the button through handler code 4 about 3 seconds after it
		// is added, unless a touch cancels it first.
		windowManager.addView(floatButton, layoutParams);

		shrinkTimer = new ShrinkTimer(3000, 1000);
		shrinkTimer.start();
	}

	/**
	 * Cancels the shrink timer and closes both popups before removing the button view; any
	 * exception is printed and swallowed.
	 */
	public void removeFromWindow() {
		try {
			if (activity != null) {
				if (windowManager != null) {
					if (floatButton != null) {
						if (shrinkTimer != null) {
							shrinkTimer.cancel();
						}
						if (sdkPopup != null && sdkPopup.isShowing()) {
							sdkPopup.dismiss();
						}
						if (messagePopup.isShowing()) {
							messagePopup.dismiss();
						}
						windowManager.removeView(floatButton);
					}
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Until requestConfig succeeds, sdkPopup is null and a tap does nothing. Opening disables
	 * dragging, cancels the shrink, scales the logo away and posts code 2 or 3 so the panel
	 * appears on the button's side 100 ms later. Closing reverses each step and refreshes the red
	 * dot from the panel.
	 */
	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	protected void toggleSdkWindow() {
		if (activity == null) {
			return;
		}
		if(sdkPopup == null){
			return;
		}
		// The message bubble and its timer are closed first so the bubble is gone before the panel
		// opens.
		if(messagePopup != null && messagePopup.isShowing()){
			messagePopup.dismiss();
			messageTimer.cancel();
		}
		if (!sdkPopup.isShowing()) {

			playHideAnimation();
			sdkPopupShowing = true;

			if (shrinkTimer != null) {
				shrinkTimer.cancel();
			}

			floatButton.setOnTouchListener(null);
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {

				sdkPopup.setAttachedInDecor(false);
			}
			sdkPopup.setContentView(sdkWindow.getPopWindow());

			if (isOnRightSide()) {

				handler.sendEmptyMessageDelayed(2, 100);
			} else {

				handler.sendEmptyMessageDelayed(3, 100);
			}
			sdkPopup.update();
		} else {

			if (shrinkTimer != null) {
				shrinkTimer.start();
			}

			setRedDotVisible(sdkWindow.hasVisibleRedDot());
			playShowAnimation();
			floatButton.setOnTouchListener(new FloatTouchListener());

			sdkPopup.dismiss();
			sdkPopupShowing = false;
		}
	}

	/**
	 * Shows the bubble only after the user has tapped the button once; a call while the bubble is
	 * showing closes it instead. Opening starts the 2000 ms MessageTimer, disables dragging and
	 * posts code 0 or 1 after 500 ms to place the bubble on the button's side.
	 */
	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	public void toggleMessageWindow() {
		if (activity == null) {
			return;
		}
		
		if(messagePopup == null){
			return;
		}
		
		//用户点击过悬浮窗后才显示消息提示
		if(!config.isTouchFw()){
			return;
		}
		

		if (shrinkTimer != null) {
			shrinkTimer.cancel();//取消收起的定时器
		}

		if (!messagePopup.isShowing()) {
			messageTimer.start();
			floatButton.setOnTouchListener(null);
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
				messagePopup.setAttachedInDecor(false);
			}

			if (isOnRightSide()) {
				messagePopup.setAnimationStyle(CommonUtil.getResourcesID("right_popwin_anim_style", "style", activity));
				messagePopup.setContentView(messageView.setSide(FloatMessageView.Side.RIGHT));

				handler.sendEmptyMessageDelayed(0, 500);
			} else {
				messagePopup.setAnimationStyle(CommonUtil.getResourcesID("left_popwin_anim_style", "style", activity));
				messagePopup.setContentView(messageView.setSide(FloatMessageView.Side.LEFT));

				handler.sendEmptyMessageDelayed(1, 500);
			}
		} else {
			floatButton.setOnTouchListener(new FloatTouchListener());
			messagePopup.dismiss();
		}
	}

	/**
	 * 根据配置创建悬浮窗面板及其弹窗
	 */
	private void initSdkWindow(Context context, Bundle bundle) {
		// sdkWindow is rebuilt from each config Bundle, but sdkPopup is created only once;
		// toggleSdkWindow sets the current panel view as its content before each show.
		if (context != null) {

			sdkWindow = new SdkFloatWindow(context, bundle);
			sdkWindow.setFWClickListener(new SdkFloatWindow.FWClickListener() {
				@Override
				public void onItemClick() {
					// Choosing a panel item removes the whole float button through hide.
					hide();
				}
			});
		}

		if (sdkPopup == null) {
			sdkPopup = new PopupWindow(sdkWindow.getPopWindow(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
			sdkPopup.setFocusable(false);
			sdkPopup.setOutsideTouchable(false);
		}
	}

	/**
	 * Ignored while shrunk or before the button exists. Turning the dot on also toggles the
	 * message bubble unless the panel is open.
	 */
	public void setRedDotVisible(Boolean visible) {
		if (shrunk) {
			return;
		}

		if (windowManager == null || activity == null || redDotIcon == null || floatButton == null || layoutParams == null) {
			return;
		}

		if (visible) {
			if (!sdkPopupShowing) {
				toggleMessageWindow();
			}

			redDotIcon.setVisibility(View.VISIBLE);
		} else {
			redDotIcon.setVisibility(View.INVISIBLE);
		}
	}

	private void initMessageView(Context context) {

		if (messageView == null) {
			messageView = new FloatMessageView(context);
		}
		// Each setup makes a fresh 2000 ms timer; the popup is created only once, pointing toward
		// the side the button starts on.
		messageTimer = new MessageTimer(2000, 1000);

		if (messagePopup == null) {
			if (isOnRightSide()) {
				messagePopup = new PopupWindow(messageView.setSide(FloatMessageView.Side.RIGHT), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
			} else {
				messagePopup = new PopupWindow(messageView.setSide(FloatMessageView.Side.LEFT), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
			}

			messagePopup.setFocusable(false);
			messagePopup.setOutsideTouchable(false);
		}
	}

	private void initLayoutParams() {
		
		int windowType = FloatWindowUtil.getWindowType(activity);

		// FLAG_NOT_FOCUSABLE and FLAG_NOT_TOUCH_MODAL let key events and touches outside the
		// button reach the Activity beneath.
		layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, windowType,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.RGBA_8888);
		layoutParams.gravity = Gravity.TOP | Gravity.LEFT;

		prefs = activity.getPreferences(Context.MODE_PRIVATE);

		// 初始位置
		posX = prefs.getFloat("x", 0);
		// With no saved position the button starts at the left edge, halfway down: a screenHeight
		// of 1920 gives y 960.
		posY = prefs.getFloat("y", screenHeight / 2);
		layoutParams.x = (int) posX;
		layoutParams.y = (int) posY;
	}

	private void inflateFloatButton() {
		floatButton = LayoutInflater.from(activity)
				.inflate(activity.getResources().getIdentifier("sjoy_float_button", "layout", activity.getPackageName()), null);

		outIcon = (ImageView) floatButton.findViewById(CommonUtil.getResourcesID("sjoy_floatbutton_out", "id", activity));
		redDotIcon = (ImageView) floatButton.findViewById(CommonUtil.getResourcesID("sjoy_floatbutton_logo_red", "id", activity));
		logoIcon = (ImageView) floatButton.findViewById(CommonUtil.getResourcesID("sjoy_floatbutton_logo", "id", activity));

		loadIcon(logoIcon, 1);
	}

	/**
	 * Keeps the original touch point under the finger: posX 500 with touchOffsetX 40 puts the
	 * window at x 460. x is saved as 0 whenever the point is on the left half, so a restart
	 * reopens the button at the left edge.
	 */
	private void savePosition() {
		if (windowManager != null && floatButton != null && layoutParams != null) {
			layoutParams.x = (int) (posX - touchOffsetX);
			layoutParams.y = (int) (posY - touchOffsetY);
			windowManager.updateViewLayout(floatButton, layoutParams);

			SharedPreferences.Editor editor = prefs.edit();
			if (isOnRightSide()) {
				editor.putFloat("x", (int) posX);
			} else {
				editor.putFloat("x", 0);
			}
			editor.putFloat("y", (int) posY);
			editor.commit();
		}
	}

	private void scheduleRestore() {
		// Code 5 restores the full icon 100 ms later; it does nothing unless the button is shrunk.
		handler.sendEmptyMessageDelayed(5, 100);
	}

	/**
	 * 获取屏幕宽高
	 */
	private void updateScreenSize() {
		// Before API 11 the plain display size is used; later versions read the real metrics,
		// which include the system bars.
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
			screenWidth = getWindowManager(activity).getDefaultDisplay().getWidth();
			screenHeight = getWindowManager(activity).getDefaultDisplay().getHeight();
		} else {
			screenWidth = getScreenSize(0);
			screenHeight = getScreenSize(1);
		}
	}

	/**
	 * A value of 1 selects height and anything else width; getRealMetrics is called by reflection,
	 * and a failure leaves the result at 0.
	 */
	private int getScreenSize(int value) {
		int temp = 0;
		Display display = getWindowManager(activity).getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		Class<?> c;
		try {
			c = Class.forName("android.view.Display");
			Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
			method.invoke(display, dm);
			if (value == 1) {
				temp = dm.heightPixels;
			} else {
				temp = dm.widthPixels;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return temp;
	}

	private int getStatusBarHeight() {
		// Cached after the first lookup; if the reflective lookup fails, the value stays 0 and is
		// retried on the next call.
		if (statusBarHeight == 0) {
			try {
				Class<?> c = Class.forName("com.android.internal.R$dimen");
				Object obj = c.newInstance();
				Field field = c.getField("status_bar_height");
				int resId = field.getInt(obj);
				statusBarHeight = activity.getResources().getDimensionPixelSize(resId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return statusBarHeight;
	}

	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Records the first tap so later red-dot signals may open the message bubble, then
			// opens or closes the panel.
			if (v == floatButton) {

				config.markTouchFw();
				//切换大窗口
				toggleSdkWindow();
			}
		}
	};

	class FloatTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			// Always returns true, so the view consumes every event and a click is raised only
			// through performClick on a tap.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:

				if (shrinkTimer != null) {
					shrinkTimer.cancel();
				}

				touchOffsetX = event.getX();
				touchOffsetY = event.getY();
				downRawX = event.getRawX();
				// Raw coordinates are shifted below the status bar so they match posY during MOVE
				// and the saved y.
				downRawY = event.getRawY() - getStatusBarHeight();
				posX = event.getRawX();
				posY = event.getRawY() - getStatusBarHeight();

				scheduleRestore();

				break;
			case MotionEvent.ACTION_MOVE:
				scheduleRestore();

				posX = event.getRawX();
				posY = event.getRawY() - getStatusBarHeight();

				savePosition();

				break;
			case MotionEvent.ACTION_UP:
				updateScreenSize();

				// Movement under 12 px on both axes counts as a tap; otherwise the shrink
				// countdown restarts and the button snaps to the nearer side.
				if (isTapGesture(v)) {
					floatButton.performClick();
				} else {
					if (shrinkTimer != null) {
						shrinkTimer.start();
					}

					if (isOnRightSide()) {
						// Snaps past the right edge: with screenWidth 1080 and a 150 px button,
						// posX becomes 1230.
						posX = screenWidth + floatButton.getWidth();
					} else {
						posX = 0;
					}
					savePosition();
				}
				break;
			}
			return true;
		}
	};

	private boolean isTapGesture(View v) {
		// Compares the DOWN point with the last position: downRawX 300 and posX 308 differ by 8,
		// under 12, so this is a tap if y also moved less than 12.
		return Math.abs(Math.abs(downRawX) - Math.abs(posX)) < 12 && Math.abs(Math.abs(downRawY) - Math.abs(posY)) < 12;
	}

	private boolean isOnRightSide() {
		// Splits at half the screen: with a width of 1080, any posX above 540 is the right side.
		return posX > screenWidth / 2;
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Codes 0 and 1 show the bubble right or left, 2 and 3 show the panel right or left, 4
			// shrinks the button to a half icon, and 5 restores it.
			switch (msg.what) {
			case 0:
				messagePopup.showAtLocation(floatButton, Gravity.RIGHT | Gravity.CENTER_VERTICAL, floatButton.getWidth(), 0);
				messagePopup.update();
				break;
			case 1:
				messagePopup.showAtLocation(floatButton, Gravity.LEFT | Gravity.CENTER_VERTICAL, floatButton.getWidth(), 0);
				messagePopup.update();
				break;
			case 2:
				sdkPopup.setAnimationStyle(CommonUtil.getResourcesID("right_popwin_anim_style", "style", activity));
				sdkPopup.showAtLocation(floatButton, Gravity.RIGHT | Gravity.CENTER_VERTICAL, floatButton.getWidth(), 0);
				break;
			case 3:
				sdkPopup.setAnimationStyle(CommonUtil.getResourcesID("left_popwin_anim_style", "style", activity));
				sdkPopup.showAtLocation(floatButton, Gravity.LEFT | Gravity.CENTER_VERTICAL, floatButton.getWidth(), 0);

				break;
			case 4:
				if (activity == null || floatButton == null || windowManager == null || layoutParams == null) {
					return;
				}

				logoIcon.setVisibility(View.INVISIBLE);
				redDotIcon.setVisibility(View.INVISIBLE);

				// When docked right, the drawable named for the left half and icon code 3 are
				// used; when docked left, the right-half drawable and code 2.
				if (isOnRightSide()) {
					outIcon.setImageResource(
							CommonUtil.getResourcesID("sjoy_icon_float_ball_left", "drawable", activity));
					loadIcon(outIcon,3);
				} else {
					outIcon.setImageResource(CommonUtil.getResourcesID("sjoy_icon_float_ball_right", "drawable",activity));
					loadIcon(outIcon,2);
				}
				// setAlpha(int) takes 0 to 255, so 100 dims the half icon to about 40 percent.
				outIcon.setAlpha(100);

				windowManager.updateViewLayout(floatButton, layoutParams);

				shrunk = true;

				break;
			case 5:
				if (windowManager == null || floatButton == null || layoutParams == null || logoIcon == null || redDotIcon == null || outIcon == null || !shrunk) {
					return;
				}

				logoIcon.setVisibility(View.VISIBLE);
				// The red dot comes back only if the panel still reports one.
				if (sdkWindow != null && sdkWindow.hasVisibleRedDot()) {
					redDotIcon.setVisibility(View.VISIBLE);
				}
				outIcon.setImageResource(CommonUtil.getResourcesID("sjoy_floatbutton_logo_out", "drawable", activity));
				outIcon.setAlpha(255);

				windowManager.updateViewLayout(floatButton, layoutParams);

				shrunk = false;
				break;
			}
		}
	};

	/**
	 * Only onFinish matters and ticks are ignored; it posts code 4 100 ms after the countdown
	 * ends.
	 */
	class ShrinkTimer extends CountDownTimer {

		public ShrinkTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			handler.sendEmptyMessageDelayed(4, 100);
		}

		@Override
		public void onTick(long arg0) {

		}
	}

	class MessageTimer extends CountDownTimer {

		public MessageTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Closes the bubble two seconds after it opened, turns drag and click back on and
			// restarts the shrink countdown.
			if (activity == null || floatButton == null || activity == null) {
				return;
			}

			if (messagePopup != null && messagePopup.isShowing()) {
				floatButton.setOnTouchListener(new FloatTouchListener());
				messagePopup.dismiss();

				floatButton.setOnClickListener(clickListener);
				shrinkTimer.start();
			}
		}

		@Override
		public void onTick(long arg0) {

		}
	}

	/**
	 * Shows the outer icon, then grows it from 80 to 100 percent about its centre over 300 ms; the
	 * hide animation reverses this and then hides the icon.
	 */
	private void playShowAnimation() {
		outIcon.setVisibility(View.VISIBLE);

		Animation animation = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(300);
		outIcon.startAnimation(animation);
	}

	private void playHideAnimation() {
		Animation animation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(300);
		outIcon.startAnimation(animation);

		animation.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				outIcon.setVisibility(View.INVISIBLE);
			}
		});
	}

	/**
	 * Asynchronous: a parsed config builds the panel, and any failure is ignored, leaving sdkPopup
	 * as it was.
	 */
	private void requestConfig(final Context context) {
		httpRequest.getFloatWindow(new HttpCallBack() {
			@Override
			public void onSuccess(String result) {
				new ResponseParser(context).parseFloatIconConfig(result, new ResultCallback() {

					@Override
					public void onSuccess(Bundle bundle) {
						initSdkWindow(context, bundle);
					}

					@Override
					public void onFail(String errorMsg) {

					}
				});

			}

			@Override
			public void onFail(int errorCode, String errorMsg) {
			}
		}, false);

	}

	/**
	 * Codes: 1 is the full logo, 2 the right half, 3 the left half; any other code leaves iconUrl
	 * null. An empty URL keeps the current image, and a failed load or null bitmap is ignored.
	 */
	private void loadIcon(final ImageView imageView, int code) {
		String iconUrl = null;
		if (code == 1) {
			iconUrl = UiConfigStore.getFloatLogoIconFull(activity);
		} else if (code == 3) {
			iconUrl = UiConfigStore.getFloatLogoIconLeft(activity);
		} else if (code == 2) {
			iconUrl = UiConfigStore.getFloatLogoIconRight(activity);
		}

		if (!TextUtils.isEmpty(iconUrl)) {
			OpenImageUtils imageLoader = new OpenImageUtils(activity);
			imageLoader.loadBitmap(iconUrl, new OpenImageUtils.OpenImageCallback() {
				@Override
				public void onSuccess(Bitmap bitmap, String url) {
					if (bitmap != null) {
						imageView.setImageBitmap(bitmap);
					}
				}

				@Override
				public void onFail(String msg) {
				}
			});
		}
	}

}
