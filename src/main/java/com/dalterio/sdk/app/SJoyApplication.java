package com.dalterio.sdk.app;

import android.app.Application;

/**
 * @Package： com.dalterio.sdk.app
 * @ClassName: SJoyApplication
 * @Description: SDK的Application
 */

public class SJoyApplication extends Application {
    /**
     * Adds no setup beyond the base class; SDK startup happens in SJoySdkCore.init.
     */
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
