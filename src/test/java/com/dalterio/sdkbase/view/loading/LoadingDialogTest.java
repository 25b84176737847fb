package com.dalterio.sdkbase.view.loading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.dalterio.ServerTestBase.textViews;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoadingDialogTest {

    /** 默认文字与颜色来自资源，显示中可换文字；dismiss 要等满最少显示时间 1 秒 */
    @Test
    public void showsWithResourcesAndKeepsMinimumTime() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingDialog dialog = new LoadingDialog(activity);
        dialog.show();
        TextView text = textViews(dialog.getWindow().getDecorView()).get(0);
        assertEquals("加载中…", text.getText().toString());
        assertEquals(Color.WHITE, text.getCurrentTextColor());
        dialog.setLoadingMessage("登录中");
        assertEquals("登录中", text.getText().toString());

        dialog.dismiss();
        assertTrue(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertFalse(dialog.isShowing());
    }
}
