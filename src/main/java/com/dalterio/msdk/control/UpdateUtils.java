/*
 * Helpers for the in-game update flow. showUpdatePrompt derives a local file name from the
 * download path. If a file of that name already has the length recorded after a finished download,
 * it goes straight to the install prompt; otherwise it opens the download dialog. Recorded lengths
 * live in a private preferences file keyed by that file name.
 */
package com.dalterio.msdk.control;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.dalterio.msdk.views.UpdateDialog;
import com.dalterio.open.common.AppUtils;
import com.dalterio.sdkbase.view.common.ConfirmDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UpdateUtils {
    /**
     * Holds one length per package file name; the download callback writes it and showUpdatePrompt
     * reads it.
     */
    public final static String prefName = "update_pref";

    public static void putPrefLong(Context context, String key, long value) {
        // commit writes synchronously, so the length is stored before the caller goes on.
        context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().putLong(key, value).commit();
    }

    public static long getPrefLong(Context context, String key) {
        // Returns 0 when the key was never stored.
        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE).getLong(key, 0L);
    }

    public static void showUpdatePrompt(Context context, boolean forceUpdate, String noticeContent,
                                 String path) {

        String apkName = getApkFileName(path);
        String fileDir = getDownloadDir(context);
        String absolutePath = fileDir + apkName;
        File file = new File(absolutePath);
        if (file.exists()) {
            long prefLong = getPrefLong(context, apkName);
            long length = file.length();
            // On a length mismatch the file is treated as incomplete, and the code falls through
            // to the download dialog.
            if (prefLong == length) {
                confirmInstall(forceUpdate, context, file);
                return;
            }
        }
        UpdateDialog updateDialog = new UpdateDialog(context, forceUpdate, noticeContent, path);
        updateDialog.show();
    }

    public static String getApkFileName(String path) {
        // A null or empty path gives a null name.
        if (path == null || "".equals(path)) {
            return null;
        }
        String apkName = path.substring(path.lastIndexOf("/") + 1);
        if (!TextUtils.isEmpty(apkName)) {
            // Every non-word character is removed before the suffix is added; for example, a path
            // ending in /game-v2.apk becomes gamev2apk.apk.
            apkName = apkName.replaceAll("[^\\w]", "");
            apkName += ".apk";
        } else {
            // A path ending in a slash leaves an empty name, so a 14-digit timestamp name is used
            // instead.
            apkName = getTimeStamp() + "_update.apk";
        }
        return apkName;
    }

    /**
     * 获取文件下载路径
     *
     * @return 以"/"结束
     */
    public static String getDownloadDir(Context context) {
        // Stays null when external storage is not mounted.
        String dir = null;
        if (Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED)) {
            File file = new File(Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + File.separator + "download");
            try {
                if (!file.exists() || file.isDirectory()) {
                    file.mkdirs();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // When non-null, the result ends in the separator, so callers append a file name
            // directly.
            dir = file.getAbsolutePath() + File.separator;
        }
        return dir;
    }

    public static void installApk(Context context, File file) {
        AppUtils.installApp(context, file.getPath());
    }

    public static void confirmInstall(final boolean forceUpdate, final Context context, final File apkFile) {
        if (apkFile != null) {
            String path = apkFile.getAbsolutePath();
            // Only a path ending in .apk gets the install prompt; any other file gets a toast
            // instead.
            if (path.endsWith(".apk")) {
                final ConfirmDialog confirmDialog = new ConfirmDialog(context, "下载完成，继续安装");
                confirmDialog.setConfirmListener(new InstallConfirmListener(context, apkFile, forceUpdate, confirmDialog));
                if (forceUpdate) {
                    // A forced update prompt is made not cancelable, and
                    // InstallConfirmListener.onCancel keeps it open when its cancel button is
                    // pressed.
                    confirmDialog.setCancelable(false);
                }
                confirmDialog.show();
                return;
            }
            showToast(context, "\u6e38\u620f\u5b89\u88c5\u5305\u5df2\u7834\u57d9\uff0c\u8bf7\u91cd\u65b0\u4e0b\u8f7d");
            return;
        }
        showToast(context, "游戏安装包不存在");
    }

    public static void showToast(final Context activity, String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 获取资源id
     */
    public static int getResId(String name, String defType, String packageName, Context context) {
        // Returns 0 when no resource matches the name and type.
        return context.getResources().getIdentifier(name, defType,
                packageName);
    }

    public static String getTimeStamp() {
        // The pattern yyyyMMddHHmmss gives 14 digits in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        return sdf.format(new Date());
    }
}
