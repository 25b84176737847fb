package com.dalterio.msdk.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.dalterio.msdk.MsdkHarness;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;

/** 任务 11：PushReceiver 收到广播，向 pushMsgUrl 取推送消息并发通知 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PushReceiverTest extends MsdkHarness {
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        init(activity, events);
        notifications = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private long pushRequests() {
        return server.requests().stream().filter(r -> r.startsWith("GET /v2/Push/getMsg")).count();
    }

    @Test
    public void broadcastPostsNotificationWithIconAndPicture() throws Exception {
        activity.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        assertTrue(idleUntil(() -> notifications.size() == 1, 10000));
        assertTrue(server.requests().contains("GET /sdk/img/push_icon.png"));
        assertTrue(server.requests().contains("GET /sdk/img/push_picture.png"));
        Notification n = notifications.getNotification(1);
        assertEquals("新服开启", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("新服火爆开启，登录即领豪华礼包！", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(32, ((Bitmap) n.extras.getParcelable(Notification.EXTRA_PICTURE)).getWidth());
        assertNotNull(n.getLargeIcon());
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, tap.getAction());
        assertEquals(server.baseUrl() + "/sdk/html/gift.html", tap.getDataString());
    }

    /** 空应答不发通知；推送间隔内（sjoys_com.ini 缺省 pushDelay=1）再收到广播不再请求 */
    @Test
    public void emptyAnswerPostsNothingAndDelayHoldsNextPush() throws Exception {
        server.clearPushMessages();
        activity.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertTrue(idleUntil(() -> pushRequests() == 1, 10000));
        idleUntil(() -> false, 500);
        assertEquals(0, notifications.size());
        activity.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        idleUntil(() -> false, 500);
        assertEquals(1, pushRequests());
    }
}
