/*
 * Reports success carrying a Bundle, or failure with a message.
 */
package com.dalterio.msdk.interfaces;

import android.os.Bundle;

public interface MsdkCallback {
    void onSuccess(Bundle data);
    void onFail(String msg);
}
