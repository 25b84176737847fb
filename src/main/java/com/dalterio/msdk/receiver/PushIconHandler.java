/*
 * Resumes dispatch once the icon download started by handlePushBundle finishes, using every push
 * field captured at construction. A message with what 1 carries the downloaded Bitmap in obj, and
 * that bitmap becomes the large icon. A message with what -1 falls back to the app icon that was
 * passed in, and any other code is ignored, so no notification appears. Built with the no-argument
 * Handler constructor, it runs on the looper of the thread that created it.
 */
package com.dalterio.msdk.receiver;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class PushIconHandler extends Handler{
    final PushReceiver receiver;
    final int pushId;
    final int pushType;
    final String title;
    final String description;
    final String url;
    final String packageName;
    final String imageUrl;
    final Bitmap bitmap;

    PushIconHandler(PushReceiver receiver, int pushId, int pushType, String title, String description, String url, String packageName, String imageUrl, Bitmap bitmap) {
        super();
        this.receiver = receiver;
        this.pushId = pushId;
        this.pushType = pushType;
        this.title = title;
        this.description = description;
        this.url = url;
        this.packageName = packageName;
        this.imageUrl = imageUrl;
        this.bitmap = bitmap;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                Bitmap app_icon = (Bitmap) msg.obj;
                receiver.dispatchPushByType(pushId, pushType, app_icon, title, description, url, packageName, imageUrl);
                break;
            case -1:
                receiver.dispatchPushByType(pushId, pushType, bitmap, title, description, url, packageName, imageUrl);
                break;
        }
    }
}
