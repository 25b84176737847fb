/*
 * Resumes once the picture download started by showPushWithImage finishes. A message with what 1
 * carries the picture in obj and shows a big-picture notification, with the chosen bitmap as the
 * large icon. A message with what -1 shows a big-text notification with the same title, text and
 * link instead, and other codes show nothing. It runs on the creating thread's looper.
 */
package com.dalterio.msdk.receiver;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class PushPictureHandler extends Handler{
    final PushReceiver receiver;
    final int pushId;
    final String title;
    final String description;
    final Bitmap bitmap;
    final String url;
    final String packageName;

    PushPictureHandler(PushReceiver receiver, int pushId, String title, String description, Bitmap bitmap, String url, String packageName) {
        super();
        this.receiver = receiver;
        this.pushId = pushId;
        this.title = title;
        this.description = description;
        this.bitmap = bitmap;
        this.url = url;
        this.packageName = packageName;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                Bitmap picture = (Bitmap) msg.obj;
                receiver.showBigPictureNotification(pushId, title, description, picture, bitmap, url, packageName);
                break;
            case -1:
                receiver.showBigTextNotification(pushId, title, description, bitmap, url, packageName);
                break;
        }
    }
}
