/*
 * Wraps the game's SJoyMsdkCallback and passes each event through, except that after a logout the
 * next user switch is reported as a login. The loggedOut flag on the controller is set by
 * onLogoutSuccess and cleared by a successful switch.
 */
package com.dalterio.msdk.control;

import android.os.Bundle;

import com.dalterio.msdk.SJoyMsdkCallback;

class SJoyCallbackWrapper implements SJoyMsdkCallback {
    final SJoyMsdkCallback callback;
    final SdkPlatformController manager;

    SJoyCallbackWrapper(SdkPlatformController sdkPlatformController, SJoyMsdkCallback sJoyMsdkCallback) {
        this.manager = sdkPlatformController;
        this.callback = sJoyMsdkCallback;
    }

    // while the flag is set, a user switch result is reported as a login result
    @Override
    public void onUserSwitchSuccess(Bundle bundle) {
        // The flag is cleared only on success, so after a failed switch the next switch is still
        // reported as a login.
        if (this.manager.loggedOut) {
            this.manager.loggedOut = false;
            this.callback.onLoginSuccess(bundle);
            return;
        }
        this.callback.onUserSwitchSuccess(bundle);
    }

    @Override
    public void onUserSwitchFail(String msg) {
        if (this.manager.loggedOut) {
            this.callback.onLoginFail(msg);
        } else {
            this.callback.onUserSwitchFail(msg);
        }
    }

    @Override
    public void onLogoutSuccess() {
        // The flag is set before forwarding, so a switch that follows a logout is routed to
        // onLoginSuccess or onLoginFail.
        this.manager.loggedOut = true;
        this.callback.onLogoutSuccess();
    }

    @Override
    public void onInitSuccess() {
        this.callback.onInitSuccess();
    }

    @Override
    public void onInitFail(String msg) {
        this.callback.onInitFail(msg);
    }

    @Override
    public void onLoginSuccess(Bundle bundle) {
        // Plain logins pass through without touching loggedOut.
        this.callback.onLoginSuccess(bundle);
    }

    @Override
    public void onLoginFail(String msg) {
        this.callback.onLoginFail(msg);
    }

    @Override
    public void onPaySuccess(Bundle bundle) {
        this.callback.onPaySuccess(bundle);
    }

    @Override
    public void onPayFail(String msg) {
        this.callback.onPayFail(msg);
    }

    @Override
    public void onLogoutFail(String msg) {
        this.callback.onLogoutFail(msg);
    }

    /**
     * Exit and pay events are forwarded unchanged, whatever the flag's state.
     */
    @Override
    public void onExitGameSuccess() {
        this.callback.onExitGameSuccess();
    }

    @Override
    public void onExitGameFail() {
        this.callback.onExitGameFail();
    }
}
