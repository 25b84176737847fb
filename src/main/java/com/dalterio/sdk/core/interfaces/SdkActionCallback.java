/*
 * Reports an SDK action's outcome as success with a Bundle, as failure, or as cancellation.
 */
package com.dalterio.sdk.core.interfaces;

import android.os.Bundle;

/**
 * SDK 行为回调
 */
public interface SdkActionCallback {
    void onSuccess(Bundle result);
    void onFailed(String msg);
    void onCancel(String msg);
}
