/*
 * Static helpers used across the SDK: device identifiers, lookup of resources by name, MD5 hex
 * digests, clipboard and toast, screen orientation and dp/px conversion, saving screenshots, a
 * date comparison and rounded-corner bitmaps. getPhoneIMEI and getMacAddress follow the same
 * chain. They try CommonDataConfig, then DeviceIdStore, then the platform API, then a generated
 * getUniqueID value. The result is cleaned and written back to both stores, so later calls return
 * the same id from the first source.
 */
package com.dalterio.sdkbase.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.dalterio.open.common.AppUtils;
import com.dalterio.open.common.DeviceUtils;
import com.dalterio.open.common.NetworkUtils;
import com.dalterio.open.common.PhoneUtils;
import com.dalterio.sdk.core.model.CommonDataConfig;
import com.dalterio.sdk.core.utils.DeviceIdStore;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.Random;

public class CommonUtil {
	/**
	 * 获取当前操作系统版本Id，数字形式
	 */
	public static int getOSVersionId() {
		return DeviceUtils.getSDKVersion();
	}

	/**
	 * 获取当前手机IMEI串
	 */
	public static String getPhoneIMEI(Context context) {
		DeviceIdStore idStore = new DeviceIdStore(context);
		String imei = CommonDataConfig.getMobileIMEI(context);
		String flag = "sp";
		// Sources are tried in order, and flag records which one supplied the value, only for the
		// log line.
		if(TextUtils.isEmpty(imei)){
			imei = idStore.readImeiId();
			flag = "local";
		}
		if (TextUtils.isEmpty(imei)) {
			imei = PhoneUtils.getIMEI(context);
			flag = "api";
		}
		if (TextUtils.isEmpty(imei)) {
			imei = getUniqueID();
			flag = "build";
		}
		// Removes every non-word character, for example "AB:CD-12" becomes "ABCD12"; underscores
		// survive because \w includes them.
		imei = imei.replaceAll("[^\\w]", "");
		// Writing to both stores makes the next call stop at the first lookup with this same
		// value.
		CommonDataConfig.setMobileIMEI(context,imei);
		idStore.writeImeiId(imei);
		System.out.println("-->-->IMEI:"+imei + "-->"+flag);
		return imei;
	}

	public static String getMacAddress(Context context){
		DeviceIdStore idStore = new DeviceIdStore(context);
		String mac = CommonDataConfig.getMobileMac(context);
		String flag = "sp";
		if(TextUtils.isEmpty(mac)){
			mac = idStore.readMacAddressId();
			flag = "local";
		}
		if (TextUtils.isEmpty(mac)) {
			mac = DeviceUtils.getMacAddress(context);
			flag = "api";
		}
		if (TextUtils.isEmpty(mac)) {
			mac = getUniqueID();
			flag = "build";
		}
		// Same cleaning and write-back as for the IMEI, so a generated fallback becomes the
		// device's persistent MAC value.
		mac = mac.replaceAll("[^\\w]", "");
		CommonDataConfig.setMobileMac(context, mac);
		idStore.writeMacAddressId(mac);
		System.out.println("-->-->Mac:"+mac + "-->"+flag);
		return mac;
	}

	/**
	 * 获取当前手机厂商信息
	 */
	public static String getManufacturer() {
		return DeviceUtils.getManufacturer();
	}

	public static boolean isNetConnected(Context context) {
		return NetworkUtils.isConnected(context);
	}

	/**
	 * 判断应用是否安装
	 */
	public static boolean isInstallApp(Context context, String packageName) {
		return AppUtils.isInstallApp(context, packageName);
	}

	/**
	 * 安装apk
	 */
	public static void installApp(Context context, String filePath) {
		AppUtils.installApp(context, filePath);
	}

	/**
	 * 启动应用
	 */
	public static void launchApp(Context context, String packageName) {
		AppUtils.launchApp(context, packageName);
	}
	/**
	 * 获取唯一的ID号
	 */
	public static String getUniqueID() {
		// Whole seconds since the epoch, narrowed to int.
		long time = System.currentTimeMillis() / 1000;
		int seconds = (int) time;
         // 指定到秒
         // 每秒内生成的唯一值
         int guid=(int)System.nanoTime();

         Random ra = new Random();
         int rand = ra.nextInt();
         int nodeIdentify = new Random().nextInt();

         byte[] secondsBytes = ByteConverter.intToBytes(seconds);
         byte[] guidBytes = ByteConverter.intToBytes(guid);
         byte[] randBytes = ByteConverter.intToBytes(rand);
         byte[] nodeidentifyBytes = ByteConverter.intToBytes(nodeIdentify);

         // Builds 16 bytes from four 4-byte blocks: seconds, the low 32 bits of nanoTime, then two
         // independent random ints. HexEncoder turns them into the returned string.
         byte[] activityid = new byte[16];
         System.arraycopy(secondsBytes, 0, activityid, 0, 4);
         System.arraycopy(guidBytes, 0, activityid, 4, 4);
         System.arraycopy(randBytes, 0, activityid, 8, 4);
         System.arraycopy(nodeidentifyBytes, 0, activityid, 12, 4);

         return HexEncoder.encode(activityid);
	}

	public static int getResourcesID(String name, String type, Context context){
		int id = 0;
		try {
			// getIdentifier returns 0 rather than throwing when no resource matches, so 0 means
			// not found.
			id = context.getResources().getIdentifier(name, type, context.getPackageName());
			return id;
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(" type:"+type+",name:"+name + " NOT FOUND!");
		}
		return id;
	}


	public static String getStringByName(String name, Context context){
		String value = "";
		try {
			int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
			// When the name is unknown, the id is 0 and getString throws; the catch then returns
			// the empty string.
			value = context.getResources().getString(id);
			return value;
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(" type:string,name:"+name + " NOT FOUND!");
		}
		return value;
	}

	public static ColorStateList getColorByName(String name,Context context){
		ColorStateList color = null;
		try {
			int id = context.getResources().getIdentifier(name, "color", context.getPackageName());
			// Returns null on any lookup failure.
			color = context.getResources().getColorStateList(id);
			return color;
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(" type:color,name:"+name + " NOT FOUND!");
		}
		return color;
	}


	/**
	 * MD5摘要
	 */
	public static String Md5(String s) {
		byte[] b;
		try {
			b = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException("Huh, MD5 should be supported?", e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("Huh, UTF-8 should be supported?", e);
		}

		StringBuilder hexString = new StringBuilder(b.length * 2);
		for (byte b2 : b) {
			// toHexString drops leading zeros, so bytes below 0x10 are padded: 0x0A becomes "0a",
			// not "a". This keeps the 16-byte MD5 digest at 32 lowercase hex characters.
			if ((b2 & 0xFF) < 0x10)
				hexString.append("0");
			hexString.append(Integer.toHexString(b2 & 0xFF));
		}
		return hexString.toString();
	}

	public static void hideSystemKeyBoard(Context context, View v) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard for the window that v is attached to.
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	/**
	 * 判断当前是否是竖屏
	 */
	public static boolean isScreenOrientationPortrait(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}

	public static Properties readProperties(Context context ,String file){
		// A missing or unreadable asset returns null; GDTTrackingImpl treats null as "tracking
		// on".
		try (InputStream inputStream = context.getResources().getAssets().open(file)) {
			 Properties properties = new Properties();
			 properties.load(inputStream);
			 return properties;
		 }catch(IOException e){
			 return null;
		 }
	 }

	public static String getFromAssets(Context context ,String fileName) {
		String result = "";
		try (InputStreamReader inputReader = new InputStreamReader( context.getResources().getAssets().open(fileName))) {
			BufferedReader bufReader = new BufferedReader(inputReader);
			String line;
			// Lines are joined without separators, so "a\nb" reads as "ab"; on failure the lines
			// read so far, or "", are returned.
			while ((line = bufReader.readLine()) != null)
				result += line;
		}catch(Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 跳转到uri地址
	 * @param context
	 * @param uri
	 */
	public static void toUri(Context context, String uri){
    	Intent i = new Intent();
        // NEW_TASK allows starting from a Context that is not an Activity.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setAction(Intent.ACTION_VIEW);
        i.setData(Uri.parse(uri));
        context.startActivity(i);
    }


	/***
	 * 复制指定文本到系统
	 * @param context
	 * @param content
	 * @param hint
	 * @return
	 */
	public static boolean copyString2System(Context context, String content, String hint){
		try {
			// Null or empty content returns false and shows no toast; the hint toast appears only
			// after a successful copy.
			if (content != null && !"".equals(content)) {
				// The check is strictly greater, so API 11 itself uses the older text
				// ClipboardManager. Only the newer path trims the text.
				if(Build.VERSION.SDK_INT>Build.VERSION_CODES.HONEYCOMB){  //android compactible
					((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE))
							.setPrimaryClip(ClipData.newPlainText("code", content.trim()));
				}else{
					((android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setText(content);
				}
				showToast(context, hint);
			}else{
				return false;
			}
			return true;
		}catch (Exception e){
			e.printStackTrace();
			return false;
		}
	}

	public static View inflate(Activity activity,int layoutId){
		return activity.getLayoutInflater().inflate(layoutId, null);
	}

	public static View inflate(Context context,int layoutId){
		// The context must be an Activity, or the cast throws.
		return ((Activity)context).getLayoutInflater().inflate(layoutId, null);
	}


	public static void showToast(Context context,String hint){
		Toast toast = Toast.makeText(context, hint, Toast.LENGTH_SHORT);
		toast.setText(hint);
		toast.show();
	}


	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 +
		// 0.5, which is 5.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// 5px at density 1.5 gives 3.33 + 0.5, which truncates to 3dp.
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 截图
	 * @param context
	 * @param path 保存路径
	 * @param filename 保存文件名
	 */
	public static void saveScreenShot(Context context,String path,String filename){
		// Runs only when external storage is mounted. It captures the activity's decor view and
		// crops it to the display size. It writes a PNG to the external storage folder
		// path/filename, creating the folder when needed.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
			int width = display.getWidth();
			int height = display.getHeight();
			View screenview = ((Activity) context).getWindow().getDecorView();
			screenview.setDrawingCacheEnabled(true);
			screenview.buildDrawingCache(true);
			//获取完整的截图  包括顶部的标题栏
			Bitmap bitmap_all = screenview.getDrawingCache();
			//截取自己需要的图片的部分
			Bitmap bitmap = Bitmap.createBitmap(bitmap_all,0,0,width,height);
			// The pixels are already copied into bitmap, so the view's cache can be released
			// before the file is written.
			screenview.setDrawingCacheEnabled(false);
			screenview.destroyDrawingCache();
			String folerpath = Environment.getExternalStorageDirectory()+File.separator+path+File.separator;
			try {
				File folerFile = new File(folerpath);
				String filePath = folerpath + File.separator + filename;
				File saveFile = new File(filePath);
				if(!folerFile.exists()){
					folerFile.mkdirs();
				}
				if(!saveFile.exists()){
					saveFile.createNewFile();
				}
				try (FileOutputStream outStream = new FileOutputStream(saveFile)) {
					bitmap.compress(Bitmap.CompressFormat.PNG, 90, outStream);
					outStream.flush();
				}
			}catch (Exception e){
				e.printStackTrace();
				System.out.println("数据有误，账号截图保存失败："+filename);
			}
		}else{
			System.out.println("没有存储卡，账号截图没法保存："+filename);
		}
	}
	/**
	 * Like saveScreenShot, but it captures a single view into DCIM as JPEG at quality 100, shows a
	 * success toast with the folder, and asks the media scanner to index the file.
	 */
	public static void saveView(Context context, View v, String filename) {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			v.setDrawingCacheEnabled(true);
			v.buildDrawingCache(true);
			v.setBackgroundResource(CommonUtil.getResourcesID("sjoy_login_bg_dialog", "drawable", context));
			Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache());
			v.setDrawingCacheEnabled(false);
			v.destroyDrawingCache();
			String folerpath = Environment.getExternalStorageDirectory()+File.separator+"DCIM"+File.separator;
			try {
				File folerFile = new File(folerpath);
				String filePath = folerpath + File.separator + filename;
				File saveFile = new File(filePath);
				if (!folerFile.exists()) {
					folerFile.mkdirs();
				}
				if (!saveFile.exists()) {
					saveFile.createNewFile();
				}
				try (FileOutputStream outStream = new FileOutputStream(saveFile)) {
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
					outStream.flush();
					Toast.makeText(context, CommonUtil.getStringByName("sjoy_tips_screencap_success", context) + "\n" + folerpath, Toast.LENGTH_SHORT).show();
				}
				// The scan broadcast makes the saved image visible in gallery apps without waiting
				// for a rescan.
				Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				Uri uri = Uri.fromFile(saveFile);
				intent.setData(uri);
				context.sendBroadcast(intent);
			}catch (Exception e){
				e.printStackTrace();
				System.out.println("数据有误，帐号截图保存失败："+filename);
			}
		}else{
			System.out.println("没有存储卡，帐号截图没法保存："+filename);
		}
	}

	public static Bitmap getCacheBitmapFromView(View view) {
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache(true);
		Bitmap cacheBitmap = view.getDrawingCache();
		if (cacheBitmap != null) {
			// Copying the cache keeps the returned bitmap valid after the drawing cache is
			// switched off; null means the view produced no cache.
			Bitmap returnBitmap = Bitmap.createBitmap(cacheBitmap);
			// Destroy
			view.setDrawingCacheEnabled(false);
			return returnBitmap;
		} else {
			return null;
		}
	}

	public static boolean isScreenLandscape(Context context) {
		boolean isLandscape = false;
		// Any orientation other than landscape, including undefined, yields false.
		switch (context.getResources().getConfiguration().orientation) {
			case Configuration.ORIENTATION_LANDSCAPE:
				isLandscape = true;
				break;
			case Configuration.ORIENTATION_PORTRAIT:
				isLandscape = false;
				break;
			default:
				break;
		}
		return isLandscape;
	}

	// 判断startDateTime是否不早于当前时间
	public static boolean isNotEarlierThanNow(String startDateTime) {
		boolean display = false;
		// Parses in the default time zone; a string that does not match this pattern returns
		// false.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			date = simpleDateFormat.parse(startDateTime);
		} catch (ParseException e) {
			e.printStackTrace();
			return display;
		}

		long toMillis = date.getTime();
		long currentTime = System.currentTimeMillis();
		// An equal time counts as not earlier, so a start time of exactly now returns true.
		if (toMillis >= currentTime) {
			display = true;
		} else {
			display = false;
		}
		return display;
	}

	public static Bitmap createRoundCornerImage(Bitmap source, Float radius){
		final Paint paint = new Paint();
		paint.setAntiAlias(true);
		Bitmap target = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(target);
		RectF rect = new RectF(0, 0, source.getWidth(), source.getHeight());
		// Draws an opaque rounded rectangle as a mask; SRC_IN then keeps only the source pixels
		// inside it, leaving the corners transparent. A null radius throws when it is unboxed.
		canvas.drawRoundRect(rect, radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(source, 0, 0, paint);
		return target;
	}

}
