/*
 * Update dialog that downloads a new APK, shows progress both in the dialog and in an ongoing
 * notification, and pauses or resumes through the start button. checkNetworkAndDownload picks the
 * path: no network shows a toast, Wi-Fi downloads at once, and other networks first ask the user
 * through UpdateConfirmListener or UpdateCancelListener. startDownload hands the file to
 * OpenDownloadUtils with an UpdateDownloadCallback. UpdateHandler, held in the handler field,
 * applies numbered messages to the views, notification objects and progress, which this class
 * keeps package-visible. For a forced update, back press cannot cancel the dialog and hiding it
 * sends the user to the home screen.
 */
package com.dalterio.msdk.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.dalterio.msdk.control.UpdateUtils;
import com.dalterio.msdk.model.FlagConfigStore;
import com.dalterio.msdk.utils.MCommonUtil;
import com.dalterio.sdkbase.utils.CommonUtil;
import com.dalterio.msdk.views.common.LoadingLineWithText;
import com.dalterio.open.main.OpenDownloadUtils;

public class UpdateDialog extends Dialog {
    Context context;
    /**
     * When true, back press cannot cancel the dialog, hiding goes to the home screen, and the flag
     * is passed to UpdateUtils.confirmInstall once the file arrives.
     */
    boolean forceUpdate;
    /**
     * Bound to the constructing thread's looper; UpdateHandler reads and writes this dialog's
     * package-visible fields while handling its messages.
     */
    Handler handler = new UpdateHandler(this);
    private TextView noticeText;
    Button startButton;

    TextView sizeText;
    TextView speedText;
    LoadingLineWithText progressBar;
    private Button hideButton;
    /**
     * Last download percent, from 0 to 100, written by UpdateHandler and reused when pauseDownload
     * redraws the notification.
     */
    int progress;
    private View loadingView;


    // 用于控制通知栏
    NotificationManager notificationManager;
    /**
     * The notification objects stay null until showNotification runs, so UpdateHandler and
     * pauseDownload test notificationManager before touching them.
     */
    Notification notification;
    RemoteViews remoteViews;

    String downloadUrl;
    private String notice;
    /**
     * Set by startDownload and cleared by UpdateStartListener, so one button acts as either start
     * or pause.
     */
    boolean downloading = false;
    /**
     * Last network type name seen by checkNetworkAndDownload; it is shown in the notification text
     * while downloading.
     */
    String networkType = "";


    public UpdateDialog(Context context, boolean forceUpdate, String notice, String downloadUrl) {
        super(context);
        this.context = context;
        this.forceUpdate = forceUpdate;
        this.downloadUrl = downloadUrl;
        this.notice = notice;
    }

    /**
     * This constructor leaves forceUpdate false, and notice and downloadUrl null.
     */
    public UpdateDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getContext().setTheme(MCommonUtil.getResourcesID("sjoy_dialog_theme_main",
                "style", context));
        setContentView(MCommonUtil.getResourcesID("sjoy_update_dialog_content",
                "layout", context));
        noticeText = (TextView) findViewById(MCommonUtil.getResourcesID("update_notice",
                "id", context));
        sizeText = (TextView) findViewById(MCommonUtil.getResourcesID("update_size",
                "id", context));
        speedText = (TextView) findViewById(MCommonUtil.getResourcesID("update_speed",
                "id", context));
        startButton = (Button) findViewById(MCommonUtil.getResourcesID("update_start",
                "id", context));
        hideButton = (Button) findViewById(MCommonUtil.getResourcesID("update_hide",
                "id", context));
        progressBar = (LoadingLineWithText) findViewById(MCommonUtil.getResourcesID("update_progress",
                "id", context));
        loadingView = findViewById(MCommonUtil.getResourcesID("update_loadingview",
                "id", context));

        // Without a notice, the text from the layout remains.
        if (!TextUtils.isEmpty(this.notice)) {
            noticeText.setText(notice);
        }


        startButton.setOnClickListener(new UpdateStartListener(this));

        hideButton.setOnClickListener(new UpdateHideListener(this));

        // Outside touches never close the dialog; back press stays enabled unless the update is
        // forced.
        this.setCanceledOnTouchOutside(false);
        if (this.forceUpdate) {
            this.setCancelable(false);
        }
    }

    /**
     * Launches the home screen as a new task, which puts the app in the background.
     */
    final void goHome() {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        home.addCategory(Intent.CATEGORY_HOME);
        context.startActivity(home);
    }

    /**
     * Builds the ongoing download notification from a custom layout showing the app's icon and
     * name, with the app's launch intent opened on tap. UpdateHandler calls this when the download
     * starts; afterwards notificationManager, notification and remoteViews are all set.
     */
    void showNotification() {
        //获取系统的通知管理器
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        //构造一个通知
        notification = new Notification();
        notification.icon = android.R.drawable.stat_sys_download;
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        notification.tickerText = "游戏更新";
        notification.when = System.currentTimeMillis();
        notification.defaults = Notification.DEFAULT_LIGHTS;// 系统默认


        int notification_res = MCommonUtil.getResourcesID("sjoy_update_notification",
                "layout", context);
        int notification_icon = MCommonUtil.getResourcesID("update_icon",
                "id", context);
        int notification_name = MCommonUtil.getResourcesID("update_name",
                "id", context);

        remoteViews = new RemoteViews(context.getPackageName(), notification_res);
        // The app icon must be a BitmapDrawable for this cast to succeed.
        remoteViews.setImageViewBitmap(notification_icon, ((BitmapDrawable) MCommonUtil.getAppIcon(context)).getBitmap());
        remoteViews.setTextViewText(notification_name, MCommonUtil.getAppName(context));
        notification.contentView = remoteViews;


        Intent notificationIntent = context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName());
        //我们给Notification指定一个Intent，用于用户点击该通知时获得通知信息
        PendingIntent pi = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentIntent = pi;

        //最后，我们需要告诉通知管理器管理该Notification
        String nid = FlagConfigStore.getGameId(context) + FlagConfigStore.getGameCchId(context) + FlagConfigStore.getGameMdId(context);
        logMessage("通知栏任务ID：" + nid);
        nid = nid.replaceAll("[^0-9]", "");
        nid = nid.replaceAll("0", "");
        if (nid.length() > 8) {
            nid = nid.substring(0, 8);
        }
        if (!TextUtils.isEmpty(nid)) {
            notificationId = Integer.parseInt(nid);
        }
        logMessage("启动通知栏进度框:" + notificationId);
        notificationManager.notify(notificationId, notification);
    }

    /**
     * Static, so the id derived in showNotification is shared by every UpdateDialog and used by
     * UpdateHandler to update or cancel the notification.
     */
    public static int notificationId = 1000;

    /**
     * NO_NETWORK and UNKNOWN both count as offline, and only WIFI downloads without asking.
     */
    public void checkNetworkAndDownload(final String downloadUrl) {
        networkType = MCommonUtil.getNetWorkTypeName(context);
        if ("NO_NETWORK".equals(networkType) || "UNKNOWN".equals(networkType)) {
            CommonUtil.showToast(context, "当前无网络");
        } else {
            if ("WIFI".equals(networkType)) {
                this.startDownload(downloadUrl);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("下载提示");
                builder.setMessage("您当前出于移动网络，继续下载游戏吗?");
                builder.setPositiveButton("继续", new UpdateConfirmListener(this, downloadUrl));
                builder.setNegativeButton("取消", new UpdateCancelListener(this));
                builder.create().show();
            }
        }
    }


    /**
     * 开始下载文件
     */
    public void startDownload(final String downloadUrl) {
        // The loading view, downloading flag and button label switch to the downloading state
        // before the save directory is checked.
        loadingView.setVisibility(View.VISIBLE);
        downloading = true;
        startButton.setText(getStringResource("sjoy_update_stop"));
        logMessage("准备下载：" + downloadUrl);
        String saveDir = UpdateUtils.getDownloadDir(context);
        // An empty download directory ends with a failure toast. Otherwise OpenDownloadUtils gets
        // the APK name derived from the URL, and savePath is built only for the log.
        if (!TextUtils.isEmpty(saveDir)) {
            String apkName = UpdateUtils.getApkFileName(downloadUrl);
            String savePath = saveDir + apkName;
            logMessage("存储位置：" + savePath);
            OpenDownloadUtils.getInstance().download(apkName, downloadUrl, new UpdateDownloadCallback(this, downloadUrl, apkName));
        } else {
            UpdateUtils.showToast(context, getStringResource("sjoy_update_fail"));
        }
    }

    /**
     * 暂停下载
     */
    public void pauseDownload(String downloadUrl) {
        // If the notification exists, it is redrawn as paused at the last known progress; then
        // OpenDownloadUtils is asked to pause this URL.
        logMessage("暂停下载");
        if (notificationManager != null) {
            int idText = MCommonUtil.getResourcesID("update_text",
                    "id", context);

            int idProgress = MCommonUtil.getResourcesID("update_progress",
                    "id", context);
            remoteViews.setTextViewText(idText, "已暂停");
            remoteViews.setProgressBar(idProgress, 100, progress, false);
            notification.contentView = remoteViews;
            notificationManager.notify(notificationId, notification);

        }
        OpenDownloadUtils.getInstance().pause(downloadUrl);
    }


    /**
     * Picks the largest binary unit the size reaches and truncates by integer division, so 1536
     * gives 1KB and 5242880 gives 5MB; values under 1024 show as bytes.
     */
    public String formatSize(long size) {
        long KB = 1024;
        long MB = KB * 1024;
        long GB = MB * 1024;
        if (size >= GB) {
            return (int) (size / GB) + "GB";
        } else {
            if (size >= MB) {
                return (int) (size / MB) + "MB";
            } else {
                if (size >= KB) {
                    return (int) (size / KB) + "KB";
                } else {
                    return (int) size + "B";
                }
            }
        }
    }

    /**
     * Returns an empty string when context is null instead of looking up the named string.
     */
    final String getStringResource(String idName) {
        String result = "";
        if (context != null) {
            result = MCommonUtil.getStringByName(idName, context);
        }
        return result;
    }

    final void logMessage(String message) {
        Log.i("sjoys_UpdateDialog->", message);
    }
}
