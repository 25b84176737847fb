package com.dalterio.sdkbase.view.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConfirmDialogTest {

    /** 按名字找到布局与控件，显示文字，按钮交给监听，对话框不自己关闭 */
    @Test
    public void showsTextsAndForwardsClicks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConfirmDialog dialog = new ConfirmDialog(activity, "下载完成，继续安装", "以后", "安装");
        final StringBuilder clicks = new StringBuilder();
        dialog.setConfirmListenr(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onCancel() {
                clicks.append("cancel;");
            }

            @Override
            public void onConfirm() {
                clicks.append("confirm;");
            }
        });
        dialog.show();

        TextView content = dialog.findViewById(ConfirmDialog.getIdByName(activity, "content", "id"));
        Button cancel = dialog.findViewById(ConfirmDialog.getIdByName(activity, "cancel", "id"));
        Button confirm = dialog.findViewById(ConfirmDialog.getIdByName(activity, "confirm", "id"));
        assertEquals("下载完成，继续安装", content.getText().toString());
        assertEquals("以后", cancel.getText().toString());
        assertEquals("安装", confirm.getText().toString());

        confirm.performClick();
        cancel.performClick();
        assertEquals("confirm;cancel;", clicks.toString());
        assertTrue(dialog.isShowing());
    }
}
