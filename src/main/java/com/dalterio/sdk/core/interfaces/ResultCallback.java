/*
 * Callback that returns a Bundle on success or a message on failure.
 */
package com.dalterio.sdk.core.interfaces;

import android.os.Bundle;

public interface ResultCallback {
    void onSuccess(Bundle result);
    void onFail(String msg);
}
