/*
 * Broadcast receiver that, on the broadcasts handled in onReceive, asks the server for push
 * messages and turns each returned item into a system notification. A throttle stored in shared
 * preferences limits how often requests go out. The reply passes through PushRequestCallback,
 * handlePushResponse, PushStatusCallback and handlePushData. Each item then goes through
 * handlePushBundle, dispatchPushByType and showPushWithImage, and PushIconHandler and
 * PushPictureHandler resume the flow after optional downloads. onReceive must run first, because
 * it sets the context and small-icon id that every later step reads.
 */
package com.dalterio.msdk.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalterio.msdk.http.SdkHttpClient;
import com.dalterio.msdk.interfaces.HttpCallBack;
import com.dalterio.msdk.interfaces.MsdkCallback;
import com.dalterio.msdk.model.FlagConfigStore;
import com.dalterio.msdk.utils.Logger;
import com.dalterio.msdk.utils.MCommonUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushReceiver extends BroadcastReceiver {

	/**
	 * Set on every onReceive and read later by the notification methods, including those run by
	 * the download handlers after onReceive has returned.
	 */
	private Context context;
	/**
	 * Small icon for every notification, looked up by drawable name on each onReceive.
	 */
	int logoResId;

	/**
	 * Takes the last six digits of the current time in milliseconds, so 9876543210123 gives 210123
	 * and the result stays below 1,000,000. It returns 100 only when the time string has six or
	 * fewer digits.
	 */
	public static int createNotificationId() {
		String time = System.currentTimeMillis() + "";
		if (!TextUtils.isEmpty(time) && time.length() > 6) {
			return Integer.parseInt(time.substring(time.length() - 6));
		}
		return 100;
	}

	public static void saveLastPushTime(Context context) {
		SharedPreferences sp = context.getSharedPreferences("pref_push_time",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putLong("push_time", System.currentTimeMillis());
		editor.commit();
	}

	public static long getLastPushTime(Context context) {
		SharedPreferences spConf = context.getSharedPreferences(
				"pref_push_time", Context.MODE_PRIVATE);
		return spConf.getLong("push_time", 0);
	}

	/**
	 * Returns true and restarts the window once more than the configured delay has passed since
	 * the saved time. Inside the window it returns false only when the delay state flag is on.
	 * With nothing saved, the last time reads 0, so the first call passes whenever the current
	 * epoch milliseconds exceed the delay.
	 */
	public static boolean shouldPush(Context context) {
		boolean should = true;
		long cur = (System.currentTimeMillis() - getLastPushTime(context));
		long diff = FlagConfigStore.getPushDelayTime(context);

		if (cur > diff) {
			// The time is saved here, before any request is sent, so the window restarts even if
			// that request later fails.
			saveLastPushTime(context);
		} else {
			if (FlagConfigStore.isPushDelayState(context)) {
				should = false;
			} else {
				should = true;
			}

		}
		return should;
	}

	void logMessage(String log) {
		Logger.d("PushReceiver", log);

	}

	@Override
	public void onReceive(final Context context1, Intent intent) {
		// Stored in a field because the notification methods take no context argument.
		context = context1;
		String action = intent.getAction();
		logoResId = MCommonUtil.getResourcesID("sjoy_floatbutton_logo",
				"drawable", context);
		if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
			logMessage("推送，触发了:ACTION_BOOT_COMPLETED");
			requestPush(context);
		} else if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
			logMessage("推送，触发了:ACTION_BOOT_COMPLETED");
			requestPush(context);
		} else if (action.equals(Intent.ACTION_USER_PRESENT)) {
			logMessage("推送，触发了:ACTION_USER_PRESENT");
			requestPush(context);
		} else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)
				|| action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
			logMessage("推送，触发了:" + action);
			ConnectivityManager conMan = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo wifi = conMan
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo mobile = conMan
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			// getNetworkInfo can return null for a network type the device lacks. The state then
			// stays null and never equals CONNECTED, so a request goes out only when Wi-Fi or
			// mobile is actually connected.
			NetworkInfo.State ni_wifi = null;
			NetworkInfo.State ni_mobile = null;
			if (wifi != null) {
				ni_wifi = wifi.getState();
			}
			if (mobile != null) {
				ni_mobile = mobile.getState();
			}
			if (NetworkInfo.State.CONNECTED == ni_wifi
					|| NetworkInfo.State.CONNECTED == ni_mobile) {
				logMessage("推送，触发了:CONNECTIVITY_ACTION");
				requestPush(context);
			}
		} else if (action.equals("android.intent.category.LAUNCHER")) {
			logMessage("推送，触发了:" + "android.intent.category.LAUNCHER");
			requestPush(context);
		}else if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
			logMessage("推送，触发了:" + "android.intent.action.PACKAGE_REMOVED");
			requestPush(context);
		}
	}

	/**
	 * Each request creates its own SdkHttpClient, and PushRequestCallback keeps it so that every
	 * later error report in the chain goes through this client.
	 */
	private void requestPush(Context context) {
		logMessage("调用push");
		if (!shouldPush(context)) {
			logMessage("推送时间未到");
			return;
		}
		logMessage("发起Push 请求");
		final SdkHttpClient sdkHttpClient = new SdkHttpClient(context);
		sdkHttpClient.requestPushMsg(false, new PushRequestCallback(this, sdkHttpClient));
	}
	/**
	 * On code 200 the whole JSON string is passed on, not just its data array; any other code
	 * passes the server's msg to onFail. A missing code or msg key, malformed JSON, or an
	 * exception thrown synchronously by onSuccess all land in the catch and report the fixed parse
	 * error instead.
	 */
	public void handlePushResponse(String jsonStr, HttpCallBack callBack) {
		JSONObject json;
		try {
			json = new JSONObject(jsonStr);
			int code = json.getInt("code");
			String msg = json.getString("msg");
			if (code == 200) {
				callBack.onSuccess(jsonStr, msg);
			} else {
				callBack.onFail(msg);
			}

		} catch (Exception e) {
			e.printStackTrace();
			callBack.onFail("推送数据解析错误");
		}
	}
	/**
	 * Each item in the data array is copied into a Bundle and shown at once. An exception at item
	 * i therefore leaves the earlier items already posted and skips the rest, while a missing data
	 * key fails before any item is shown.
	 */
	public  void handlePushData(String jsonStr, MsdkCallback callback) {
		JSONObject json;

		try {
			json = new JSONObject(jsonStr);
			JSONArray data = json.getJSONArray("data");
			if (data.length() >= 1) {
				for (int i = 0; i < data.length(); i++) {
					JSONObject jsonObject = data.getJSONObject(i);
					// A missing id becomes 0 through getJsonInt. The id is also the notification
					// id, so items sharing an id replace each other's notification.
					int push_id = getJsonInt(jsonObject, "id");
					String push_title = getJsonString(jsonObject, "push_title");
					String push_desc = getJsonString(jsonObject, "push_desc");
					// push_type arrives as a string. When it is missing, getJsonString returns
					// null and parseInt throws, which aborts the remaining items and goes to
					// onFail.
					int push_type = Integer.parseInt(getJsonString(jsonObject, "push_type"));
					String dst_url = getJsonString(jsonObject, "dst_url");
					String icon_url = getJsonString(jsonObject, "icon_url");
					String img_url = getJsonString(jsonObject, "img_url");
					String package_name = getJsonString(jsonObject,
							"package_name");
					Bundle results = new Bundle();
					results.putInt("push_id", push_id);
					results.putString("push_title", push_title);
					results.putString("push_desc", push_desc);
					results.putInt("push_type", push_type);
					results.putString("dst_url", dst_url);
					results.putString("icon_url", icon_url);
					results.putString("img_url", img_url);
					results.putString("package_name", package_name);
					handlePushBundle(results);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			callback.onFail("解析推送数据时发生错误.");
		}
	}

	/**
	 * Returns null for an absent key instead of throwing, which lets optional fields such as
	 * icon_url and img_url be left out.
	 */
	private String getJsonString(JSONObject jsonObject, String key) throws JSONException {
		String value = null;
		if (jsonObject != null && jsonObject.has(key)) {
			value = jsonObject.getString(key);
		}
		return value;
	}

	private int getJsonInt(JSONObject jsonObject, String key) throws JSONException {
		int value = 0;
		if (jsonObject != null && jsonObject.has(key)) {
			value = jsonObject.getInt(key);
		}
		return value;
	}

	private void handlePushBundle(Bundle results) {
		Logger.print("PushReceiver", "start push:" + results.toString());
		int push_id = results.getInt("push_id");
		String push_title = results.getString("push_title");
		String push_desc = results.getString("push_desc");
		int push_type = results.getInt("push_type");
		String dst_url = results.getString("dst_url");
		String icon_url = results.getString("icon_url");
		String img_url = results.getString("img_url");
		String package_name = results.getString("package_name");

		// The app icon is the default large icon, used when no icon URL is given or when the
		// download does not deliver a bitmap.
		BitmapDrawable draw = (BitmapDrawable) MCommonUtil
				.getAppIcon(context);
		final Bitmap app_bitmap = draw.getBitmap();

		// Without an icon URL the notification path runs synchronously; with one, it resumes in
		// PushIconHandler after the download.
		if (icon_url == null || "".equals(icon_url)) {
			dispatchPushByType(push_id, push_type, app_bitmap, push_title,
					push_desc, dst_url, package_name, img_url);
		} else {
			MCommonUtil.downLoadBitmap(icon_url, new PushIconHandler(this,
					push_id, push_type, push_title, push_desc, dst_url,
					package_name, img_url, app_bitmap));
		}
	}

	public void dispatchPushByType(int push_id, int push_type,
			Bitmap app_bitmap, String push_title, String push_desc,
			String dst_url, String package_name, String img_url) {
		// Type 1 keeps package_name so a tap can open that app, while type 2 passes null so only
		// dst_url can be used. Any other type shows nothing.
		switch (push_type) {
		case 1:
			showPushWithImage(push_id, app_bitmap, push_title, push_desc,
					dst_url, package_name, img_url);
			break;
		case 2:
			showPushWithImage(push_id, app_bitmap, push_title, push_desc,
					dst_url, null, img_url);
			break;
		}
	}

	public void showPushWithImage(final int push_id, final Bitmap app_bitmap,
			final String push_title, final String push_desc,
			final String dst_url, final String package_name,
			final String img_url) {

		// With no image URL a big-text notification is shown at once; otherwise PushPictureHandler
		// picks big picture or big text when the download ends.
		if (img_url == null || "".equals(img_url)) {
			showBigTextNotification(push_id, push_title, push_desc, app_bitmap,
					dst_url, package_name);
		} else {
			MCommonUtil.downLoadBitmap(img_url, new PushPictureHandler(this,
					push_id, push_title, push_desc, app_bitmap, dst_url,
					package_name));
		}
	}

	void showBigPictureNotification(int push_id, String title, String text,
			Bitmap bm, Bitmap largeIcon, String dst_url,
			final String package_name) {
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		Notification.BigPictureStyle pictureStyle = new Notification.BigPictureStyle();
		pictureStyle.setBigContentTitle(title).setSummaryText(text).bigPicture(bm);

		Notification.Builder builder = new Notification.Builder(context);
		builder.setLargeIcon(largeIcon);
		builder.setSmallIcon(logoResId);
		builder.setTicker(title);
		builder.setContentTitle(title);
		builder.setContentText(text);
		builder.setContentInfo("");
		builder.setStyle(pictureStyle);
		builder.setAutoCancel(true);
		builder.setDefaults(Notification.DEFAULT_ALL);

		// Tap target precedence: launch the named package if it is installed, else view dst_url,
		// else attach no content intent at all.
		if (package_name != null && !"".equals(package_name)&&MCommonUtil.isInstallApp(context, package_name)) {
			Intent launchIntent = context.getPackageManager()
					.getLaunchIntentForPackage(package_name);
			PendingIntent pi = PendingIntent.getActivity(context, 0,
					launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			builder.setContentIntent(pi);
		} else if (dst_url != null && !"".equals(dst_url)) {
			Intent dstUrlIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(dst_url));
			PendingIntent pi = PendingIntent.getActivity(context, 0,
					dstUrlIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			builder.setContentIntent(pi);
		}

		Notification not = builder.build();
		// Notifying with push_id replaces any showing notification that has the same id.
		nm.notify(push_id, not);
	}

	final void showBigTextNotification(int push_id, String title, String text,
			Bitmap largeIcon, String dst_url, final String package_name) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.BigTextStyle bigText = new Notification.BigTextStyle();
		bigText.setBigContentTitle(title).bigText(text);
		Notification.Builder builder = new Notification.Builder(context);
		builder.setLargeIcon(largeIcon);
		builder.setSmallIcon(logoResId);
		builder.setTicker(title);
		builder.setContentTitle(title);
		builder.setContentText(text);
		builder.setContentInfo("");
		builder.setStyle(bigText);
		builder.setAutoCancel(true);
		builder.setDefaults(Notification.DEFAULT_ALL);
		// Same tap-target precedence as in showBigPictureNotification: installed package first,
		// then dst_url, then none.
		if (package_name != null && !"".equals(package_name)&&MCommonUtil.isInstallApp(context, package_name)) {
			Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(package_name);
			PendingIntent pi = PendingIntent.getActivity(context, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			builder.setContentIntent(pi);
		} else if (dst_url != null && !"".equals(dst_url)) {
			Intent dstUrlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(dst_url));
			PendingIntent pi = PendingIntent.getActivity(context, 0, dstUrlIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			builder.setContentIntent(pi);
		}
		Notification not = builder.build();
		nm.notify(push_id, not);
	}
}
