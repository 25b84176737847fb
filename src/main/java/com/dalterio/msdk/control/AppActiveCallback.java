/*
 * Final step after the app-active query in the login flow: the user info bundle held here goes to
 * the login callback only once that query succeeds.
 */
package com.dalterio.msdk.control;

import android.os.Bundle;

import com.dalterio.msdk.interfaces.MResultCallback;

class AppActiveCallback implements MResultCallback {
    final Bundle bundle;
    final LoginDialogCallback parent;

    AppActiveCallback(LoginDialogCallback loginDialogCallback, Bundle bundle) {
        this.parent = loginDialogCallback;
        this.bundle = bundle;
    }

    @Override
    public void onFail(String err) {
        this.parent.parent.callback.onFail(err);
    }

    @Override
    public void onSuccess() {
        this.parent.parent.callback.onSuccess(this.bundle);
    }
}
