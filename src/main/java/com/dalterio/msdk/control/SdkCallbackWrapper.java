/*
 * Sits between the SDK and the game's callback and forwards every event after doing the manager's
 * side work. Init results hide the loading view, login and switch successes set the manager's
 * loggedIn flag, and failures other than user cancels are posted as error actions. Exit success
 * takes the longest path: the stored user token is cleared, any pending download notification is
 * removed, and when a user has logged in a logout action is sent before the game hears of the
 * exit.
 */
package com.dalterio.msdk.control;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.dalterio.msdk.SJoyMsdkCallback;
import com.dalterio.msdk.model.FlagConfigStore;
import com.dalterio.msdk.model.constant.MsdkConstant;
import com.dalterio.sdk.core.utils.PublicUtils;
import com.dalterio.msdk.views.UpdateDialog;

class SdkCallbackWrapper implements SJoyMsdkCallback
{

    final MsdkManager control;

    final SJoyMsdkCallback callback;

    SdkCallbackWrapper(MsdkManager msdkmanager, SJoyMsdkCallback sjoymsdkcallback)
    {
        control = msdkmanager;
        callback = sjoymsdkcallback;
    }

    public void onInitSuccess()
    {
        control.hideInitLoading();
        callback.onInitSuccess();
    }

    public void onInitFail(String s)
    {
        control.hideInitLoading();
        control.postAction(MsdkConstant.ERROR_ACTION_INIT, s);
        callback.onInitFail(s);
    }

    public void onLoginSuccess(Bundle bundle)
    {
        // onExitGameSuccess reads loggedIn to decide whether a logout action must be sent before
        // exit is reported.
        control.loggedIn = true;
        callback.onLoginSuccess(bundle);
    }

    public void onLoginFail(String s)
    {
        // Cancels are forwarded but not posted as errors; any other message, null included, is
        // posted first.
        if(!MsdkConstant.CALLBACK_LOGIN_CANCEL.equals(s))
            control.postAction(MsdkConstant.ERROR_ACTION_LOGIN, s);
        callback.onLoginFail(s);
    }

    public void onUserSwitchSuccess(Bundle bundle)
    {
        control.loggedIn = true;
        callback.onUserSwitchSuccess(bundle);
    }

    public void onUserSwitchFail(String s)
    {
        if(!MsdkConstant.CALLBACK_SWITCH_CANCEL.equals(s))
            control.postAction(MsdkConstant.ERROR_ACTION_SWITCH, s);
        callback.onUserSwitchFail(s);
    }

    public void onPaySuccess(Bundle bundle)
    {
        callback.onPaySuccess(bundle);
    }

    public void onPayFail(String s)
    {
        if(!MsdkConstant.CALLBACK_PAY_CANCEL.equals(s))
            control.postAction(MsdkConstant.ERROR_ACTION_PAY, s);
        callback.onPayFail(s);
    }

    public void onLogoutSuccess()
    {
        callback.onLogoutSuccess();
    }

    public void onLogoutFail(String s)
    {
        callback.onLogoutFail(s);
    }

    public void onExitGameSuccess()
    {
        // The token is cleared before the notification cleanup, so it is gone even if that cleanup
        // throws.
        FlagConfigStore.setUserToken(control.context, "");
        try
        {

            int notifyId = UpdateDialog.notificationId;
            control.logInfo("清除下载框");
            String key = "" + notifyId;
            // The flag is stored under the notification id written as text; when it is true, the
            // update download notification is cancelled.
            if (FlagConfigStore.getBooleanByKey(control.context, key))
            {
                control.logInfo("开始下载，同时没有下载完成，需要取消通知栏");
                NotificationManager notificationManager = (NotificationManager) control.context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(notifyId);
            }

        }
        catch (Exception e)
        {
            // Errors here are only printed, so exit reporting still goes ahead.
            e.printStackTrace();
        }
        if (control.loggedIn) {
            System.out.println("提交退出信息");
            // In this branch the game hears of the exit only from LogoutCallback, after the server
            // replies.
            PublicUtils.httpPostSdkAction(control.context, "logout", new LogoutCallback(this));
        } else {
            callback.onExitGameSuccess();
        }
    }
    
    public void onExitGameFail()
    {
        callback.onExitGameFail();
    }

}
