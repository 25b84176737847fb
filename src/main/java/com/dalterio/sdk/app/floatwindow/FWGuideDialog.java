/*
 * Shows a two-step guide dialog for the floating window. The layout, view ids and guide images are
 * looked up by resource name at runtime, and the background panel is sized from the screen width
 * measured in the constructor. Tapping the content button swaps in the second guide image and
 * hides that button. The cancel and set buttons only forward to a ConfirmListener registered with
 * setConfirmListener, which is then responsible for dismissing the dialog.
 */
package com.dalterio.sdk.app.floatwindow;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalterio.sdkbase.utils.CommonUtil;

public class FWGuideDialog extends Dialog {

    private LinearLayout bgLayout;
    private Button contentButton, cancelButton, toSetButton;
    private ImageView guideImage;
    private Context context;
    private ConfirmListener confirmListener;
    /**
     * Button labels; the only constructor overwrites both, so these initial values are always
     * replaced by whatever the caller passes.
     */
    private String cancelText = "关闭", setText = "设置";

    private WindowManager windowManager;
    private Display display;
    private int screenWidth;
    private int screenHeight;

    private View.OnClickListener clickListener = new View.OnClickListener(){
        @Override
        public void onClick(View view) {
            // Step two of the guide: the button is made INVISIBLE rather than GONE, so it keeps
            // its space and the layout does not shift.
            if (view == contentButton){
                guideImage.setImageResource(getResourceId(context,"sjoy_float_guide_two", "drawable"));
                contentButton.setVisibility(View.INVISIBLE);
            }

            // Neither branch dismisses the dialog, and with no listener set these clicks do
            // nothing.
            if (view == cancelButton && confirmListener != null){
                confirmListener.onCancel();
            }

            if (view == toSetButton && confirmListener != null){
                confirmListener.onToSet();
            }

        }
    };

    public static int getResourceId(Context context, String name, String type) {
        // Resolves the name within the host app's package; getIdentifier returns 0 when no
        // resource has that name.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public FWGuideDialog(Context context, String cancelText, String setText) {
        super(context);
        this.context = context;
        this.cancelText = cancelText;
        this.setText = setText;
        windowManager = (WindowManager) context
                .getSystemService(context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        getContext().setTheme(CommonUtil.getResourcesID("sjoy_dialog_theme" , "style", context));
        setContentView(getResourceId(context, "sjoy_float_guide", "layout"));

        bgLayout = findViewById(getResourceId(context, "lLayout_bg", "id"));
        contentButton = findViewById(getResourceId(context, "content", "id"));
        cancelButton = findViewById(getResourceId(context, "cancle", "id"));
        toSetButton = findViewById(getResourceId(context, "toset", "id"));
        guideImage = findViewById(getResourceId(context, "img", "id"));
        cancelButton.setText(cancelText);
        toSetButton.setText(setText);

        guideImage.setImageResource(getResourceId(context,"sjoy_float_guide_one", "drawable"));

        FrameLayout.LayoutParams layoutParams = null;
        // Both heights derive from the screen width, not the height: landscape at 1920 px wide
        // gives 1152 x 739 (1920*0.55*0.7 = 739.2, truncated), portrait at 1080 px wide gives 950
        // x 604.
        if (CommonUtil.isScreenLandscape(context)){
            layoutParams = new FrameLayout.LayoutParams((int) (screenWidth * 0.6), (int) (screenWidth * 0.55 * 0.7));
        }else {
            layoutParams = new FrameLayout.LayoutParams((int) (screenWidth * 0.88), (int)(screenWidth * 0.8 *  0.7));
        }

        layoutParams.gravity = Gravity.CENTER;
        bgLayout.setLayoutParams(layoutParams);

        contentButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        toSetButton.setOnClickListener(clickListener);

        // Touches outside the panel do not close it; the back key is left at the Dialog default.
        setCanceledOnTouchOutside(false);
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public interface ConfirmListener{
        void onCancel();
        void onToSet();
    }

}
