/*
 * Listener for the install prompt shown once an update package is on disk. Confirming clears the
 * download notification and installs the package. Cancelling closes the prompt, except on a forced
 * update, where the prompt stays open and a toast is shown.
 */
package com.dalterio.msdk.control;

import android.app.NotificationManager;
import android.content.Context;

import com.dalterio.msdk.views.UpdateDialog;
import com.dalterio.sdkbase.view.common.ConfirmDialog;

import java.io.File;

final class InstallConfirmListener implements ConfirmDialog.ConfirmListener
{
    final Context context;

    final File apkFile;

    final boolean forced;

    final ConfirmDialog dialog;


    InstallConfirmListener(Context context, File file, boolean flag, ConfirmDialog confirmdialog)
    {
        this.context = context;
        apkFile = file;
        forced = flag;
        dialog = confirmdialog;
    }

    public void onConfirm()
    {
        NotificationManager notificationmanager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // This is the same notification id that UpdateDialog uses, so the download notification is
        // removed before the install starts.
        notificationmanager.cancel(UpdateDialog.notificationId);
        UpdateUtils.installApk(context, apkFile);
    }

    public void onCancel()
    {
        if(forced)
        {
            // The dialog is not dismissed here, so the cancel button cannot skip a forced update.
            UpdateUtils.showToast(context, "\u4E3A\u4E86\u66F4\u597D\u7684\u6E38\u620F\u4F53\u9A8C\uFF0C\u5F53\u524D\u7248\u672C\u9700\u8981\u66F4\u65B0\u540E\u624D\u80FD\u7EE7\u7EED\u6E38\u620F.");
            return;
        } else
        {
            dialog.dismiss();
            return;
        }
    }
}
